/*
 * Wires the set-password screen's views for Butter Knife. bind looks up the password field and the
 * two clickable views in the given source, stores them, and routes their clicks to the activity's
 * onClick(Button). The returned InnerUnbinder keeps the clickable views so that unbind can clear
 * the field and detach the listeners, and unbind may run only once.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the layout lacks this id, so a layout
    // change shows up at bind time.
    view = finder.findRequiredView(source, R.id.mine_login_password, "field 'mine_login_password'");
    target.mine_login_password = finder.castView(view, R.id.mine_login_password, "field 'mine_login_password'");
    view = finder.findRequiredView(source, R.id.mine_confirm_password, "method 'onClick'");
    unbinder.mineConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam narrows the clicked View to Button to match onClick(Button); a view with this
        // id that is not a Button makes the click fail at this cast.
        target.onClick(finder.<Button>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.mine_setpassword_back, "method 'onClick'");
    unbinder.mineSetpasswordBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.<Button>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SetPasswordActivity> implements Unbinder {
    private T target;

    View mineConfirmPasswordView;

    View mineSetpasswordBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that has already run, so a second call throws rather than
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mine_login_password = null;

      mineConfirmPasswordView.setOnClickListener(null);
      mineSetpasswordBackView.setOnClickListener(null);
    }
  }
}
