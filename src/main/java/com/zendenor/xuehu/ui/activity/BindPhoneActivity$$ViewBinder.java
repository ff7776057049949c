/*
 * ButterKnife binder for BindPhoneActivity. bind finds each required view in source, casts it into
 * the target's field, and sends clicks on the three buttons to target.onClick. It keeps each
 * clickable view in the returned unbinder so that unbind can later clear both the fields and the
 * listeners.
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

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the message string names
    // the field or method that needed it.
    view = finder.findRequiredView(source, R.id.mine_myphone_number, "field 'mine_myphone_number'");
    target.mine_myphone_number = finder.castView(view, R.id.mine_myphone_number, "field 'mine_myphone_number'");
    view = finder.findRequiredView(source, R.id.mine_bind_message, "field 'mine_bind_message'");
    target.mine_bind_message = finder.castView(view, R.id.mine_bind_message, "field 'mine_bind_message'");
    view = finder.findRequiredView(source, R.id.mine_get_message, "field 'mine_get_message' and method 'onClick'");
    target.mine_get_message = finder.castView(view, R.id.mine_get_message, "field 'mine_get_message'");
    // The view is stored in the unbinder because the save and back buttons have no field on the
    // target, so this reference is the only way to clear their listeners later.
    unbinder.viewMineGetMessage = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_bindphone_save, "method 'onClick'");
    unbinder.viewMineBindphoneSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_bindphone_back, "method 'onClick'");
    unbinder.viewMineBindphoneBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
    private T target;

    View viewMineGetMessage;

    View viewMineBindphoneSave;

    View viewMineBindphoneBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one has already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Fields are nulled and listeners removed, so the views no longer reach back into the
      // activity.
      target.mine_myphone_number = null;
      target.mine_bind_message = null;
      viewMineGetMessage.setOnClickListener(null);
      target.mine_get_message = null;
      viewMineBindphoneSave.setOnClickListener(null);
      viewMineBindphoneBack.setOnClickListener(null);
    }
  }
}
