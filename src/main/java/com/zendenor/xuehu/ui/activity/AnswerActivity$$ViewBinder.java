/*
 * Connects AnswerActivity's view fields and click handlers to the views of its layout, and returns
 * an Unbinder that undoes that work. bind looks up each required view by resource id, casts it
 * into the matching field of the target, and wires the send and back buttons to the activity's
 * onClick through debouncing listeners. InnerUnbinder keeps those two clicked views so that unbind
 * can detach their listeners after it has nulled every field. bind must run before unbind, and
 * unbind may run only once.
 */
package com.zendenor.xuehu.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;
import com.zendenor.xuehu.ui.widget.IMKeyboard;

public class AnswerActivity$$ViewBinder<T extends AnswerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clicked view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // rvAnswer and srlAnswer are looked up under the rvQuestion and srlQuestion ids, which matches
    // their @BindView annotations. The quoted text only names the binding in the error raised when
    // a required view is missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.rvQuestion, "field 'rvAnswer'");
    target.rvAnswer = (RecyclerView) finder.castView(view, R.id.rvQuestion, "field 'rvAnswer'");
    view = (View) finder.findRequiredView(source, R.id.srlQuestion, "field 'srlAnswer'");
    target.srlAnswer = (SwipeRefreshLayout) finder.castView(view, R.id.srlQuestion, "field 'srlAnswer'");
    view = (View) finder.findRequiredView(source, R.id.etMessage, "field 'etMessage'");
    target.etMessage = (EditText) finder.castView(view, R.id.etMessage, "field 'etMessage'");
    view = (View) finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = (Button) finder.castView(view, R.id.btnSend, "field 'btnSend'");
    // Kept so that InnerUnbinder can remove this listener later, because btnSend is both a bound
    // field and a click target.
    unbinder.btnSendView = view;
    // The debouncing listener keeps a rapid double tap from reaching onClick twice, so one press
    // sends one answer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layoutInput, "field 'layoutInput'");
    target.layoutInput = (LinearLayout) finder.castView(view, R.id.layoutInput, "field 'layoutInput'");
    view = (View) finder.findRequiredView(source, R.id.imKeyboard, "field 'imKeyboard'");
    target.imKeyboard = (IMKeyboard) finder.castView(view, R.id.imKeyboard, "field 'imKeyboard'");
    view = (View) finder.findRequiredView(source, R.id.recordUI, "field 'recordUI'");
    target.recordUI = (EaseVoiceRecorderView) finder.castView(view, R.id.recordUI, "field 'recordUI'");
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu'");
    target.ivMenu = (ImageView) finder.castView(view, R.id.ivMenu, "field 'ivMenu'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'");
    target.tvUsername = (TextView) finder.castView(view, R.id.tvUsername, "field 'tvUsername'");
    view = (View) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tvQuestionLike, "field 'tvQuestionLike'");
    target.tvQuestionLike = (TextView) finder.castView(view, R.id.tvQuestionLike, "field 'tvQuestionLike'");
    view = (View) finder.findRequiredView(source, R.id.ivFowardQustion, "field 'ivFowardQustion'");
    target.ivFowardQustion = (ImageView) finder.castView(view, R.id.ivFowardQustion, "field 'ivFowardQustion'");
    // The back button has no field in the activity and only its click is bound, so the unbinder is
    // the only holder of this view.
    view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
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
   * Protected so that a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AnswerActivity> implements Unbinder {
    private T target;

    View btnSendView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second call fails here instead
      // of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field so the activity stops holding its views. It also detaches both click
     * listeners so they can no longer call onClick on this target.
     */
    protected void unbind(T target) {
      target.rvAnswer = null;
      target.srlAnswer = null;
      target.etMessage = null;
      btnSendView.setOnClickListener(null);
      target.btnSend = null;
      target.layoutInput = null;
      target.imKeyboard = null;
      target.recordUI = null;
      target.tvTitle = null;
      target.ivMenu = null;
      target.content = null;
      target.tvUsername = null;
      target.tvTime = null;
      target.tvQuestionLike = null;
      target.ivFowardQustion = null;
      ivBackView.setOnClickListener(null);
    }
  }
}
