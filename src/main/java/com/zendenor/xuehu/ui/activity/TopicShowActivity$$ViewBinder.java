/*
 * Binds TopicShowActivity's back, title, menu and list views by id to its fields, and routes back
 * clicks to its no-argument onClick through a debounced listener. bind returns an InnerUnbinder
 * that keeps only the back view, because it is the only view with a listener to detach. unbind
 * clears that listener and nulls all four fields. A second call throws because the target has
 * already been cleared.
 */
package com.zendenor.xuehu.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class TopicShowActivity$$ViewBinder<T extends com.zendenor.xuehu.ui.activity.TopicShowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source, and the description names the
    // field and click method involved.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Kept so the listener can be removed even after target.ivBack is nulled.
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no view, because back is its only clickable view.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.ivMenu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.zendenor.xuehu.ui.activity.TopicShowActivity> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so unbinding happens exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.ivMenu = null;
      target.recyclerView = null;
    }
  }
}
