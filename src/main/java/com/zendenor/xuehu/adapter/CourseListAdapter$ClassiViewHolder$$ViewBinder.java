/*
 * Wires ClassiViewHolder's ten category TextViews, tvClassify1 to tvClassify10. Each one is
 * fetched by id from the item view, cast to TextView and stored in the holder, then given a
 * debouncing click listener that forwards to the holder's onClick. The matching InnerUnbinder
 * keeps each view so it can remove those listeners and null the holder fields on unbind.
 * CourseListAdapter.bindClassifyViewHolder later sets its own listener, or none, on the same
 * views, which replaces the one attached here.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class CourseListAdapter$ClassiViewHolder$$ViewBinder<T extends CourseListAdapter.ClassiViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text names both the field and the onClick method, so a missing id reports
    // both bindings in the library's error.
    view = finder.findRequiredView(source, R.id.tvClassify1, "field 'tvClassify1' and method 'onClick'");
    target.tvClassify1 = finder.castView(view, R.id.tvClassify1, "field 'tvClassify1'");
    // The view is also kept on the unbinder so unbind can detach its listener without going
    // through the holder's field.
    unbinder.tvClassify1View = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it shortly
    // after, then calls target.onClick with the clicked view; the same pattern repeats for the
    // other nine ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify2, "field 'tvClassify2' and method 'onClick'");
    target.tvClassify2 = finder.castView(view, R.id.tvClassify2, "field 'tvClassify2'");
    unbinder.tvClassify2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify3, "field 'tvClassify3' and method 'onClick'");
    target.tvClassify3 = finder.castView(view, R.id.tvClassify3, "field 'tvClassify3'");
    unbinder.tvClassify3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify4, "field 'tvClassify4' and method 'onClick'");
    target.tvClassify4 = finder.castView(view, R.id.tvClassify4, "field 'tvClassify4'");
    unbinder.tvClassify4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify5, "field 'tvClassify5' and method 'onClick'");
    target.tvClassify5 = finder.castView(view, R.id.tvClassify5, "field 'tvClassify5'");
    unbinder.tvClassify5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify6, "field 'tvClassify6' and method 'onClick'");
    target.tvClassify6 = finder.castView(view, R.id.tvClassify6, "field 'tvClassify6'");
    unbinder.tvClassify6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify7, "field 'tvClassify7' and method 'onClick'");
    target.tvClassify7 = finder.castView(view, R.id.tvClassify7, "field 'tvClassify7'");
    unbinder.tvClassify7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify8, "field 'tvClassify8' and method 'onClick'");
    target.tvClassify8 = finder.castView(view, R.id.tvClassify8, "field 'tvClassify8'");
    unbinder.tvClassify8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify9, "field 'tvClassify9' and method 'onClick'");
    target.tvClassify9 = finder.castView(view, R.id.tvClassify9, "field 'tvClassify9'");
    unbinder.tvClassify9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClassify10, "field 'tvClassify10' and method 'onClick'");
    target.tvClassify10 = finder.castView(view, R.id.tvClassify10, "field 'tvClassify10'");
    unbinder.tvClassify10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every required lookup above has succeeded by this point, so all ten unbinder view fields are
    // set when unbind later runs.
    return unbinder;
  }

  /**
   * Protected factory so a subclass can supply its own unbinder with more cleanup; bind always
   * goes through it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the ten clicked views so that unbinding can reverse both the field
   * bindings and the listener bindings.
   */
  protected static class InnerUnbinder<T extends CourseListAdapter.ClassiViewHolder> implements Unbinder {
    private T target;

    /**
     * Set during bind; read only by unbind(T) to clear the click listener.
     */
    View tvClassify1View;

    View tvClassify2View;

    View tvClassify3View;

    View tvClassify4View;

    View tvClassify5View;

    View tvClassify6View;

    View tvClassify7View;

    View tvClassify8View;

    View tvClassify9View;

    View tvClassify10View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the bindings once; target is nulled afterwards, so a second call throws
     * IllegalStateException instead of touching stale views.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each slot the listener is removed before the holder field is nulled, which leaves no
     * view pointing back at target through an anonymous listener.
     */
    protected void unbind(T target) {
      tvClassify1View.setOnClickListener(null);
      target.tvClassify1 = null;
      tvClassify2View.setOnClickListener(null);
      target.tvClassify2 = null;
      tvClassify3View.setOnClickListener(null);
      target.tvClassify3 = null;
      tvClassify4View.setOnClickListener(null);
      target.tvClassify4 = null;
      tvClassify5View.setOnClickListener(null);
      target.tvClassify5 = null;
      tvClassify6View.setOnClickListener(null);
      target.tvClassify6 = null;
      tvClassify7View.setOnClickListener(null);
      target.tvClassify7 = null;
      tvClassify8View.setOnClickListener(null);
      target.tvClassify8 = null;
      tvClassify9View.setOnClickListener(null);
      target.tvClassify9 = null;
      tvClassify10View.setOnClickListener(null);
      target.tvClassify10 = null;
    }
  }
}
