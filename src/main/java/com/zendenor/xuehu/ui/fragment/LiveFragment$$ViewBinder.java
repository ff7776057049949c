/*
 * Connects the views of a LiveFragment's layout to that fragment's fields and later releases them.
 * bind looks up each required view by id in source, casts it to the field's type and stores it on
 * the target. The finish-answer view also gets a click listener that forwards to target.onClick,
 * and the unbinder keeps its own reference to that view. The returned unbinder may be used once;
 * after that its target reference is null and a second call throws.
 */
package com.zendenor.xuehu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;
import com.zendenor.xuehu.ui.widget.IMKeyboard;
import com.zendenor.xuehu.ui.widget.SendDanmakuView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so it can record the clickable view during binding;
    // subclasses can supply their own through createUnbinder.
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
    view = finder.findRequiredView(source, R.id.sendDanmakuView, "field 'sendDanmakuView'");
    target.sendDanmakuView = finder.castView(view, R.id.sendDanmakuView, "field 'sendDanmakuView'");
    view = finder.findRequiredView(source, R.id.danmakuView, "field 'mDanmakuView'");
    target.mDanmakuView = finder.castView(view, R.id.danmakuView, "field 'mDanmakuView'");
    view = finder.findRequiredView(source, R.id.layoutDanmaku, "field 'layoutDanmaku'");
    target.layoutDanmaku = finder.castView(view, R.id.layoutDanmaku, "field 'layoutDanmaku'");
    view = finder.findRequiredView(source, R.id.layoutQuestion, "field 'layoutQuestion'");
    // The field is typed as a plain View, so the found view is stored without a cast.
    target.layoutQuestion = view;
    view = finder.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tvQuestion, "field 'tvQuestion'");
    // The description names both the field and the click method, so a missing view reports both
    // uses in its error.
    view = finder.findRequiredView(source, R.id.tvFinishAnswerQuestion, "field 'tvFinishAnswerQuestion' and method 'onClick'");
    target.tvFinishAnswerQuestion = finder.castView(view, R.id.tvFinishAnswerQuestion, "field 'tvFinishAnswerQuestion'");
    // Kept on the unbinder because unbind clears the target's field and would otherwise have no
    // reference left for removing the listener.
    unbinder.tvFinishAnswerQuestion = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LiveFragment> implements Unbinder {
    private T target;

    View tvFinishAnswerQuestion;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so any later call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recordUI = null;
      target.imKeyboard = null;
      target.rvLive = null;
      target.srlLive = null;
      target.sendDanmakuView = null;
      target.mDanmakuView = null;
      target.layoutDanmaku = null;
      target.layoutQuestion = null;
      target.tvQuestion = null;
      // Uses the unbinder's own reference; the target field is cleared on the next line.
      tvFinishAnswerQuestion.setOnClickListener(null);
      target.tvFinishAnswerQuestion = null;
    }
  }
}
