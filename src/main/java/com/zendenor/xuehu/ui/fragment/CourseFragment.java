/*
 * Shows the user's course list and reloads it on every onStart and on pull-to-refresh. onStart
 * hides both empty views and calls initData, which shows a loading overlay and starts the request.
 * On a "0" result the data is drawn and saved through SPHelp; on a network-error failure the saved
 * copy is drawn, and on any other failure empty_course is shown. refreshView builds a new layout
 * manager, adapter and refresh listener for each non-empty result, and that listener calls
 * initData again. The bound view fields must be set before onStart runs.
 */
package com.zendenor.xuehu.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.MyCourseAdapter;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.MyCourseEntity;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.CourseFragmentResponseEntity;
import com.zendenor.xuehu.netinterface.CourseFragmentAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import yuan.kuo.yu.view.YRecycleview;

/**
 * 课程
 */

public class CourseFragment extends BaseFragment {
    @BindView(R.id.mycourse_recycleview)
    YRecycleview myCourseRecycleView;
    @BindView(R.id.course_emptyView)
    RelativeLayout course_emptyView;
    @BindView(R.id.empty_course)
    RelativeLayout empty_course;
    /**
     * Last data taken from a successful response; it is also what gets saved for offline use.
     */
    private  CourseFragmentResponseEntity.Data data ;
    private List<MyCourseEntity> myCourseList;
    private MyCourseAdapter adpater;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_course;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both empty views start hidden on each visit, so an empty state left from an earlier load
        // does not show while the new request runs.
        course_emptyView.setVisibility(View.GONE);
        empty_course.setVisibility(View.GONE);
        initData();
    }
    @Override
    public void initData() {
        LoadProgressView.getInstance().showLoad(getActivity());
        myCourseList = new ArrayList<>();
        CourseFragmentAPI.get(new BaseCallBack<CourseFragmentResponseEntity>() {
            @Override
            public void onSuccess(Response<CourseFragmentResponseEntity> response) {
                // Only a result of "0" counts as success; BaseCallBack sends any other result to
                // onFailure.
                if ("0".equals(response.body().getResult())){
                    LogHelp.i("Debug","onSuccess");
                    LoadProgressView.getInstance().cancelLoad();
                    // Ends the pull-to-refresh indicator when this request came from onRefresh.
                    myCourseRecycleView.setReFreshComplete();
                    data = response.body().getData();
                    refreshView(data);
                    if (data!=null) {
                        // Only non-null data is saved, so an earlier saved list stays available
                        // for the network-error fallback.
                        SPHelp.getInstance().saveDao(Constant.SP.CourseFragment, data);
                    }
                }
            }

            @Override
            public void onFailure(StateException error) {
                LogHelp.i("Debug","onFailure");
                LoadProgressView.getInstance().cancelLoad();
                myCourseRecycleView.setReFreshComplete();
                // Only the network-error code falls back to saved data; a null error or any other
                // code shows empty_course. If the saved lookup gives null, refreshView changes
                // nothing and both empty views stay hidden.
                if (error!=null && Constant.Code.NetError==error.getCode()){
                    refreshView(SPHelp.getInstance().getDao(Constant.SP.CourseFragment,CourseFragmentResponseEntity.Data.class));
                }else{
                    empty_course.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private  void  refreshView(CourseFragmentResponseEntity.Data data){
        if (data != null) {
            // A list of size zero counts as empty and shows empty_course instead of the list.
            if( data.getList().size()<1 ){
                empty_course.setVisibility(View.VISIBLE);
            }else {
                LogHelp.i("Debug","refreshView");
                empty_course.setVisibility(View.GONE);
                myCourseList = data.getList();
                // Layout manager, adapter and listener are replaced on every refresh rather than
                // updated in place.
                myCourseRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adpater = new MyCourseAdapter(getActivity(), myCourseList);
                myCourseRecycleView.setAdapter(adpater);
                // Only refresh is used; load-more is off, so onLoadMore below is left empty.
                myCourseRecycleView.setLoadMoreEnabled(false);
                myCourseRecycleView.setRefreshAndLoadMoreListener(new YRecycleview.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        // A delay of 0 still posts initData to the current thread's looper, so it
                        // runs after this callback returns rather than inside it.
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
    }
}
