/*
 * Shows the home course list. It fetches one page of course data for the user's location, flattens
 * it into an ordered list of typed row models and hands that list to a course adapter on a
 * pull-to-refresh recycler. initData starts the request, keeps a successful result in the data
 * field and caches it; refreshView rebuilds the rows through getCourseVMList and shows either the
 * list or the empty view. On a network error the cached data is shown instead. A refresh event
 * refetches only the offline courses, patches them into data and rebuilds the rows.
 */
package com.zendenor.xuehu.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.CourseListAdapter;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.AreaEntity;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.CourseBannerEntity;
import com.zendenor.xuehu.model.CourseCategoryEntity;
import com.zendenor.xuehu.model.CourseClassifyEntity;
import com.zendenor.xuehu.model.CourseEntity;
import com.zendenor.xuehu.model.CourseGroupEntity;
import com.zendenor.xuehu.model.CourseTipEntity;
import com.zendenor.xuehu.model.CourseTypeEntity;
import com.zendenor.xuehu.model.CourseTypeListEntity;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.UrlCon;
import com.zendenor.xuehu.model.event.RefreshOfflineCourseEvent;
import com.zendenor.xuehu.model.response.CourseLoactionEntity;
import com.zendenor.xuehu.model.response.OfflineCourseResponseEntity;
import com.zendenor.xuehu.model.response.ShowFragmentResponseEntity;
import com.zendenor.xuehu.netinterface.LoginAPI;
import com.zendenor.xuehu.netinterface.ShowFragmentAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.ActivityHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;
import com.zendenor.xuehu.viewmodel.BaseCourseVM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import yuan.kuo.yu.view.YRecycleview;

