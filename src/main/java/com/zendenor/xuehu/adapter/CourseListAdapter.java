/*
 * Renders a mixed list of course view models in a RecyclerView: banner, category pager, classify
 * grid, course card, group header, course-type row, city picker and tip. getItemViewType returns
 * each model's getVmType, onCreateViewHolder inflates the matching layout into a holder whose
 * views ButterKnife binds, and onBindViewHolder picks the bind method by holder class and casts
 * the model to the entity that method expects. Clicks open links through URLBus.doURL. In the city
 * picker, choosing a city instead stores it in UserData and posts a refresh event on EventBus. The
 * list is read on every call, so it must stay in step with the notifications the adapter gets.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.business.URLBus;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.imageloader.ImageLoader;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.AreaEntity;
import com.zendenor.xuehu.model.CourseBannerEntity;
import com.zendenor.xuehu.model.CourseCategoryEntity;
import com.zendenor.xuehu.model.CourseClassifyEntity;
import com.zendenor.xuehu.model.CourseEntity;
import com.zendenor.xuehu.model.CourseGroupEntity;
import com.zendenor.xuehu.model.CourseTipEntity;
import com.zendenor.xuehu.model.CourseTypeEntity;
import com.zendenor.xuehu.model.CourseTypeListEntity;
import com.zendenor.xuehu.model.UrlCon;
import com.zendenor.xuehu.model.event.RefreshOfflineCourseEvent;
import com.zendenor.xuehu.model.response.CourseLoactionEntity;
import com.zendenor.xuehu.model.response.ShowFragmentResponseEntity;
import com.zendenor.xuehu.ui.fragment.ShowFragment;
import com.zendenor.xuehu.ui.widget.CustomViewPager;
import com.zendenor.xuehu.viewmodel.BaseCourseVM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy. It is read on every count, type and bind call,
     * so changes made to it need a notify call before they show.
     */
    private List<BaseCourseVM> mCourseVMList;
    /**
     * Used for layout inflation, image loading and URLBus navigation in the bind methods.
     */
    private Context mContext;

    public CourseListAdapter(Context context, List<BaseCourseVM> CourseVM) {
        mContext = context;
        mCourseVMList = CourseVM;
    }

    public List<BaseCourseVM> getmCourseVMList() {
        return mCourseVMList;
    }

    /**
     * Replaces the list reference and redraws every row; no per-item change animation runs, since
     * notifyDataSetChanged is used.
     */
    public void setmCourseVMList(List<BaseCourseVM> mCourseVMList) {
        this.mCourseVMList = mCourseVMList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case BaseCourseVM.Type.banner:
                holder = new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_banner, parent, false));
                break;
            case BaseCourseVM.Type.category:
                holder = new CategoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_category, parent, false));
                break;
            case BaseCourseVM.Type.classify:
                holder = new ClassiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_classify, parent, false));
                break;
            case BaseCourseVM.Type.course:
            case BaseCourseVM.Type.courseWithTime:
                holder = new CourseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_course, parent, false));
                break;
            case BaseCourseVM.Type.courseWithPrice:
            case BaseCourseVM.Type.courseWithAudienceNum:
                holder = new CourseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_course_big_pic, parent, false));
                break;
            case BaseCourseVM.Type.group:
                holder = new CourseGroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_group, parent, false));
                break;
            case BaseCourseVM.Type.courseType:
                holder = new CourseTypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_course_type, parent, false));
                break;
            case BaseCourseVM.Type.location:
                holder = new LocationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_location, parent, false));
                break;
            case BaseCourseVM.Type.tip:
                holder = new TipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_fragment_tips, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseCourseVM viewModel = mCourseVMList.get(position);
        if (viewModel != null) {
            // The holder classes are unrelated, so the order of these checks does not change which
            // branch runs.
            if (holder instanceof BannerViewHolder) {
                bindBannerViewHolder((BannerViewHolder) holder, (CourseBannerEntity) viewModel);
            } else if (holder instanceof CourseTypeViewHolder) {
                bindCourseTypeViewHolder((CourseTypeViewHolder) holder, (CourseTypeListEntity) viewModel);
            } else if (holder instanceof CourseGroupViewHolder) {
                bindCourseGroupViewHolder((CourseGroupViewHolder) holder, (CourseGroupEntity) viewModel);
            } else if (holder instanceof CourseViewHolder) {
                bindCourseViewHolder((CourseViewHolder) holder, (CourseEntity) viewModel);
            } else if (holder instanceof LocationViewHolder) {
                bindLocationViewHolder((LocationViewHolder) holder, (CourseLoactionEntity) viewModel);
            } else if (holder instanceof TipViewHolder) {
                bindTipViewHolder((TipViewHolder) holder, (CourseTipEntity) viewModel);
            } else if (holder instanceof ClassiViewHolder) {
                bindClassifyViewHolder((ClassiViewHolder) holder, (CourseClassifyEntity) viewModel);
            } else if (holder instanceof CategoryViewHolder) {
                bindCategoryViewHolder((CategoryViewHolder) holder, (CourseCategoryEntity) viewModel);
            }
        }
    }

    /**
     * Installs a new CourseTypeAdapter on the pager at each bind, with one page per
     * CourseTypeListEntity; a missing list leaves any adapter from an earlier bind in place.
     */
    private void bindCategoryViewHolder(CategoryViewHolder holder, CourseCategoryEntity viewModel) {
        if (viewModel == null || viewModel.getTypeList() == null) {
            return;
        }

        holder.typeViewPager.setAdapter(new CourseTypeAdapter(viewModel.getTypeList(), mContext));
    }

    private void bindTipViewHolder(TipViewHolder holder, CourseTipEntity viewModel) {
        // Only the first tip in the list is shown; a null model or a null or empty list returns
        // early.
        if (viewModel == null || viewModel.getTips() == null || viewModel.getTips().size() <= 0) {
            return;
        }
        ShowFragmentResponseEntity.Data.TipEntity tipEntity = viewModel.getTips().get(0);
        if (tipEntity != null) {
            holder.tvTip.setText(tipEntity.getContent());
            // The listener is replaced on each bind, so a recycled holder opens the link of the
            // tip it now shows.
            holder.tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    URLBus.doURL(tipEntity.getUrl(), "", mContext);
                }
            });
        }
    }

    /**
     * Fills the ten city slots from the model's locations and shows the stored city. Example: with
     * 3 locations, slots 0 to 2 get the area name and the id as tag, and slots 3 to 9 get empty
     * text and tag 0. A slot whose area equals the stored city is drawn light gray, the others in
     * 0xff323232.
     */
    private void bindLocationViewHolder(LocationViewHolder holder, CourseLoactionEntity viewModel) {
        // The heading is set before the null check, so it appears even when there are no
        // locations.
        holder.tvDirectory.setText("面授课程");
        if (viewModel == null || viewModel.getLocations() == null) {
            return;
        }
        List<AreaEntity> locations = viewModel.getLocations();


        int ViewSize = holder.textViews.size();
        int dataSize = locations.size();
        for (int i = 0; i < ViewSize; i++) {
            if (i < dataSize) {
                holder.textViews.get(i).setText(locations.get(i).getArea());
                // The tag carries the area id that cacheLocationCity later reads back as an int,
                // along with the slot text.
                holder.textViews.get(i).setTag(locations.get(i).getId());
            } else {
                // Empty slots get tag 0 and no text; cacheLocationCity ignores them because it
                // skips empty names.
                holder.textViews.get(i).setText("");
                holder.textViews.get(i).setTag(0);
            }

            // Defaults to a fixed city name unless UserData holds a stored city with a non-empty
            // area; the result is written to tvLocation and used for the highlight below.
            String city = "广州";
            AreaEntity areaEntity = UserData.getLocationCity();
            if (areaEntity != null && !TextUtils.isEmpty(areaEntity.getArea())) {
                city = areaEntity.getArea();
            }
            holder.tvLocation.setText(city);
            // Dim the entry of the currently selected city
            if (i < dataSize && city.equals(locations.get(i).getArea())) {
                holder.textViews.get(i).setTextColor(Color.LTGRAY);
            } else {
                // Resetting the color matters because holders are reused and a slot may have been
                // dimmed for another city.
                holder.textViews.get(i).setTextColor(0xff323232);
            }
        }
    }

    /**
     * Slots past the end of the data get empty text and no listener, as they have no link to open.
     */
    private void bindClassifyViewHolder(ClassiViewHolder holder, CourseClassifyEntity viewModel) {
        // A null model or type list returns before any slot is touched.
        if (viewModel == null || viewModel.getType() == null) {
            return;
        }
        final List<CourseTypeEntity> types = viewModel.getType();
        int ViewSize = holder.textViews.size();
        int dataSize = types.size();

        for (int i = 0; i < ViewSize; i++) {
            if (i < dataSize) {
                holder.textViews.get(i).setText(types.get(i).getCourseTypeName());
                // Copies the loop index into a final local so the listener reads the type at this
                // slot when clicked.
                final int finalI = i;
                // This listener replaces the debouncing one ButterKnife attached in the holder's
                // constructor, so ClassiViewHolder.onClick no longer runs for a filled slot.
                holder.textViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        URLBus.doURL(types.get(finalI).getUrl(), "", mContext);
                    }
                });
            } else {
                holder.textViews.get(i).setText("");
                holder.textViews.get(i).setOnClickListener(null);
            }
        }
    }

    private void bindBannerViewHolder(BannerViewHolder holder, CourseBannerEntity viewModel) {
        if (viewModel == null || viewModel.getBanner() == null) {
            return;
        }
        // Skips when the banner list is missing; otherwise the whole list goes to the pager.
        initViewPager(holder, viewModel.getBanner());
    }

    private void initViewPager(BannerViewHolder holer, List<ShowFragmentResponseEntity.Data.BannerEntity> bannerEntities) {
        holer.viewPagerShowFragment.setData(bannerEntities, true);
    }

    /**
     * Fills up to five slots from the model's list and is shared by the recycler row and each page
     * of CourseTypeAdapter. Example: a list of 3 shows slots 0 to 2 with name, picture and link,
     * and sets slots 3 and 4 to GONE.
     */
    private void bindCourseTypeViewHolder(CourseTypeViewHolder holder, CourseTypeListEntity viewModel) {
        if (viewModel == null) {
            return;
        }
        // An empty or missing list returns before the loop, so no slot's visibility changes.
        if (viewModel.getList() == null || viewModel.getList().size() < 1) {
            return;
        }
        final List<CourseTypeEntity> courseType = viewModel.getList();
        int ViewSize = holder.views.size();
        int dataSize = courseType.size();

        for (int i = 0; i < ViewSize; i++) {

            if (i < dataSize) {
                // Visibility is set back to VISIBLE because a reused holder may have hidden this
                // slot for a shorter list.
                holder.views.get(i).setVisibility(View.VISIBLE);

                holder.textViews.get(i).setText(courseType.get(i).getCourseTypeName());
                // A new loader request per slot targets that slot's ImageView with the type's
                // picture URL.
                ImageLoader imageLoader = new ImageLoader.Builder().url(courseType.get(i).getPic())
                        .imgView(holder.imageViews.get(i)).build();

                ImageLoaderHelp.getInstance().loadImage(mContext, imageLoader);
                final int finalI = i;
                holder.views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        URLBus.doURL(courseType.get(finalI).getUrl(), "", mContext);
                    }
                });
            } else {

                // Hidden slots keep any earlier listener, but a GONE view takes no clicks.
                holder.views.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the group name and shows the more link except for the group named
     * ShowFragment.liveCourse. The click maps the group name to one of three UrlCon links; any
     * other name, liveCourse included, does nothing. The listener is set even when the link is
     * hidden.
     */
    private void bindCourseGroupViewHolder(CourseGroupViewHolder holder, final CourseGroupEntity courseVM) {
        holder.tvDirectory.setText(courseVM.getGroupName());
        if (ShowFragment.liveCourse.equals(courseVM.getGroupName())) {
            holder.moreSameTypeCourse.setVisibility(View.GONE);
        } else {
            holder.moreSameTypeCourse.setVisibility(View.VISIBLE);
        }
        holder.moreSameTypeCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShowFragment.learnSchollCourse.equals(courseVM.getGroupName())) {
                    URLBus.doURL(UrlCon.learnSchollUrl, "", mContext);
                } else if (ShowFragment.financeSchollCourse.equals(courseVM.getGroupName())) {
                    URLBus.doURL(UrlCon.financeSchollUrl, "", mContext);
                } else if (ShowFragment.onlineCourse.equals(courseVM.getGroupName())) {
                    URLBus.doURL(UrlCon.onlineUrl, "", mContext);
                }
            }
        });

    }

    private void bindCourseViewHolder(CourseViewHolder holder, final CourseEntity courseVM) {
        ImageLoader imageLoader = new ImageLoader.Builder().url(courseVM.getPic())
                .imgView(holder.ivCoursePic).build();
        ImageLoaderHelp.getInstance().loadImage(mContext, imageLoader);
        holder.tvCourseTitle.setText(courseVM.getTitle());
        // Speaker and title are joined by three spaces; for example, speaker A with title B shows
        // "A   B".
        holder.tvSpeaker.setText(courseVM.getSpeaker() + "   " + courseVM.getSpeakerTitle());
        String tag = courseVM.getAttribute();
        // An empty or null attribute hides the tag image; an unknown non-empty value shows the
        // view but keeps whatever image it had, since no branch sets one.
        if (TextUtils.isEmpty(tag)) {
            holder.ivCourseTag.setVisibility(View.GONE);
        } else {
            holder.ivCourseTag.setVisibility(View.VISIBLE);
            if (tag.equals("free")) {
                holder.ivCourseTag.setImageResource(R.drawable.icon_mianfei);
            } else if (tag.equals("hot")) {
                holder.ivCourseTag.setImageResource(R.drawable.icon_remen);
            } else if (tag.equals("trinity")) {
                holder.ivCourseTag.setImageResource(R.drawable.icon_sanweiyiti);
            } else if (tag.equals("newest")) {
                holder.ivCourseTag.setImageResource(R.drawable.icon_zuixin);
            } else if (tag.equals("recommend")) {
                holder.ivCourseTag.setImageResource(R.drawable.icon_tuijian);
            }
        }
        // The view type decides the trailing label. courseWithTime shows tvTime;
        // courseWithAudienceNum shows the audience count with a rounded background and a fixed
        // suffix; courseWithPrice shows the price after a currency sign with no background; plain
        // course hides both.
        if (courseVM.getVmType() == BaseCourseVM.Type.courseWithTime) {
            holder.tvSubscribeNum.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(courseVM.getTime());
        } else if (courseVM.getVmType() == BaseCourseVM.Type.courseWithAudienceNum) {
            holder.tvSubscribeNum.setVisibility(View.VISIBLE);
            holder.tvSubscribeNum.setBackgroundResource(R.drawable.icon_yuanjiaodi);
            holder.tvSubscribeNum.setText(courseVM.getAudience() + "观看");
            holder.tvTime.setVisibility(View.GONE);
        } else if (courseVM.getVmType() == BaseCourseVM.Type.courseWithPrice) {
            holder.tvSubscribeNum.setVisibility(View.VISIBLE);
            // Resource 0 removes the background left by an audience-count bind on a reused holder.
            holder.tvSubscribeNum.setBackgroundResource(0);
            holder.tvSubscribeNum.setText("￥ " + courseVM.getPrice());
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvSubscribeNum.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
        }
        holder.courseRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = courseVM.getUrl();
                // Opens the course URL, passing a fixed label as the second argument.
                URLBus.doURL(url, "课程详情页", mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCourseVMList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's getVmType is the view type handed to onCreateViewHolder, so it must be one
        // of the BaseCourseVM.Type values that method handles.
        BaseCourseVM vm = mCourseVMList.get(position);
        return vm.getVmType();
    }

    /**
     * Holder for a row of five course-type slots; the constructor gathers the bound fields into
     * three parallel lists indexed 0 to 4, which the bind method walks by position.
     */
    class CourseTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivType1)
        ImageView ivType1;
        @BindView(R.id.ivType2)
        ImageView ivType2;
        @BindView(R.id.ivType3)
        ImageView ivType3;
        @BindView(R.id.ivType4)
        ImageView ivType4;
        @BindView(R.id.ivType5)
        ImageView ivType5;
        @BindView(R.id.tvType1)
        TextView tvType1;
        @BindView(R.id.tvType2)
        TextView tvType2;
        @BindView(R.id.tvType3)
        TextView tvType3;
        @BindView(R.id.tvType4)
        TextView tvType4;
        @BindView(R.id.tvType5)
        TextView tvType5;
        /**
         * Filled in the constructor after ButterKnife.bind, so index i in each of the three lists
         * refers to the same slot.
         */
        List<TextView> textViews = new ArrayList<>();
        List<ImageView> imageViews = new ArrayList<>();
        List<View> views = new ArrayList<>();

        @BindView(R.id.type1)
        LinearLayout type1;
        @BindView(R.id.type2)
        LinearLayout type2;
        @BindView(R.id.type3)
        LinearLayout type3;
        @BindView(R.id.type4)
        LinearLayout type4;
        @BindView(R.id.type5)
        LinearLayout type5;

        public CourseTypeViewHolder(View view) {
            super(view);
            // bind must run before the lists are filled, otherwise null fields would be added.
            ButterKnife.bind(this, view);
            textViews.add(tvType1);
            textViews.add(tvType2);
            textViews.add(tvType3);
            textViews.add(tvType4);
            textViews.add(tvType5);
            imageViews.add(ivType1);
            imageViews.add(ivType2);
            imageViews.add(ivType3);
            imageViews.add(ivType4);
            imageViews.add(ivType5);

            views.add(type1);
            views.add(type2);
            views.add(type3);
            views.add(type4);
            views.add(type5);
        }
    }

    /**
     * Provides pages of course-type rows for the category pager. Each page is a freshly inflated
     * course-type layout bound with the outer adapter's bindCourseTypeViewHolder, which this class
     * can call because it is an inner class. Its own mContext shadows the outer one, but that
     * method reads the outer field.
     */
    public class CourseTypeAdapter extends PagerAdapter {
        private List<CourseTypeListEntity> courseTypeVM;
        private Context mContext;

        public CourseTypeAdapter(List<CourseTypeListEntity> courseTypeVM, Context context) {
            this.courseTypeVM = courseTypeVM;
            mContext = context;
        }

        @Override
        public int getCount() {
            return courseTypeVM.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the root's layout attributes are not applied; the view
            // is then added to the container below.
            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_show_fragment_course_type, null);

            CourseTypeViewHolder holder = new CourseTypeViewHolder(inflate);
            bindCourseTypeViewHolder(holder, courseTypeVM.get(position));
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

    /**
     * Holder shared by the course, courseWithTime, courseWithPrice and courseWithAudienceNum rows.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivCoursePic)
        ImageView ivCoursePic;
        @BindView(R.id.ivCourseTag)
        ImageView ivCourseTag;
        @BindView(R.id.tvCourseTitle)
        TextView tvCourseTitle;
        @BindView(R.id.tvSpeaker)
        TextView tvSpeaker;
        @BindView(R.id.tvSubscribeNum)
        TextView tvSubscribeNum;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.courseRootView)
        View courseRootView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a group header: the name plus the more link that bindCourseGroupViewHolder shows
     * or hides.
     */
    class CourseGroupViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.moreSameTypeCourse)
        TextView moreSameTypeCourse;
        @BindView(R.id.tvDirectory)
        TextView tvDirectory;

        public CourseGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder whose only view is the banner pager, filled by initViewPager.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewPagerShowFragment)
        CustomViewPager viewPagerShowFragment;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder whose pager receives a CourseTypeAdapter at each bind.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.typeViewPager)
        ViewPager typeViewPager;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for up to ten category labels, gathered into textViews in order 1 to 10 for
     * bindClassifyViewHolder.
     */
    public class ClassiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvClassify1)
        TextView tvClassify1;
        @BindView(R.id.tvClassify2)
        TextView tvClassify2;
        @BindView(R.id.tvClassify3)
        TextView tvClassify3;
        @BindView(R.id.tvClassify4)
        TextView tvClassify4;
        @BindView(R.id.tvClassify5)
        TextView tvClassify5;
        @BindView(R.id.tvClassify6)
        TextView tvClassify6;
        @BindView(R.id.tvClassify7)
        TextView tvClassify7;
        @BindView(R.id.tvClassify8)
        TextView tvClassify8;
        @BindView(R.id.tvClassify9)
        TextView tvClassify9;
        @BindView(R.id.tvClassify10)
        TextView tvClassify10;

        List<TextView> textViews = new ArrayList<>();

        public ClassiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            textViews.add(tvClassify1);
            textViews.add(tvClassify2);
            textViews.add(tvClassify3);
            textViews.add(tvClassify4);
            textViews.add(tvClassify5);
            textViews.add(tvClassify6);
            textViews.add(tvClassify7);
            textViews.add(tvClassify8);
            textViews.add(tvClassify9);
            textViews.add(tvClassify10);
        }

        @OnClick({R.id.tvClassify1, R.id.tvClassify2, R.id.tvClassify3, R.id.tvClassify4, R.id.tvClassify5, R.id.tvClassify6, R.id.tvClassify7, R.id.tvClassify8, R.id.tvClassify9, R.id.tvClassify10})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvClassify1:
                case R.id.tvClassify2:
                case R.id.tvClassify3:
                case R.id.tvClassify4:
                case R.id.tvClassify5:
                case R.id.tvClassify6:
                case R.id.tvClassify7:
                case R.id.tvClassify8:
                case R.id.tvClassify9:
                case R.id.tvClassify10:
                    break;
            }
        }
    }

    /**
     * Holder for the single tip line.
     */
    public class TipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTip)
        TextView tvTip;

        public TipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the city picker row: the header, the current city, the other-city toggle and ten
     * city slots, with the slots gathered into textViews in order.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDirectory)
        TextView tvDirectory;
        @BindView(R.id.layoutDirectory)
        LinearLayout layoutDirectory;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.tvOtherCity)
        TextView tvOtherCity;
        @BindView(R.id.tvCity1)
        TextView tvCity1;
        @BindView(R.id.tvCity2)
        TextView tvCity2;
        @BindView(R.id.tvCity3)
        TextView tvCity3;
        @BindView(R.id.tvCity4)
        TextView tvCity4;
        @BindView(R.id.tvCity5)
        TextView tvCity5;
        @BindView(R.id.tvCity6)
        TextView tvCity6;
        @BindView(R.id.tvCity7)
        TextView tvCity7;
        @BindView(R.id.tvCity8)
        TextView tvCity8;
        @BindView(R.id.tvCity9)
        TextView tvCity9;
        @BindView(R.id.tvCity10)
        TextView tvCity10;
        @BindView(R.id.cityView)
        LinearLayout cityView;

        /**
         * Same order as the slots filled by bindLocationViewHolder, so index i maps to location i.
         */
        List<TextView> textViews = new ArrayList<>();

        public LocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            textViews.add(tvCity1);
            textViews.add(tvCity2);
            textViews.add(tvCity3);
            textViews.add(tvCity4);
            textViews.add(tvCity5);
            textViews.add(tvCity6);
            textViews.add(tvCity7);
            textViews.add(tvCity8);
            textViews.add(tvCity9);
            textViews.add(tvCity10);
        }

        @OnClick({R.id.moreSameTypeCourse, R.id.tvDirectory, R.id.layoutDirectory, R.id.tvLocation, R.id.tvOtherCity, R.id.tvCity1, R.id.tvCity2, R.id.tvCity3, R.id.tvCity4, R.id.tvCity5, R.id.tvCity6, R.id.tvCity7, R.id.tvCity8, R.id.tvCity9, R.id.tvCity10, R.id.cityView
        })
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvOtherCity:
                    switchCityListViewVisibility(view);
                    break;
                case R.id.tvCity1:
                case R.id.tvCity2:
                case R.id.tvCity3:
                case R.id.tvCity4:
                case R.id.tvCity5:
                case R.id.tvCity6:
                case R.id.tvCity7:
                case R.id.tvCity8:
                case R.id.tvCity9:
                case R.id.tvCity10:
                    // The city is cached before the event is posted, so a subscriber reading
                    // UserData sees the new choice.
                    cacheLocationCity(view);
                    switchCityListViewVisibility(view);
                    EventBus.getDefault().post(new RefreshOfflineCourseEvent());
                    break;
                case R.id.moreSameTypeCourse:
                    // Opens the offline course link; the moreSameTypeCourse view reaches here only
                    // through its method-only binding.
                    URLBus.doURL(UrlCon.offlineUrl,"",mContext);
                    break;
            }
        }

        /**
         * Builds an AreaEntity from the slot's text and the area id stored in its tag. An empty
         * slot is skipped, so UserData keeps the previous city.
         */
        private void cacheLocationCity(View view) {
            String cityName = ((TextView) view).getText().toString();
            // The tag set by bindLocationViewHolder is unboxed to int here.
            int cityId = (int) view.getTag();
            if (!TextUtils.isEmpty(cityName)) {
                AreaEntity entity = new AreaEntity();
                entity.setArea(cityName);
                entity.setId(cityId);
                UserData.setLocationCity(entity);
            }
        }

        /**
         * Toggles cityView between VISIBLE and GONE and sets tvOtherCity's right-hand drawable to
         * match: icon_xiajiantou when the list is hidden, icon_shangjiantou when it is shown. The
         * passed view only supplies a Context for the resources.
         */
        private void switchCityListViewVisibility(View view) {
            if (cityView.getVisibility() == View.VISIBLE) {
                cityView.setVisibility(View.GONE);
                tvOtherCity.setCompoundDrawablesWithIntrinsicBounds(null, null, view.getContext().getResources().getDrawable(R.drawable.icon_xiajiantou), null);

            } else {
                cityView.setVisibility(View.VISIBLE);
                tvOtherCity.setCompoundDrawablesWithIntrinsicBounds(null, null, view.getContext().getResources().getDrawable(R.drawable.icon_shangjiantou), null);
            }
        }
    }

}
