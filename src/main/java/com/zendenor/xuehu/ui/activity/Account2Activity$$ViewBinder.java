/*
 * Wires the views of Account2Activity's layout to that activity. bind looks up three text views by
 * id and stores them in the activity's fields. It then attaches debounced click listeners to four
 * more views, and each of them forwards to the activity's single onClick, which tells them apart
 * by view id. The returned InnerUnbinder keeps the four clickable views so that unbind can detach
 * their listeners and null the three fields. It can be used once, because it clears its target and
 * throws on a second call.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class Account2Activity$$ViewBinder<T extends Account2Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the source, and the quoted description labels
    // the view in that error. castView then checks that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.account2_phone_number, "field 'account2_phone_number'");
    target.account2_phone_number = finder.castView(view, R.id.account2_phone_number, "field 'account2_phone_number'");
    view = finder.findRequiredView(source, R.id.mine_bind_wx, "field 'mine_bind_wx'");
    target.mine_bind_wx = finder.castView(view, R.id.mine_bind_wx, "field 'mine_bind_wx'");
    view = finder.findRequiredView(source, R.id.account2_bindWX_tishi, "field 'account2_bindWX_tishi'");
    target.account2_bindWX_tishi = finder.castView(view, R.id.account2_bindWX_tishi, "field 'account2_bindWX_tishi'");
    // The clickable views are not kept on the activity, so the unbinder holds them to be able to
    // remove their listeners later.
    view = finder.findRequiredView(source, R.id.mine_account2_updatepaaword, "method 'onClick'");
    unbinder.mineAccount2UpdatepaawordView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_account2_changephone, "method 'onClick'");
    unbinder.mineAccount2ChangephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_wx_layout, "method 'onClick'");
    unbinder.bindWxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_account2_back, "method 'onClick'");
    unbinder.mineAccount2BackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder carrying extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the four clicked views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends Account2Activity> implements Unbinder {
    private T target;

    View mineAccount2UpdatepaawordView;

    View mineAccount2ChangephoneView;

    View bindWxLayoutView;

    View mineAccount2BackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is null only after a completed unbind, so a second call fails here instead of
      // touching released views.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * Nulls the three field bindings first, then removes the four click listeners so the views no
     * longer call back into the activity.
     */
    protected void unbind(T target) {
      target.account2_phone_number = null;
      target.mine_bind_wx = null;
      target.account2_bindWX_tishi = null;

      mineAccount2UpdatepaawordView.setOnClickListener(null);

      mineAccount2ChangephoneView.setOnClickListener(null);

      bindWxLayoutView.setOnClickListener(null);

      mineAccount2BackView.setOnClickListener(null);
    }
  }
}
