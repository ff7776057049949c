/*
 * Wires an activity instance to its layout. bind looks up nine required views by id and casts each
 * into the matching field of the target. It then finds six clickable views and gives each a
 * debouncing click listener that forwards to the target's single onClick method. Those six views
 * are also kept on an InnerUnbinder, which bind returns. Calling its unbind clears the nine fields
 * and removes all six listeners, and a second call throws IllegalStateException because the target
 * reference is already null.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class MineInformaionActivity$$ViewBinder<T extends com.zendenor.xuehu.ui.activity.MineInformaionActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails during bind
   * instead of leaving a field null; the description string only labels that failure. The unbinder
   * is created first so that each clickable view can be recorded on it as soon as it is found.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.infromation_nickname, "field 'infromation_nickname'");
    // castView converts the found view to the declared field type, so the layout view must match
    // the TextView, EditText or ImageView type declared on the target.
    target.infromation_nickname = finder.castView(view, R.id.infromation_nickname, "field 'infromation_nickname'");
    view = finder.findRequiredView(source, R.id.mine_touxiang_update, "field 'mine_touxiang_update'");
    target.mine_touxiang_update = finder.castView(view, R.id.mine_touxiang_update, "field 'mine_touxiang_update'");
    view = finder.findRequiredView(source, R.id.mine_information_nickname, "field 'mine_information_nickname'");
    target.mine_information_nickname = finder.castView(view, R.id.mine_information_nickname, "field 'mine_information_nickname'");
    view = finder.findRequiredView(source, R.id.mine_information_sex, "field 'mine_information_sex'");
    target.mine_information_sex = finder.castView(view, R.id.mine_information_sex, "field 'mine_information_sex'");
    view = finder.findRequiredView(source, R.id.mine_information_province, "field 'mine_information_province'");
    target.mine_information_province = finder.castView(view, R.id.mine_information_province, "field 'mine_information_province'");
    view = finder.findRequiredView(source, R.id.mine_information_city, "field 'mine_information_city'");
    target.mine_information_city = finder.castView(view, R.id.mine_information_city, "field 'mine_information_city'");
    view = finder.findRequiredView(source, R.id.mine_information_company, "field 'mine_information_company'");
    target.mine_information_company = finder.castView(view, R.id.mine_information_company, "field 'mine_information_company'");
    view = finder.findRequiredView(source, R.id.mine_information_department, "field 'mine_information_department'");
    target.mine_information_department = finder.castView(view, R.id.mine_information_department, "field 'mine_information_department'");
    view = finder.findRequiredView(source, R.id.mine_information_position, "field 'mine_information_position'");
    target.mine_information_position = finder.castView(view, R.id.mine_information_position, "field 'mine_information_position'");
    view = finder.findRequiredView(source, R.id.information_touxiang_layout, "method 'onClick'");
    // Keeping the view on the unbinder is what lets unbind detach its listener later; the five
    // clickable views below follow the same pattern.
    unbinder.view2131558566 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and doClick hands the clicked view to
    // the target, whose onClick tells the six sources apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_province, "method 'onClick'");
    unbinder.view2131558574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_city, "method 'onClick'");
    unbinder.view2131558577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_information_back, "method 'onClick'");
    unbinder.view2131558564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_save, "method 'onClick'");
    unbinder.view2131558565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inforamtion_sex, "method 'onClick'");
    unbinder.view2131558571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder; bind always records the
   * clickable views on whatever instance is returned here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the six clickable views recorded during bind, so their listeners can be
   * removed after the binding ends.
   */
  protected static class InnerUnbinder<T extends com.zendenor.xuehu.ui.activity.MineInformaionActivity> implements Unbinder {
    private T target;

    View view2131558566;

    View view2131558574;

    View view2131558577;

    View view2131558564;

    View view2131558565;

    View view2131558571;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks a finished unbind, so this guard makes unbinding one-shot: fields and
     * listeners are cleared through unbind(T) and then the target reference is dropped.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The target's fields are nulled first, and then the stored views lose their listeners; after
     * this, clicks on those views no longer reach the activity.
     */
    protected void unbind(T target) {
      target.infromation_nickname = null;
      target.mine_touxiang_update = null;
      target.mine_information_nickname = null;
      target.mine_information_sex = null;
      target.mine_information_province = null;
      target.mine_information_city = null;
      target.mine_information_company = null;
      target.mine_information_department = null;
      target.mine_information_position = null;

      view2131558566.setOnClickListener(null);
      view2131558574.setOnClickListener(null);
      view2131558577.setOnClickListener(null);
      view2131558564.setOnClickListener(null);
      view2131558565.setOnClickListener(null);
      view2131558571.setOnClickListener(null);
    }
  }
}