public class ShowFragment extends BaseFragment {
    /**
     * Group header titles that getCourseVMList places above the matching course sections.
     */
    public static String liveCourse = "直播预告";
    public static String learnSchollCourse = "学道家塾";
    public static String financeSchollCourse = "财道家塾";
    public static String onlineCourse = "线上课程";
    public static String offlineCourse = "面授课程";

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.recycleView)
    YRecycleview recycleView;

    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Current rows. Every rebuild replaces this list, and each load resets it to an empty list
     * when it starts.
     */
    private List<BaseCourseVM> mCourseVMList;

    private CourseListAdapter mAdapter;

    @Override
    public int getContentId() {
        return R.layout.fragment_show;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hidden before each reload; the load callbacks show it again when no rows result or the
        // request fails without the network-error fallback.
        emptyView.setVisibility(View.GONE);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshOfflineCourseEvent event) {
        // Concatenation turns the location id into the string the API takes.
        String areaId = "" + UserData.getLocationId();
        ShowFragmentAPI.getOfflineCourse(areaId, new BaseCallBack<OfflineCourseResponseEntity>() {
            @Override
            public void onSuccess(Response<OfflineCourseResponseEntity> response) {
                // Skipped until a full load has produced data, so that there is something to
                // patch.
                if (response.body().getData() != null && mCourseVMList != null && data != null) {
                    data.setOffLineCourse(response.body().getData().getOffLineCourse());
                    mCourseVMList = getCourseVMList(data);
                    // The existing adapter receives the new list; unlike refreshView, no new
                    // adapter or layout manager is created here.
                    mAdapter.setmCourseVMList(mCourseVMList);
                }
            }

            @Override
            public void onFailure(StateException e) {
                LogHelp.d("lyg", "刷新面授课程失败：\n" + e.getMessage());
            }
        });
    }

    @Override
    public void initData() {
        Log.i("XueHu", "ui--ShowFragment--initData()");
        String areaId = ""+ UserData.getLocationId();
        // The loader stays up until either callback cancels it.
        LoadProgressView.getInstance().showLoad(getActivity());
        mCourseVMList = new ArrayList<>();
        ShowFragmentAPI.get(areaId, new BaseCallBack<ShowFragmentResponseEntity>() {
            @Override
            public void onSuccess(Response<ShowFragmentResponseEntity> response) {
                LoadProgressView.getInstance().cancelLoad();
                // Ends the pull-to-refresh animation in both outcomes, since a pull may have
                // started this load.
                recycleView.setReFreshComplete();
                Log.i("XueHu", "model.response--ShowFragmentResponseEntity--getData()");
                data = response.body().getData();
                refreshView(data);
                if(data != null) {
                    // Only non-null data is cached, so a later network failure falls back to the
                    // last good page.
                    SPHelp.getInstance().saveDao(Constant.SP.ShowFragment, data);
                }
            }

            @Override
            public void onFailure(StateException e) {
                LoadProgressView.getInstance().cancelLoad();
                recycleView.setReFreshComplete();
                // Only the network-error code uses the cache. Any other failure, including a null
                // e, only shows the empty view.
                if (e != null && Constant.Code.NetError == e.getCode()) {
                    refreshView(SPHelp.getInstance().getDao(Constant.SP.ShowFragment, ShowFragmentResponseEntity.Data.class));
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Page data from the last successful full load, which onEvent patches with new offline
     * courses. The cache fallback does not assign it.
     */
    private ShowFragmentResponseEntity.Data data;

    private void refreshView(ShowFragmentResponseEntity.Data data) {
        Log.i("XueHu", "ui--ShowFragment--refreshView()");
        mCourseVMList = getCourseVMList(data);
        // The list can be empty only when data is null, because with non-null data getCourseVMList
        // always adds at least the banner row.
        if (mCourseVMList.size() < 1) {//数据为0
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // Each non-empty refresh installs a fresh layout manager and adapter over the new row
            // list.
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new CourseListAdapter(getActivity(), mCourseVMList);
            Log.i("XueHu", "ui--recycleView--setAdapater()/setLoadMoreEnabled()/setRefreshAndLoadMoreListener()");
            recycleView.setAdapter(mAdapter);
            // The page is one fixed response, so only pull-to-refresh is enabled.
            recycleView.setLoadMoreEnabled(false);
            recycleView.setRefreshAndLoadMoreListener(new YRecycleview.OnRefreshAndLoadMoreListener() {

                @Override
                public void onRefresh() {
                    // Posting with zero delay defers the reload until the current callback has
                    // returned, so it does not start inside the recycler's refresh handling.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 0);
                }

                @Override
                public void onLoadMore() {
                }
            });

        }
    }

    /**
     * Row order is fixed: banner, category pages, tips, then the live, learn-school,
     * finance-school and online sections. Each section is a header followed by its courses, and
     * the two school sections also end with a course-type row. Last come the location row, the
     * offline courses and the classify row.
     */
    private List<BaseCourseVM> getCourseVMList(ShowFragmentResponseEntity.Data data) {
        Log.i("XueHu", "ui--ShowFragment--getCourseVMList()");
        List<BaseCourseVM> courseVMList = new ArrayList<>();
        if (data != null) {

            bannerEntityToVM(courseVMList, data.getRollBanner());
            categoryEntityToVm(courseVMList, data.getCourseTypeList());
            // Tips need a login; for guests the tip row is left out entirely.
            if (LoginAPI.isLogined(getActivity())) {
                tipEntityToVM(courseVMList, data.getTips());
            }

            addGroupVm(courseVMList, data.getLiveCourseAdv(), null, liveCourse);
            courseEntityToVM(courseVMList, data.getLiveCourseAdv(), BaseCourseVM.Type.courseWithTime);

            addGroupVm(courseVMList, data.getLearnSchoolList(), data.getLearnSchoolTypeList(), learnSchollCourse);
            courseEntityToVM(courseVMList, data.getLearnSchoolList(), BaseCourseVM.Type.course);
            courseTypeEntityToVM(courseVMList, data.getLearnSchoolTypeList());

            addGroupVm(courseVMList, data.getFinanceSchoolList(), data.getFinanceSchoolTypeList(), financeSchollCourse);
            courseEntityToVM(courseVMList, data.getFinanceSchoolList(), BaseCourseVM.Type.course);
            courseTypeEntityToVM(courseVMList, data.getFinanceSchoolTypeList());

            addGroupVm(courseVMList, data.getOnLineCourse(), null, onlineCourse);
            courseEntityToVM(courseVMList, data.getOnLineCourse(), BaseCourseVM.Type.courseWithAudienceNum);

            areaEntityToVM(courseVMList, data.getOffLineArea());
            // Offline courses get no group header; the location row sits before them instead.
            courseEntityToVM(courseVMList, data.getOffLineCourse(), BaseCourseVM.Type.courseWithPrice);//面授课程
            classityEntityToVM(courseVMList, data.getCourseClassifyList());
        }
        return courseVMList;
    }

    private void addGroupVm(List<BaseCourseVM> courseVMList, List<CourseEntity> courseEntityList, List<CourseTypeEntity> typeEntityList, String name) {
        // A header is added only if the section has at least one course or one course type, so
        // empty sections show no title.
        if ((courseEntityList != null && courseEntityList.size() > 0) || (typeEntityList != null && typeEntityList.size() > 0)) {
            CourseGroupEntity groupEntity = new CourseGroupEntity();
            groupEntity.setVmType(BaseCourseVM.Type.group);
            groupEntity.setGroupName(name);
            courseVMList.add(groupEntity);
        }
    }

    private void classityEntityToVM(List<BaseCourseVM> courseVMList, List<CourseTypeEntity> typeEntityList) {
        // Like the banner, tip, location and course-type builders, this adds its row even for a
        // null or empty list.
        CourseClassifyEntity entity = new CourseClassifyEntity();
        entity.setVmType(BaseCourseVM.Type.classify);
        entity.setType(typeEntityList);
        courseVMList.add(entity);
    }

    private void tipEntityToVM(List<BaseCourseVM> courseVMList, List<ShowFragmentResponseEntity.Data.TipEntity> tips) {
        CourseTipEntity entity = new CourseTipEntity();
        entity.setVmType(BaseCourseVM.Type.tip);
        entity.setTips(tips);
        courseVMList.add(entity);
    }

    private void areaEntityToVM(List<BaseCourseVM> courseVMList, List<AreaEntity> areaEntities) {
        CourseLoactionEntity areaEntity = new CourseLoactionEntity();
        areaEntity.setVmType(BaseCourseVM.Type.location);
        areaEntity.setLocations(areaEntities);
        courseVMList.add(areaEntity);
    }

    private void bannerEntityToVM(List<BaseCourseVM> courseVMList, List<ShowFragmentResponseEntity.Data.BannerEntity> bannerEntities) {
        CourseBannerEntity entity = new CourseBannerEntity();
        entity.setVmType(BaseCourseVM.Type.banner);
        entity.setBanner(bannerEntities);
        courseVMList.add(entity);
    }

    private void categoryEntityToVm(List<BaseCourseVM> courseVMList, List<CourseTypeEntity> courseTypeEntities) {
        CourseCategoryEntity categoryEntity = new CourseCategoryEntity();
        categoryEntity.setVmType(BaseCourseVM.Type.category);
        List<CourseTypeListEntity> courseCategoryEntityList = new ArrayList<>();
        if (courseTypeEntities != null) {
            int categorySize = courseTypeEntities.size();
            // Splits the types into pages of five, each a subList view of the input. For 12 types
            // the pages are [0,5), [5,10) and [10,12), three in all. index is a multiple of five
            // at every page start, so the modulo test never ends the loop early; the loop stops
            // once index reaches the size.
            for (int index = 0; index % 5 == 0 && index < categorySize; ) {
                int end = index + 5;
                if (end > categorySize) {
                    end = categorySize;
                }
                CourseTypeListEntity courseCategoryEntity = new CourseTypeListEntity();
                courseCategoryEntity.setList(courseTypeEntities.subList(index, end));
                courseCategoryEntityList.add(courseCategoryEntity);
                index = end;
            }
            // A null type list adds no category row, while an empty list adds a row with no pages.
            categoryEntity.setTypeList(courseCategoryEntityList);
            courseVMList.add(categoryEntity);
        }
    }

    private void courseEntityToVM(List<BaseCourseVM> courseVMList, List<CourseEntity> courseEntities, int vmType) {
        Log.i("XueHu", "ui--ShowFragment--courseEntityToVM()");
        // Tags each course with its section's row type and adds the same objects, so the vmType
        // set here stays on the entities in the input list.
        if (courseEntities != null && courseEntities.size() > 0) {
            for (int i = 0, size = courseEntities.size(); i < size; i++) {
                courseEntities.get(i).setVmType(vmType);
            }
            courseVMList.addAll(courseEntities);
        }
    }

    private void courseTypeEntityToVM(List<BaseCourseVM> courseVMList, List<CourseTypeEntity> courseEntities) {
        CourseTypeListEntity courseTypeListEntity = new CourseTypeListEntity();
        // Added even when courseEntities is null or empty, so each school section always ends with
        // a type row, even after a skipped header.
        courseTypeListEntity.setVmType(BaseCourseVM.Type.courseType);
        courseTypeListEntity.setList(courseEntities);
        courseVMList.add(courseTypeListEntity);
    }

    @OnClick(R.id.ivSearch)
    public void onClick() {
        // Opens the course-search page in a web activity.
        ActivityHelp.showWebActivity(getActivity(), UrlCon.searchCourse, "搜索");
    }

}
