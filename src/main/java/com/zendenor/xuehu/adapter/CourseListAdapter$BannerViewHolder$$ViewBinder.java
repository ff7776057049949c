/*
 * Binds BannerViewHolder's CustomViewPager field to the view with id viewPagerShowFragment inside
 * the holder's item view, and returns an Unbinder that nulls that field again. The unbinder can
 * only clear what bind set, so bind must run first.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.ui.widget.CustomViewPager;

public class CourseListAdapter$BannerViewHolder$$ViewBinder<T extends CourseListAdapter.BannerViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming 'field viewPagerShowFragment' when the layout
    // lacks this id, and castView does the same if the view is not a CustomViewPager.
    view = finder.findRequiredView(source, R.id.viewPagerShowFragment, "field 'viewPagerShowFragment'");
    target.viewPagerShowFragment = finder.castView(view, R.id.viewPagerShowFragment, "field 'viewPagerShowFragment'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseListAdapter.BannerViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPagerShowFragment = null;
    }
  }
}
