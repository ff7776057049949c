/*
 * Binds TipViewHolder's single TextView tvTip by id and returns an Unbinder that nulls it again.
 * The adapter's bindTipViewHolder sets both the text and a click listener on this view; neither is
 * touched here.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class CourseListAdapter$TipViewHolder$$ViewBinder<T extends CourseListAdapter.TipViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseListAdapter.TipViewHolder> implements Unbinder {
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

    /**
     * Only the field is cleared; the adapter's click listener on tvTip remains on the view.
     */
    protected void unbind(T target) {
      target.tvTip = null;
    }
  }
}
