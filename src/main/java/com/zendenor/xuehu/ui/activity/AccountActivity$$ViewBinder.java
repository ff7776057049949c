/*
 * Wires the views of AccountActivity's layout to that activity. bind stores four text views in the
 * activity's fields. It then gives the bind row and the back button debounced listeners, and both
 * forward to the activity's single onClick, which tells them apart by view id. The returned
 * InnerUnbinder keeps those two clickable views so that unbind can remove their listeners and null
 * the four fields. A second unbind throws.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail, and the quoted description names the field in the
    // error.
    view = finder.findRequiredView(source, R.id.goto_bind, "field 'goto_bind'");
    target.goto_bind = finder.castView(view, R.id.goto_bind, "field 'goto_bind'");
    view = finder.findRequiredView(source, R.id.account_tishi, "field 'account_tishi'");
    target.account_tishi = finder.castView(view, R.id.account_tishi, "field 'account_tishi'");
    view = finder.findRequiredView(source, R.id.account_wxname, "field 'account_wxname'");
    target.account_wxname = finder.castView(view, R.id.account_wxname, "field 'account_wxname'");
    view = finder.findRequiredView(source, R.id.account_phone, "field 'account_phone'");
    target.account_phone = finder.castView(view, R.id.account_phone, "field 'account_phone'");
    view = finder.findRequiredView(source, R.id.goto_bind_layout, "method 'onClick'");
    // The clickable views are kept only on the unbinder, so that it can detach their listeners
    // later.
    unbinder.gotoBindLayoutView = view;
    // Repeated clicks that arrive while one is still being handled are dropped, so a double tap
    // starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_account_back, "method 'onClick'");
    unbinder.mineAccountBackView = view;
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

  protected static class InnerUnbinder<T extends AccountActivity> implements Unbinder {
    private T target;

    View gotoBindLayoutView;

    View mineAccountBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is null only after a completed unbind, which makes this one-shot.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * Clears the field bindings first, then the click listeners, so the views stop calling into
     * the activity.
     */
    protected void unbind(T target) {
      target.goto_bind = null;
      target.account_tishi = null;
      target.account_wxname = null;
      target.account_phone = null;

      gotoBindLayoutView.setOnClickListener(null);

      mineAccountBackView.setOnClickListener(null);
    }
  }
}
