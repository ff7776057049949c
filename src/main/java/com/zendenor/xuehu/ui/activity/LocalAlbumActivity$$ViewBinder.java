/*
 * Binds views in LocalAlbumActivity's layout to its fields and sends clicks on three of them to
 * its onClick. It also returns an unbinder that clears those bindings later. bind looks up each
 * view by id and casts it into the target's field. For the guide, size and back views it also
 * keeps the view in the unbinder and attaches a click listener. The unbinder can run once: it
 * nulls the same fields and detaches those three listeners, and a second call throws.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class LocalAlbumActivity$$ViewBinder<T extends LocalAlbumActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // views must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tvTitle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.gv_local_album, "field 'gv_local_album'");
    target.gv_local_album = finder.castView(view, R.id.gv_local_album, "field 'gv_local_album'");
    view = finder.findRequiredView(source, R.id.tv_album_guide, "field 'tv_album_guide' and method 'onClick'");
    target.tv_album_guide = finder.castView(view, R.id.tv_album_guide, "field 'tv_album_guide'");
    // The view is kept in the unbinder so its listener can still be removed after the target's
    // field has been set to null.
    unbinder.guideView = view;
    // DebouncingOnClickListener suppresses clicks that follow one another in quick succession, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_album_list, "field 'lv_album_list'");
    target.lv_album_list = finder.castView(view, R.id.lv_album_list, "field 'lv_album_list'");
    view = finder.findRequiredView(source, R.id.tv_album_size, "field 'tv_album_size' and method 'onClick'");
    target.tv_album_size = finder.castView(view, R.id.tv_album_size, "field 'tv_album_size'");
    unbinder.sizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_album_list, "field 'rl_album_list'");
    target.rl_album_list = finder.castView(view, R.id.rl_album_list, "field 'rl_album_list'");
    // The back button has no field in the target; it is looked up only to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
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
   * Kept as a separate protected factory so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LocalAlbumActivity> implements Unbinder {
    private T target;

    View guideView;

    View sizeView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null only after a completed unbind, so a second
      // call throws instead of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind: nulls each field bind set and removes the three click listeners through the
     * views saved during binding.
     */
    protected void unbind(T target) {
      target.tv_title = null;
      target.gv_local_album = null;
      guideView.setOnClickListener(null);
      target.tv_album_guide = null;
      target.lv_album_list = null;
      sizeView.setOnClickListener(null);
      target.tv_album_size = null;
      target.rl_album_list = null;
      backView.setOnClickListener(null);
    }
  }
}
