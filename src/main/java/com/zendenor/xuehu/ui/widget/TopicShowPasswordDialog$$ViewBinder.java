/*
 * Connects the dialog's fields and click handlers to views in an inflated layout. bind looks up
 * each required view by id and casts it into the matching dialog field. The back button and the
 * eleven keypad keys also get a click listener that calls one of the dialog's two onClick methods.
 * Each view that got a listener is stored in the returned unbinder, whose unbind removes those
 * listeners and nulls every bound field. bind must run before the dialog uses its fields, and each
 * returned unbinder can be unbound only once.
 */
package com.zendenor.xuehu.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

/**
 * T is bounded by the dialog type, so the same binder also serves subclasses of the dialog, whose
 * inherited fields it fills in the same way.
 */
public class TopicShowPasswordDialog$$ViewBinder<T extends TopicShowPasswordDialog> implements ViewBinder<T> {
  /**
   * The unbinder is created first so that each view given a listener can be recorded as soon as it
   * is found; source is the inflated root view that the finder searches.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if source has no view with this id, so the layout must contain every
    // id used here; the quoted text names the field and method in that failure's message.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click on a bound
    // view is still being handled, so a quick double tap fires onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The back button calls the no-argument onClick, which dismisses the dialog.
        target.onClick();
      }
    });
    // The name label, the password image and the panel layout get no listener, so the unbinder
    // keeps no reference to them and unbind only nulls their fields.
    view = finder.findRequiredView(source, R.id.tvShowName, "field 'tvShowName'");
    target.tvShowName = finder.castView(view, R.id.tvShowName, "field 'tvShowName'");
    view = finder.findRequiredView(source, R.id.ivPassword, "field 'ivPassword'");
    target.ivPassword = finder.castView(view, R.id.ivPassword, "field 'ivPassword'");
    view = finder.findRequiredView(source, R.id.layoutTopicShowPassword, "field 'layoutTopicShowPassword'");
    target.layoutTopicShowPassword = finder.castView(view, R.id.layoutTopicShowPassword, "field 'layoutTopicShowPassword'");
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_1, "field 'idLayKeyboardNumber1' and method 'onClick'");
    target.idLayKeyboardNumber1 = finder.castView(view, R.id.id_lay_keyboard_number_1, "field 'idLayKeyboardNumber1'");
    unbinder.keyboardNumber1View = view;
    // Each keypad listener passes the tapped view, so onClick(View) can tell the keys apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_2, "field 'idLayKeyboardNumber2' and method 'onClick'");
    target.idLayKeyboardNumber2 = finder.castView(view, R.id.id_lay_keyboard_number_2, "field 'idLayKeyboardNumber2'");
    unbinder.keyboardNumber2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_3, "field 'idLayKeyboardNumber3' and method 'onClick'");
    target.idLayKeyboardNumber3 = finder.castView(view, R.id.id_lay_keyboard_number_3, "field 'idLayKeyboardNumber3'");
    unbinder.keyboardNumber3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_4, "field 'idLayKeyboardNumber4' and method 'onClick'");
    target.idLayKeyboardNumber4 = finder.castView(view, R.id.id_lay_keyboard_number_4, "field 'idLayKeyboardNumber4'");
    unbinder.keyboardNumber4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_5, "field 'idLayKeyboardNumber5' and method 'onClick'");
    target.idLayKeyboardNumber5 = finder.castView(view, R.id.id_lay_keyboard_number_5, "field 'idLayKeyboardNumber5'");
    unbinder.keyboardNumber5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_6, "field 'idLayKeyboardNumber6' and method 'onClick'");
    target.idLayKeyboardNumber6 = finder.castView(view, R.id.id_lay_keyboard_number_6, "field 'idLayKeyboardNumber6'");
    unbinder.keyboardNumber6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_7, "field 'idLayKeyboardNumber7' and method 'onClick'");
    target.idLayKeyboardNumber7 = finder.castView(view, R.id.id_lay_keyboard_number_7, "field 'idLayKeyboardNumber7'");
    unbinder.keyboardNumber7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_8, "field 'idLayKeyboardNumber8' and method 'onClick'");
    target.idLayKeyboardNumber8 = finder.castView(view, R.id.id_lay_keyboard_number_8, "field 'idLayKeyboardNumber8'");
    unbinder.keyboardNumber8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_9, "field 'idLayKeyboardNumber9' and method 'onClick'");
    target.idLayKeyboardNumber9 = finder.castView(view, R.id.id_lay_keyboard_number_9, "field 'idLayKeyboardNumber9'");
    unbinder.keyboardNumber9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_number_0, "field 'idLayKeyboardNumber0' and method 'onClick'");
    target.idLayKeyboardNumber0 = finder.castView(view, R.id.id_lay_keyboard_number_0, "field 'idLayKeyboardNumber0'");
    unbinder.keyboardNumber0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete key goes to the same onClick(View) as the digits, which handles it in its own
    // case.
    view = finder.findRequiredView(source, R.id.id_lay_keyboard_delete, "field 'idLayKeyboardDelete' and method 'onClick'");
    target.idLayKeyboardDelete = finder.castView(view, R.id.id_lay_keyboard_delete, "field 'idLayKeyboardDelete'");
    unbinder.keyboardDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder type and clear more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target and the eleven keypad views plus the back button, which is everything
   * unbind needs to remove listeners.
   */
  protected static class InnerUnbinder<T extends TopicShowPasswordDialog> implements Unbinder {
    /**
     * Null once unbind has run; unbind uses this to detect a second call.
     */
    private T target;

    View ivBackView;

    View keyboardNumber1View;

    View keyboardNumber2View;

    View keyboardNumber3View;

    View keyboardNumber4View;

    View keyboardNumber5View;

    View keyboardNumber6View;

    View keyboardNumber7View;

    View keyboardNumber8View;

    View keyboardNumber9View;

    View keyboardNumber0View;

    View keyboardDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so that the null check and the clearing of target always wrap the overridable
     * unbind(T); a second call finds target null and throws.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored here and not through the target's fields,
     * because those fields are set to null in this same pass.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvShowName = null;
      target.ivPassword = null;
      target.layoutTopicShowPassword = null;

      keyboardNumber1View.setOnClickListener(null);
      target.idLayKeyboardNumber1 = null;

      keyboardNumber2View.setOnClickListener(null);
      target.idLayKeyboardNumber2 = null;

      keyboardNumber3View.setOnClickListener(null);
      target.idLayKeyboardNumber3 = null;

      keyboardNumber4View.setOnClickListener(null);
      target.idLayKeyboardNumber4 = null;

      keyboardNumber5View.setOnClickListener(null);
      target.idLayKeyboardNumber5 = null;

      keyboardNumber6View.setOnClickListener(null);
      target.idLayKeyboardNumber6 = null;

      keyboardNumber7View.setOnClickListener(null);
      target.idLayKeyboardNumber7 = null;

      keyboardNumber8View.setOnClickListener(null);
      target.idLayKeyboardNumber8 = null;

      keyboardNumber9View.setOnClickListener(null);
      target.idLayKeyboardNumber9 = null;

      keyboardNumber0View.setOnClickListener(null);
      target.idLayKeyboardNumber0 = null;

      keyboardDeleteView.setOnClickListener(null);
      target.idLayKeyboardDelete = null;
    }
  }
}
