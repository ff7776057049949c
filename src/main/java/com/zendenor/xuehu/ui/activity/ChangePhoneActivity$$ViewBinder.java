/*
 * Connects the change-phone screen's widgets to ChangePhoneActivity. bind casts the phone input,
 * the code input and the send-code label into the activity's fields. It routes clicks on that
 * label, and on the save and back controls, to the activity's single onClick through debounced
 * listeners. The InnerUnbinder holds the three clicked views so that unbind can strip their
 * listeners; unbind also nulls the three fields and rejects a second call.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class ChangePhoneActivity$$ViewBinder<T extends com.zendenor.xuehu.ui.activity.ChangePhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mine_myphone, "field 'mine_myPhone'");
    target.mine_myPhone = finder.castView(view, R.id.mine_myphone, "field 'mine_myPhone'");
    view = finder.findRequiredView(source, R.id.mine_message_check, "field 'mine_message_check'");
    target.mine_message_check = finder.castView(view, R.id.mine_message_check, "field 'mine_message_check'");
    // This view serves both as a field and as a click source, so it is cast into the target and
    // also kept on the unbinder.
    view = finder.findRequiredView(source, R.id.mine_changephone_message, "field 'mine_changephone_message' and method 'onClick'");
    target.mine_changephone_message = finder.castView(view, R.id.mine_changephone_message, "field 'mine_changephone_message'");
    unbinder.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_changephone_save, "method 'onClick'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Back and save have no field on the target, so only the unbinder holds them.
    view = finder.findRequiredView(source, R.id.mine_changephone_back, "method 'onClick'");
    unbinder.backView = view;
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

  protected static class InnerUnbinder<T extends com.zendenor.xuehu.ui.activity.ChangePhoneActivity> implements Unbinder {
    private T target;

    View messageView;

    View saveView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so repeating the call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mine_myPhone = null;
      target.mine_message_check = null;
      // The listener is removed through the unbinder's own reference, which is separate from the
      // target field cleared below.
      messageView.setOnClickListener(null);
      target.mine_changephone_message = null;

      saveView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
