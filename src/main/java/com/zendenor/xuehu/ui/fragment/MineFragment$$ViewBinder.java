/*
 * Connects the fragment's declared views to its fields and routes their clicks to the fragment's
 * single onClick. bind looks up each view by id in the source, casts it into the matching fragment
 * field, and gives each clickable view a debouncing listener. It then returns an InnerUnbinder
 * that keeps every clickable view, so unbind can later detach the listeners and null the fragment
 * fields. The unbinder works once; a second unbind throws.
 */
package com.zendenor.xuehu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.ui.widget.CircleImageView;
import com.zendenor.xuehu.ui.widget.DampView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call puts its description string into the failure message, so a missing
   * id throws and aborts the bind before any unbinder is returned. The single view variable is
   * reused for every lookup, and each view is stored on the unbinder only where a listener must
   * later be removed.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mine_username, "field 'mine_username'");
    target.mine_username = finder.castView(view, R.id.mine_username, "field 'mine_username'");
    view = finder.findRequiredView(source, R.id.mine_touxiang, "field 'mine_touxiang' and method 'onClick'");
    target.mine_touxiang = finder.castView(view, R.id.mine_touxiang, "field 'mine_touxiang'");
    // The clickable view is kept on the unbinder as well as in the fragment field, because unbind
    // clears the listener through this reference before it nulls the field.
    unbinder.mineTouxiangView = view;
    // Butterknife's DebouncingOnClickListener ignores a click that arrives while an earlier
    // click's re-enable is still pending on the main thread, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // Every listener in bind forwards to the same target.onClick, which tells the sources
        // apart by view id; a new clickable id has to be handled there too.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_version, "field 'mine_version'");
    target.mine_version = finder.castView(view, R.id.mine_version, "field 'mine_version'");
    view = finder.findRequiredView(source, R.id.mine_account, "field 'mine_account'");
    target.mine_account = finder.castView(view, R.id.mine_account, "field 'mine_account'");
    view = finder.findRequiredView(source, R.id.mine_clear_cache, "field 'mine_clear_cache' and method 'onClick'");
    target.mine_clear_cache = finder.castView(view, R.id.mine_clear_cache, "field 'mine_clear_cache'");
    unbinder.mineClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_loginout, "field 'mine_loginout' and method 'onClick'");
    target.mine_loginout = finder.castView(view, R.id.mine_loginout, "field 'mine_loginout'");
    unbinder.mineLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_edit_information, "field 'mine_edit_information' and method 'onClick'");
    target.mine_edit_information = finder.castView(view, R.id.mine_edit_information, "field 'mine_edit_information'");
    unbinder.mineEditInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_clear_layout, "field 'mine_clear_layout'");
    target.mine_clear_layout = finder.castView(view, R.id.mine_clear_layout, "field 'mine_clear_layout'");
    view = finder.findRequiredView(source, R.id.mine_dampview, "field 'mine_dampview'");
    target.mine_dampview = finder.castView(view, R.id.mine_dampview, "field 'mine_dampview'");
    view = finder.findRequiredView(source, R.id.mine_touxiang_bg, "field 'mine_touxiang_bg'");
    target.mine_touxiang_bg = finder.castView(view, R.id.mine_touxiang_bg, "field 'mine_touxiang_bg'");
    view = finder.findRequiredView(source, R.id.mine_cache_size, "field 'mine_cache_size'");
    target.mine_cache_size = finder.castView(view, R.id.mine_cache_size, "field 'mine_cache_size'");
    view = finder.findRequiredView(source, R.id.version_layout, "field 'version_layout' and method 'onClick'");
    target.version_layout = finder.castView(view, R.id.version_layout, "field 'version_layout'");
    unbinder.versionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // mine_user has no field on the fragment, so this unbinder reference is the only thing that
    // lets unbind clear its listener; the same holds for the three views that follow.
    view = finder.findRequiredView(source, R.id.mine_user, "method 'onClick'");
    unbinder.mineUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_aboutXH, "method 'onClick'");
    unbinder.mineAboutXHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    unbinder.mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_newFunction, "method 'onClick'");
    unbinder.mineNewFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this hook to return its own InnerUnbinder subclass, which can then
   * clear extra bindings in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment plus the nine views that received click listeners, so a fragment can
   * be released without keeping listeners that point back into it.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View mineTouxiangView;

    View mineClearCacheView;

    View mineLoginoutView;

    View mineEditInformationView;

    View versionLayoutView;

    View mineUserView;

    View mineAboutXHView;

    View mineSettingView;

    View mineNewFunctionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled only after unbind(target) returns, so the null check turns a second
     * call into an IllegalStateException instead of a repeat of the clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having run to completion, because bind is the only place that sets the nine
     * view references used here. For each clickable view the listener is cleared before the
     * fragment field is nulled.
     */
    protected void unbind(T target) {
      target.mine_username = null;
      mineTouxiangView.setOnClickListener(null);
      target.mine_touxiang = null;
      target.mine_version = null;
      target.mine_account = null;
      mineClearCacheView.setOnClickListener(null);
      target.mine_clear_cache = null;
      mineLoginoutView.setOnClickListener(null);
      target.mine_loginout = null;
      mineEditInformationView.setOnClickListener(null);
      target.mine_edit_information = null;
      target.mine_clear_layout = null;
      target.mine_dampview = null;
      target.mine_touxiang_bg = null;
      target.mine_cache_size = null;
      versionLayoutView.setOnClickListener(null);
      target.version_layout = null;
      mineUserView.setOnClickListener(null);
      mineAboutXHView.setOnClickListener(null);
      mineSettingView.setOnClickListener(null);
      mineNewFunctionView.setOnClickListener(null);
    }
  }
}
