/*
 * Looks up the ViewPager with id typeViewPager in CategoryViewHolder's item view and stores it in
 * the holder's typeViewPager field; the returned Unbinder nulls that field. The adapter later sets
 * a fresh pager adapter on this view at each bind.
 */
package com.zendenor.xuehu.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class CourseListAdapter$CategoryViewHolder$$ViewBinder<T extends CourseListAdapter.CategoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.typeViewPager, "field 'typeViewPager'");
    target.typeViewPager = finder.castView(view, R.id.typeViewPager, "field 'typeViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseListAdapter.CategoryViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one nulled target after clearing the field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.typeViewPager = null;
    }
  }
}
