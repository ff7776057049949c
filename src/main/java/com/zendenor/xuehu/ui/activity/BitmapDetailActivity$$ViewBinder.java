/*
 * ButterKnife binder for BitmapDetailActivity. bind finds the page flow, its indicator and the
 * save icon in source and assigns them to the target's fields. The returned unbinder clears those
 * three fields.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.ui.widget.CircleFlowIndicator;
import com.zendenor.xuehu.ui.widget.ViewFlow;

public class BitmapDetailActivity$$ViewBinder<T extends BitmapDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vf_bitmap, "field 'vf_bitmap'");
    target.vf_bitmap = finder.castView(view, R.id.vf_bitmap, "field 'vf_bitmap'");
    view = finder.findRequiredView(source, R.id.cfi_bitmap, "field 'cfi_bitmap'");
    target.cfi_bitmap = finder.castView(view, R.id.cfi_bitmap, "field 'cfi_bitmap'");
    view = finder.findRequiredView(source, R.id.iv_gallery_save, "field 'iv_gallery_save'");
    target.iv_gallery_save = finder.castView(view, R.id.iv_gallery_save, "field 'iv_gallery_save'");
    // No click listeners are set up here, so the unbinder has no views to keep.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BitmapDetailActivity> implements Unbinder {
    private T target;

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
      target.vf_bitmap = null;
      target.cfi_bitmap = null;
      target.iv_gallery_save = null;
    }
  }
}
