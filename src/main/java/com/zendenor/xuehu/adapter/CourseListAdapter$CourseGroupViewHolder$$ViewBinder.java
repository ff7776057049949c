/*
 * Finds the two TextViews a course group header uses, tvDirectory for the group name and
 * moreSameTypeCourse for the link, and stores them on CourseGroupViewHolder. No listeners are
 * attached here; CourseListAdapter.bindCourseGroupViewHolder sets the link's listener on each
 * bind. The returned Unbinder nulls both fields.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class CourseListAdapter$CourseGroupViewHolder$$ViewBinder<T extends CourseListAdapter.CourseGroupViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvDirectory, "field 'tvDirectory'");
    target.tvDirectory = finder.castView(view, R.id.tvDirectory, "field 'tvDirectory'");
    // moreSameTypeCourse is also required, so the group layout must contain that id or bind fails.
    view = finder.findRequiredView(source, R.id.moreSameTypeCourse, "field 'moreSameTypeCourse'");
    target.moreSameTypeCourse = finder.castView(view, R.id.moreSameTypeCourse, "field 'moreSameTypeCourse'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseListAdapter.CourseGroupViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind after target was cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvDirectory = null;
      target.moreSameTypeCourse = null;
    }
  }
}
