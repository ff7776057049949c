/*
 * ButterKnife binder for AboutUsActivity. bind finds the aboutus_version TextView and assigns it
 * to the activity's field, then attaches debounced click listeners to the call_kefu and
 * aboutus_back views that forward to the activity's onClick. The returned InnerUnbinder keeps both
 * views so unbind can clear the field and detach the listeners.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source; the string names this binding in
    // that error.
    view = finder.findRequiredView(source, R.id.aboutus_version, "field 'aboutus_version'");
    target.aboutus_version = finder.castView(view, R.id.aboutus_version, "field 'aboutus_version'");
    view = finder.findRequiredView(source, R.id.call_kefu, "method 'onClick'");
    unbinder.callKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutus_back, "method 'onClick'");
    unbinder.aboutusBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity> implements Unbinder {
    private T target;

    View callKefuView;

    View aboutusBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.aboutus_version = null;

      callKefuView.setOnClickListener(null);
      aboutusBackView.setOnClickListener(null);
    }
  }
}
