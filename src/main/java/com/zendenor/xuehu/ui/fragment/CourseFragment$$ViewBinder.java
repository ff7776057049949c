/*
 * Butter Knife binder for CourseFragment: bind looks up three required views in the source by id,
 * casts each to its field type and assigns it to the fragment, then returns an unbinder holding
 * that fragment. Calling unbind on it sets the same three fields back to null and releases the
 * fragment; a second call throws.
 */
package com.zendenor.xuehu.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

import yuan.kuo.yu.view.YRecycleview;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the source has no view with
    // this id, so a layout missing any of the three ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.mycourse_recycleview, "field 'myCourseRecycleView'");
    target.myCourseRecycleView = (YRecycleview) finder.castView(view, R.id.mycourse_recycleview, "field 'myCourseRecycleView'");
    view = finder.findRequiredView(source, R.id.course_emptyView, "field 'course_emptyView'");
    target.course_emptyView = (RelativeLayout) finder.castView(view, R.id.course_emptyView, "field 'course_emptyView'");
    view = finder.findRequiredView(source, R.id.empty_course, "field 'empty_course'");
    target.empty_course = (RelativeLayout) finder.castView(view, R.id.empty_course, "field 'empty_course'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CourseFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works only once: target is nulled after the first call, so any later call throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind set, so the fragment keeps no views after unbinding.
     */
    protected void unbind(T target) {
      target.myCourseRecycleView = null;
      target.course_emptyView = null;
      target.empty_course = null;
    }
  }
}
