/*
 * Binds the fifteen views of CourseTypeViewHolder's five course-type slots: for slots 1 to 5 it
 * fetches the ImageView ivTypeN, the TextView tvTypeN and the LinearLayout typeN by id and stores
 * each on the holder. No listeners are set here. The holder's constructor then collects these
 * fields into its index-ordered lists, which the adapter's bindCourseTypeViewHolder walks. The
 * Unbinder nulls all fifteen fields.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zendenor.xuehu.R;

public class CourseListAdapter$CourseTypeViewHolder$$ViewBinder<T extends CourseListAdapter.CourseTypeViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the same object can be returned once all
    // fifteen fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run slot by slot (image, label, container); a missing id stops bind at that point
    // and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.ivType1, "field 'ivType1'");
    target.ivType1 = finder.castView(view, R.id.ivType1, "field 'ivType1'");
    view = finder.findRequiredView(source, R.id.tvType1, "field 'tvType1'");
    target.tvType1 = finder.castView(view, R.id.tvType1, "field 'tvType1'");
    // typeN is the container the adapter shows, hides and makes clickable; the holder field is a
    // LinearLayout, so castView requires that view class or a subclass.
    view = finder.findRequiredView(source, R.id.type1, "field 'type1'");
    target.type1 = finder.castView(view, R.id.type1, "field 'type1'");
    view = finder.findRequiredView(source, R.id.ivType2, "field 'ivType2'");
    target.ivType2 = finder.castView(view, R.id.ivType2, "field 'ivType2'");
    view = finder.findRequiredView(source, R.id.tvType2, "field 'tvType2'");
    target.tvType2 = finder.castView(view, R.id.tvType2, "field 'tvType2'");
    view = finder.findRequiredView(source, R.id.type2, "field 'type2'");
    target.type2 = finder.castView(view, R.id.type2, "field 'type2'");
    view = finder.findRequiredView(source, R.id.ivType3, "field 'ivType3'");
    target.ivType3 = finder.castView(view, R.id.ivType3, "field 'ivType3'");
    view = finder.findRequiredView(source, R.id.tvType3, "field 'tvType3'");
    target.tvType3 = finder.castView(view, R.id.tvType3, "field 'tvType3'");
    view = finder.findRequiredView(source, R.id.type3, "field 'type3'");
    target.type3 = finder.castView(view, R.id.type3, "field 'type3'");
    view = finder.findRequiredView(source, R.id.ivType4, "field 'ivType4'");
    target.ivType4 = finder.castView(view, R.id.ivType4, "field 'ivType4'");
    view = finder.findRequiredView(source, R.id.tvType4, "field 'tvType4'");
    target.tvType4 = finder.castView(view, R.id.tvType4, "field 'tvType4'");
    view = finder.findRequiredView(source, R.id.type4, "field 'type4'");
    target.type4 = finder.castView(view, R.id.type4, "field 'type4'");
    view = finder.findRequiredView(source, R.id.ivType5, "field 'ivType5'");
    target.ivType5 = finder.castView(view, R.id.ivType5, "field 'ivType5'");
    view = finder.findRequiredView(source, R.id.tvType5, "field 'tvType5'");
    target.tvType5 = finder.castView(view, R.id.tvType5, "field 'tvType5'");
    view = finder.findRequiredView(source, R.id.type5, "field 'type5'");
    target.type5 = finder.castView(view, R.id.type5, "field 'type5'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseListAdapter.CourseTypeViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, as target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are cleared; with no listeners bound here there is nothing to detach, and the
     * adapter's click listeners on typeN stay on the views.
     */
    protected void unbind(T target) {
      target.ivType1 = null;
      target.tvType1 = null;
      target.type1 = null;
      target.ivType2 = null;
      target.tvType2 = null;
      target.type2 = null;
      target.ivType3 = null;
      target.tvType3 = null;
      target.type3 = null;
      target.ivType4 = null;
      target.tvType4 = null;
      target.type4 = null;
      target.ivType5 = null;
      target.tvType5 = null;
      target.type5 = null;
    }
  }
}
