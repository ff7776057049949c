/*
 * Binds the web screen's back icon, title text and CustomWebView into CommonWebActivity's fields.
 * Clicks on the back icon and on the menu control go to the activity's onClick through debounced
 * listeners. The InnerUnbinder keeps both clicked views so that unbind can remove their listeners
 * alongside nulling the fields; unbind is allowed once.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.ui.widget.CustomWebView;

public class CommonWebActivity$$ViewBinder<T extends com.zendenor.xuehu.ui.activity.CommonWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back icon is both a field and a click source, so its view also goes to the unbinder.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.commonWebview, "field 'commonWebview'");
    target.commonWebview = finder.castView(view, R.id.commonWebview, "field 'commonWebview'");
    // tvMenu has no field on the target, and binding fails here if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.tvMenu, "method 'onClick'");
    unbinder.menuView = view;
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

  protected static class InnerUnbinder<T extends com.zendenor.xuehu.ui.activity.CommonWebActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View menuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.commonWebview = null;

      menuView.setOnClickListener(null);
    }
  }
}
