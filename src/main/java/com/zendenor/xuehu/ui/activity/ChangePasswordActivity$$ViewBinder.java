/*
 * Wires the change-password screen's views to its activity: bind looks up three password inputs by
 * id, casts them into the activity's fields, and attaches debounced click listeners to the save
 * and back controls, which forward to the activity's onClick. The returned InnerUnbinder keeps the
 * two click-only views, because the activity holds no field for them, so that unbind can detach
 * their listeners. Unbind also nulls the three fields and may be called only once.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.zendenor.xuehu.ui.activity.ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each id bound here must exist in activity_change_password.
    view = finder.findRequiredView(source, R.id.mine_old_password, "field 'mine_old_password'");
    target.mine_old_password = finder.castView(view, R.id.mine_old_password, "field 'mine_old_password'");
    view = finder.findRequiredView(source, R.id.mine_new_password, "field 'mine_new_password'");
    target.mine_new_password = finder.castView(view, R.id.mine_new_password, "field 'mine_new_password'");
    view = finder.findRequiredView(source, R.id.mine_confirm_password, "field 'mine_confirm_password'");
    target.mine_confirm_password = finder.castView(view, R.id.mine_confirm_password, "field 'mine_confirm_password'");
    view = finder.findRequiredView(source, R.id.mine_change_password_save, "method 'onClick'");
    // The view is stored on the unbinder because the target has no field for it, and unbind needs
    // it to remove the listener.
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_change_password_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Creates the unbinder that bind fills with click-only views and returns to the caller.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zendenor.xuehu.ui.activity.ChangePasswordActivity> implements Unbinder {
    private T target;

    View saveView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that has already run, so a second call throws instead of
      // touching views that were cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mine_old_password = null;
      target.mine_new_password = null;
      target.mine_confirm_password = null;

      saveView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
