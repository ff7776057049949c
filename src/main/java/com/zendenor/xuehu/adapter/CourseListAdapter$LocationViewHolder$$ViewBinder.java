/*
 * Binds LocationViewHolder's city picker. The header views, the ten city slots tvCity1 to tvCity10
 * and the cityView container are each found by id, stored on the holder and given a debouncing
 * click listener that calls the holder's onClick. The moreSameTypeCourse view gets only a
 * listener, as the holder has no field for it. The InnerUnbinder records every clicked view so
 * unbind can detach all sixteen listeners and null the fifteen holder fields. The adapter does not
 * replace these listeners, so the holder's onClick switch decides what each click does.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class CourseListAdapter$LocationViewHolder$$ViewBinder<T extends CourseListAdapter.LocationViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id here fails with a message naming both the field and onClick, since this view
    // carries both bindings.
    view = finder.findRequiredView(source, R.id.tvDirectory, "field 'tvDirectory' and method 'onClick'");
    target.tvDirectory = finder.castView(view, R.id.tvDirectory, "field 'tvDirectory'");
    // Stored so unbind can clear this listener later.
    unbinder.tvDirectoryView = view;
    // Each click passes the clicked view to target.onClick, which switches on its id; tvDirectory
    // has no case there, so a click on it has no effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutDirectory must be a LinearLayout, matching the holder's field type, or castView fails.
    view = finder.findRequiredView(source, R.id.layoutDirectory, "field 'layoutDirectory' and method 'onClick'");
    target.layoutDirectory = finder.castView(view, R.id.layoutDirectory, "field 'layoutDirectory'");
    unbinder.layoutDirectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onClick'");
    // tvLocation shows the current city, which the adapter writes on every bind; its clicks fall
    // through the holder's switch.
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    unbinder.tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvOtherCity clicks reach the holder's switchCityListViewVisibility, which toggles cityView
    // and swaps the arrow drawable on this view.
    view = finder.findRequiredView(source, R.id.tvOtherCity, "field 'tvOtherCity' and method 'onClick'");
    target.tvOtherCity = finder.castView(view, R.id.tvOtherCity, "field 'tvOtherCity'");
    unbinder.tvOtherCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // City slot clicks store the slot's text and tag as the chosen city, toggle the list and post
    // a refresh event; the adapter sets the text and tag on each bind.
    view = finder.findRequiredView(source, R.id.tvCity1, "field 'tvCity1' and method 'onClick'");
    target.tvCity1 = finder.castView(view, R.id.tvCity1, "field 'tvCity1'");
    unbinder.tvCity1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity2, "field 'tvCity2' and method 'onClick'");
    target.tvCity2 = finder.castView(view, R.id.tvCity2, "field 'tvCity2'");
    unbinder.tvCity2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity3, "field 'tvCity3' and method 'onClick'");
    target.tvCity3 = finder.castView(view, R.id.tvCity3, "field 'tvCity3'");
    unbinder.tvCity3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity4, "field 'tvCity4' and method 'onClick'");
    target.tvCity4 = finder.castView(view, R.id.tvCity4, "field 'tvCity4'");
    unbinder.tvCity4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity5, "field 'tvCity5' and method 'onClick'");
    target.tvCity5 = finder.castView(view, R.id.tvCity5, "field 'tvCity5'");
    unbinder.tvCity5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity6, "field 'tvCity6' and method 'onClick'");
    target.tvCity6 = finder.castView(view, R.id.tvCity6, "field 'tvCity6'");
    unbinder.tvCity6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity7, "field 'tvCity7' and method 'onClick'");
    target.tvCity7 = finder.castView(view, R.id.tvCity7, "field 'tvCity7'");
    unbinder.tvCity7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity8, "field 'tvCity8' and method 'onClick'");
    target.tvCity8 = finder.castView(view, R.id.tvCity8, "field 'tvCity8'");
    unbinder.tvCity8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity9, "field 'tvCity9' and method 'onClick'");
    target.tvCity9 = finder.castView(view, R.id.tvCity9, "field 'tvCity9'");
    unbinder.tvCity9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity10, "field 'tvCity10' and method 'onClick'");
    target.tvCity10 = finder.castView(view, R.id.tvCity10, "field 'tvCity10'");
    unbinder.tvCity10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cityView gets a listener as well; its id has no case in the holder's switch, so a tap on the
    // container keeps the list as it is.
    view = finder.findRequiredView(source, R.id.cityView, "field 'cityView' and method 'onClick'");
    target.cityView = finder.castView(view, R.id.cityView, "field 'cityView'");
    unbinder.cityViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is only a method binding: the description names no field, nothing is cast, and the view
    // is kept solely on the unbinder so its listener can be removed. The lookup is still required,
    // so the location layout must include this id.
    view = finder.findRequiredView(source, R.id.moreSameTypeCourse, "method 'onClick'");
    unbinder.moreSameTypeCourseView = view;
    // A click here opens the offline course link through URLBus via the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps target and one reference per clicked view; moreSameTypeCourseView is the only one with
   * no matching holder field.
   */
  protected static class InnerUnbinder<T extends CourseListAdapter.LocationViewHolder> implements Unbinder {
    private T target;

    View tvDirectoryView;

    View layoutDirectoryView;

    View tvLocationView;

    View tvOtherCityView;

    View tvCity1View;

    View tvCity2View;

    View tvCity3View;

    View tvCity4View;

    View tvCity5View;

    View tvCity6View;

    View tvCity7View;

    View tvCity8View;

    View tvCity9View;

    View tvCity10View;

    View cityViewView;

    /**
     * Set in bind; the sole way to reach this view at unbind time.
     */
    View moreSameTypeCourseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single-use: target is nulled after clearing, so a repeated call throws
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each listener before nulling the matching field, so no anonymous listener keeps the
     * holder reachable from a view.
     */
    protected void unbind(T target) {
      tvDirectoryView.setOnClickListener(null);
      target.tvDirectory = null;
      layoutDirectoryView.setOnClickListener(null);
      target.layoutDirectory = null;
      tvLocationView.setOnClickListener(null);
      target.tvLocation = null;
      tvOtherCityView.setOnClickListener(null);
      target.tvOtherCity = null;
      tvCity1View.setOnClickListener(null);
      target.tvCity1 = null;
      tvCity2View.setOnClickListener(null);
      target.tvCity2 = null;
      tvCity3View.setOnClickListener(null);
      target.tvCity3 = null;
      tvCity4View.setOnClickListener(null);
      target.tvCity4 = null;
      tvCity5View.setOnClickListener(null);
      target.tvCity5 = null;
      tvCity6View.setOnClickListener(null);
      target.tvCity6 = null;
      tvCity7View.setOnClickListener(null);
      target.tvCity7 = null;
      tvCity8View.setOnClickListener(null);
      target.tvCity8 = null;
      tvCity9View.setOnClickListener(null);
      target.tvCity9 = null;
      tvCity10View.setOnClickListener(null);
      target.tvCity10 = null;
      cityViewView.setOnClickListener(null);
      target.cityView = null;
      // The last step has no field to null, only the listener to remove, because this view was
      // bound to the method alone.
      moreSameTypeCourseView.setOnClickListener(null);
    }
  }
}
