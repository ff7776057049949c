/*
 * Connects LiveRoomActivity to its layout. bind finds each required view in source and puts it,
 * cast, into the matching activity field. On the five clickable views it also sets a click
 * listener that forwards to the activity's onClick. The returned InnerUnbinder keeps those
 * clickable views, so unbind can later remove their listeners and null the activity's fields.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.ui.widget.ViewPagerNoSlide;

public class LiveRoomActivity$$ViewBinder<T extends com.zendenor.xuehu.ui.activity.LiveRoomActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports an error that names the given field when the id is missing, so
    // binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvLive, "field 'tvLive' and method 'onClick'");
    target.tvLive = finder.castView(view, R.id.tvLive, "field 'tvLive'");
    // The view is stored on the unbinder as well as in the field, because unbind nulls the field
    // but still needs the view to clear its listener.
    unbinder.tvLiveView = view;
    // The debouncing listener drops quick repeat clicks before they reach doClick, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvQustion, "field 'tvQustion' and method 'onClick'");
    target.tvQustion = finder.castView(view, R.id.tvQustion, "field 'tvQustion'");
    unbinder.tvQustionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChattingRoom, "field 'tvChattingRoom' and method 'onClick'");
    target.tvChattingRoom = finder.castView(view, R.id.tvChattingRoom, "field 'tvChattingRoom'");
    unbinder.tvChattingRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMemberNum, "field 'tvMemberNum'");
    target.tvMemberNum = finder.castView(view, R.id.tvMemberNum, "field 'tvMemberNum'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.ivMenu, "field 'ivMenu'");
    unbinder.ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack has no field in the activity, only a click handler, so the unbinder holds the only
    // reference to it here.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder subclass, which can then
   * extend unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LiveRoomActivity> implements Unbinder {
    private T target;

    View tvLiveView;

    View tvQustionView;

    View tvChattingRoomView;

    View ivMenuView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing each listener drops the anonymous listener that captured the activity. Nulling the
     * fields releases the views along with it.
     */
    protected void unbind(T target) {
      target.rootview = null;
      target.viewPager = null;
      tvLiveView.setOnClickListener(null);
      target.tvLive = null;
      tvQustionView.setOnClickListener(null);
      target.tvQustion = null;
      tvChattingRoomView.setOnClickListener(null);
      target.tvChattingRoom = null;
      target.tvMemberNum = null;
      target.tvTitle = null;
      ivMenuView.setOnClickListener(null);
      target.ivMenu = null;
      ivBackView.setOnClickListener(null);
    }
  }
}
