/*
 * Binds, and later clears, the three views of a course row holder for ButterKnife. bind finds each
 * required view by id, casts it to the field's type and assigns it, then returns an unbinder
 * holding the target. unbind sets the same fields to null and works only once.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class MyCourseAdapter$MyCourseViewHolder$$ViewBinder<T extends MyCourseAdapter.MyCourseViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted field name goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.mycourse_image, "field 'myCourseImage'");
    target.myCourseImage = finder.castView(view, R.id.mycourse_image, "field 'myCourseImage'");
    view = finder.findRequiredView(source, R.id.mycourse_title, "field 'myCourseTitle'");
    target.myCourseTitle = finder.castView(view, R.id.mycourse_title, "field 'myCourseTitle'");
    view = finder.findRequiredView(source, R.id.item_mycourse_layout, "field 'item_mycourse_layout'");
    target.item_mycourse_layout = finder.castView(view, R.id.item_mycourse_layout, "field 'item_mycourse_layout'");
    return unbinder;
  }

  /**
   * Kept as a separate step so a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyCourseAdapter.MyCourseViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call clears target, so a second call throws instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.myCourseImage = null;
      target.myCourseTitle = null;
      target.item_mycourse_layout = null;
    }
  }
}
