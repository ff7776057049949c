/*
 * Binds MainActivity's pager and three tab TextViews from its layout by id, and routes each tab's
 * clicks to the activity's onClick through a debouncing listener. bind looks up each required
 * view, casts it into the matching target field, and keeps the three clickable views in an
 * InnerUnbinder. unbind later uses those views to detach the listeners and null the fields, and it
 * can run only once per binding.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // Field and id names differ here: tvShow takes the tvLive view, tvCourse takes tvQustion and
    // tvMine takes tvChattingRoom, matching the @BindView annotations on the activity.
    view = finder.findRequiredView(source, R.id.tvLive, "field 'tvShow' and method 'onClick'");
    target.tvShow = finder.castView(view, R.id.tvLive, "field 'tvShow'");
    // Kept on the unbinder so unbind can still reach the view to clear its listener after the
    // field is nulled.
    unbinder.tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvQustion, "field 'tvCourse' and method 'onClick'");
    target.tvCourse = finder.castView(view, R.id.tvQustion, "field 'tvCourse'");
    unbinder.tvQustionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        finder.findRequiredView(source, R.id.tvChattingRoom, "field 'tvMine' and method 'onClick'");
    target.tvMine = finder.castView(view, R.id.tvChattingRoom, "field 'tvMine'");
    unbinder.tvChattingRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View tvLiveView;
    View tvQustionView;
    View tvChattingRoomView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind throws instead of
      // touching stale views.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears each tab's listener before its field so the activity is no longer referenced from the
     * views.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      tvLiveView.setOnClickListener(null);
      target.tvShow = null;
      tvQustionView.setOnClickListener(null);
      target.tvCourse = null;
      tvChattingRoomView.setOnClickListener(null);
      target.tvMine = null;
    }
  }
}
