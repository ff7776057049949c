/*
 * Fills CourseViewHolder's seven fields from the item view: the clickable root view, the cover and
 * tag images, and the title, speaker, subscriber-count and time labels. The same holder serves
 * both course layouts the adapter inflates, so each of those layouts must contain all seven ids.
 * The Unbinder nulls the fields; no listeners are attached here.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class CourseListAdapter$CourseViewHolder$$ViewBinder<T extends CourseListAdapter.CourseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.courseRootView, "field 'courseRootView'");
    // courseRootView is declared as a plain View, so the found view is stored without castView and
    // any view class is accepted.
    target.courseRootView = view;
    view = finder.findRequiredView(source, R.id.ivCoursePic, "field 'ivCoursePic'");
    target.ivCoursePic = finder.castView(view, R.id.ivCoursePic, "field 'ivCoursePic'");
    view = finder.findRequiredView(source, R.id.ivCourseTag, "field 'ivCourseTag'");
    target.ivCourseTag = finder.castView(view, R.id.ivCourseTag, "field 'ivCourseTag'");
    view = finder.findRequiredView(source, R.id.tvCourseTitle, "field 'tvCourseTitle'");
    target.tvCourseTitle = finder.castView(view, R.id.tvCourseTitle, "field 'tvCourseTitle'");
    view = finder.findRequiredView(source, R.id.tvSpeaker, "field 'tvSpeaker'");
    target.tvSpeaker = finder.castView(view, R.id.tvSpeaker, "field 'tvSpeaker'");
    // tvSubscribeNum and tvTime are both required even though the adapter hides one or both
    // depending on the course type.
    view = finder.findRequiredView(source, R.id.tvSubscribeNum, "field 'tvSubscribeNum'");
    target.tvSubscribeNum = finder.castView(view, R.id.tvSubscribeNum, "field 'tvSubscribeNum'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseListAdapter.CourseViewHolder> implements Unbinder {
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
     * The adapter's click listener on courseRootView is not removed here, only the holder's
     * reference to the view.
     */
    protected void unbind(T target) {
      target.courseRootView = null;
      target.ivCoursePic = null;
      target.ivCourseTag = null;
      target.tvCourseTitle = null;
      target.tvSpeaker = null;
      target.tvSubscribeNum = null;
      target.tvTime = null;
    }
  }
}
