/*
 * Binds the chatting-room fragment's view fields to views found in the given source by resource
 * id, and attaches debounced click listeners on the show-switch label and the close icon that
 * forward to the fragment's onClick. The returned InnerUnbinder keeps the two click-bound views so
 * it can later remove their listeners and null the fragment's fields. Unbinding works once; a
 * second call throws.
 */
package com.zendenor.xuehu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;
import com.zendenor.xuehu.ui.widget.IMKeyboard;

public class ChattingRoomFragment$$ViewBinder<T extends ChattingRoomFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click-bound view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recordUI, "field 'recordUI'");
    target.recordUI = finder.castView(view, R.id.recordUI, "field 'recordUI'");
    view = finder.findRequiredView(source, R.id.imKeyboard, "field 'imKeyboard'");
    target.imKeyboard = finder.castView(view, R.id.imKeyboard, "field 'imKeyboard'");
    view = finder.findRequiredView(source, R.id.rvLive, "field 'rvLive'");
    target.rvLive = finder.castView(view, R.id.rvLive, "field 'rvLive'");
    view = finder.findRequiredView(source, R.id.srlLive, "field 'srlLive'");
    target.srlLive = finder.castView(view, R.id.srlLive, "field 'srlLive'");
    // The description text for this lookup names both the field and the click method, because the
    // one view serves both bindings.
    view = finder.findRequiredView(source, R.id.tvSwitchShow, "field 'tvSwitchShow' and method 'onClick'");
    target.tvSwitchShow = finder.castView(view, R.id.tvSwitchShow, "field 'tvSwitchShow'");
    // Kept on the unbinder only so unbind can remove the click listener later.
    unbinder.viewTvSwitchShow = view;
    // Both click views forward to the same target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.showList, "field 'rvShowList'");
    target.rvShowList = finder.castView(view, R.id.showList, "field 'rvShowList'");
    view = finder.findRequiredView(source, R.id.layoutShowList, "field 'layoutShowList'");
    target.layoutShowList = view;
    // No field is bound for this view; it is looked up only to attach the click listener, and the
    // unbinder's reference is its only handle.
    view = finder.findRequiredView(source, R.id.ivCloseShowList, "method 'onClick'");
    unbinder.viewIvCloseShowList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChattingRoomFragment> implements Unbinder {
    private T target;

    View viewTvSwitchShow;

    View viewIvCloseShowList;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call fails here instead of
      // clearing fields on a fragment that may have been reused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that nulls every bound field and removes both click listeners;
     * ivCloseShowList has no field, so only its listener is cleared.
     */
    protected void unbind(T target) {
      target.recordUI = null;
      target.imKeyboard = null;
      target.rvLive = null;
      target.srlLive = null;
      viewTvSwitchShow.setOnClickListener(null);
      target.tvSwitchShow = null;
      target.rvShowList = null;
      target.layoutShowList = null;
      viewIvCloseShowList.setOnClickListener(null);
    }
  }
}
