/*
 * Wires the views of the QuestionFragment layout into the fragment's fields and returns an
 * unbinder that undoes that wiring. bind looks up each required view by id in source and casts it
 * into the matching target field. It also gives the send button a debounced click listener that
 * calls onClick. The send button view is kept in the unbinder so its listener can be detached
 * later. unbind may run only once: it nulls the fields, clears the listener and then drops the
 * target, so a second call throws.
 */
package com.zendenor.xuehu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that bind can record the send button view in it during
    // wiring.
    QuestionFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rvQuestion, "field 'rvQuestion'");
    target.rvQuestion = finder.castView(view, R.id.rvQuestion, "field 'rvQuestion'");
    view = finder.findRequiredView(source, R.id.srlQuestion, "field 'srlQuestion'");
    target.srlQuestion = finder.castView(view, R.id.srlQuestion, "field 'srlQuestion'");
    view = finder.findRequiredView(source, R.id.etMessage, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.etMessage, "field 'etMessage'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    // The view is kept here so unbind can still clear the listener after target.btnSend has been
    // nulled.
    unbinder.btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutInput, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, R.id.layoutInput, "field 'layoutInput'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can supply an unbinder that also clears its
   * own bindings.
   */
  protected QuestionFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new QuestionFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QuestionFragment> implements Unbinder {
    private T target;

    View btnSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rvQuestion = null;
      target.srlQuestion = null;
      target.etMessage = null;
      // Removing the listener drops the anonymous listener's hold on target.
      btnSendView.setOnClickListener(null);
      target.btnSend = null;
      target.layoutInput = null;
    }
  }
}
