/*
 * Binds the settings screen's six views into the activity's fields and hooks three of them to
 * click handlers through Butter Knife's debouncing listener. The app-version row and the logout
 * view go to onClick(View). The back image goes to the no-argument onClick overload. InnerUnbinder
 * records the three clickable views so unbind can null every bound field and remove every listener
 * set here.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvAppVersion, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tvAppVersion, "field 'tvAppVersion'");
    // One lookup serves both the field and the listener, so the view kept in the unbinder is the
    // same object as target.appVersion.
    view = finder.findRequiredView(source, R.id.appVersion, "field 'appVersion' and method 'onClick'");
    target.appVersion = finder.castView(view, R.id.appVersion, "field 'appVersion'");
    unbinder.appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The raw View is passed on, so onClick(View) tells the two views apart by switching on
        // their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    unbinder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, because ivBack is bound to the parameterless onClick, which
        // just finishes the activity.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMenu, "field 'tvMenu'");
    target.tvMenu = finder.castView(view, R.id.tvMenu, "field 'tvMenu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View appVersionView;

    View logoutView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means the bindings are gone, so a repeated unbind
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvAppVersion = null;
      target.appVersion = null;
      target.logout = null;
      target.ivBack = null;
      target.tvTitle = null;
      target.tvMenu = null;

      // Listeners are removed through the unbinder's own references, because the target's matching
      // fields were set to null just above.
      appVersionView.setOnClickListener(null);
      logoutView.setOnClickListener(null);
      ivBackView.setOnClickListener(null);
    }
  }
}
