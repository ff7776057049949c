/*
 * Binds TopicInfoActivity's views by id to its fields and wires the back, more and enter-live-room
 * views to the activity's single onClick through debounced listeners. bind looks up each required
 * view in source, casts it into the matching target field, and records the three clickable views
 * in an InnerUnbinder that it returns. Calling unbind on that object clears those listeners and
 * nulls every bound field. It can run only once, because the second call finds its target cleared
 * and throws.
 */
package com.zendenor.xuehu.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class TopicInfoActivity$$ViewBinder<T extends com.zendenor.xuehu.ui.activity.TopicInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass of this binder can supply its own InnerUnbinder
    // subclass without changing bind.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when source has no view with this id, and the description string is
    // what the failure names; the 'and method' part shows this view also carries a click binding.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The raw view is kept on the unbinder so unbind can still remove its listener after
    // target.ivBack has been nulled.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which tells the views apart by their ids.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.ivMenu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvTopicName, "field 'tvTopicName'");
    target.tvTopicName = finder.castView(view, R.id.tvTopicName, "field 'tvTopicName'");
    view = finder.findRequiredView(source, R.id.ivBroadcastBanner, "field 'ivBroadcastBanner'");
    target.ivBroadcastBanner = finder.castView(view, R.id.ivBroadcastBanner, "field 'ivBroadcastBanner'");
    view = finder.findRequiredView(source, R.id.tvTopicTime, "field 'tvTopicTime'");
    target.tvTopicTime = finder.castView(view, R.id.tvTopicTime, "field 'tvTopicTime'");
    view = finder.findRequiredView(source, R.id.ivTopicState, "field 'ivTopicState'");
    target.ivTopicState = finder.castView(view, R.id.ivTopicState, "field 'ivTopicState'");
    view = finder.findRequiredView(source, R.id.tvTopicInfo, "field 'tvTopicInfo'");
    target.tvTopicInfo = finder.castView(view, R.id.tvTopicInfo, "field 'tvTopicInfo'");
    view = finder.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onClick'");
    target.ivMore = finder.castView(view, R.id.ivMore, "field 'ivMore'");
    unbinder.ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEnterLiveRoom, "field 'tvEnterLiveRoom' and method 'onClick'");
    target.tvEnterLiveRoom = finder.castView(view, R.id.tvEnterLiveRoom, "field 'tvEnterLiveRoom'");
    unbinder.tvEnterLiveRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind and the views whose click listeners must be detached; views
   * without listeners need no field here.
   */
  protected static class InnerUnbinder<T extends com.zendenor.xuehu.ui.activity.TopicInfoActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View ivMoreView;

    View tvEnterLiveRoomView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the field reset is what arms the guard above.
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed before its field is nulled, in the same order bind set them.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.ivMenu = null;
      target.recyclerView = null;
      target.tvTopicName = null;
      target.ivBroadcastBanner = null;
      target.tvTopicTime = null;
      target.ivTopicState = null;
      target.tvTopicInfo = null;
      ivMoreView.setOnClickListener(null);
      target.ivMore = null;
      tvEnterLiveRoomView.setOnClickListener(null);
      target.tvEnterLiveRoom = null;
    }
  }
}
