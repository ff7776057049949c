/*
 * Shows a paged list of questions for the current topic, with a text box for sending new
 * questions. Each start or refresh resets paging and loads the first page. Reaching the end of the
 * list asks for the next page, keyed by the message id of the last loaded question. Each response
 * is turned into rows, and a section header goes before the first hot and the first new question;
 * flags stop either header being added twice until the next refresh. A successful send triggers a
 * refresh, and the input row shows only for users whose room group is normal or present.
 */
package com.zendenor.xuehu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.QuestionAdapter;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.MessageChannel;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.PageRoll;
import com.zendenor.xuehu.model.QuestionSection;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.UserPermission;
import com.zendenor.xuehu.model.response.QuestionResponseEntity;
import com.zendenor.xuehu.model.response.SendMessageResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.QuestionAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.utils.SPHelp;
import com.zendenor.xuehu.viewmodel.QuestionVM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 提问列表
 */

public class QuestionFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvQuestion)
    RecyclerView rvQuestion;
    @BindView(R.id.srlQuestion)
    SwipeRefreshLayout srlQuestion;
    @BindView(R.id.btnSend)Button btnSend;
    @BindView(R.id.etMessage)EditText etMessage;
    @BindView(R.id.layoutInput)
    LinearLayout layoutInput;

    private QuestionAdapter adapter;

    /**
     * This default holds only until initData reads the stored topic id.
     */
    private String topicId = "36";
    private String showId;
    /**
     * The message id to page from: "0" on refresh, otherwise the id of the last loaded question.
     */
    private String msgId = "0";
    /**
     * This is sent to the server as the page size and is also the threshold for deciding whether
     * more pages may exist.
     */
    private int pageSize = 5;
    private String roll = PageRoll.Up.getValue();
    /**
     * Set by onRefresh so that the next successful load replaces questionList instead of appending
     * to it.
     */
    private boolean isRefresh;

    /**
     * These record whether the hot and new headers are already in questionList; both are cleared
     * on refresh.
     */
    private boolean addedHotGroupName;
    private boolean addedNewGroupName;

    /**
     * The backing list shared with the adapter; it holds both header rows and question rows.
     */
    List<QuestionVM> questionList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_question;
    }

    @Override
    public void initData() {
        super.initData();
        topicId = SPHelp.getInstance().getString(Constant.SP.topicId);
        showId = SPHelp.getInstance().getString(Constant.SP.showId);
    }

    @Override
    public void initView() {
        super.initView();
        initKeyboard();
        initQuestionList();
    }

    private void initKeyboard() {
        // Users in any other room group get no input row and so cannot ask.
        if (UserData.getRoomUserGroupId()  == UserPermission.normal.getValue() || UserData.getRoomUserGroupId()== UserPermission.present.getValue()){
            layoutInput.setVisibility(View.VISIBLE);
            etMessage.setHint("向老师提出问题...");
        }else {
            layoutInput.setVisibility(View.GONE);
        }


    }

    private void initQuestionList() {
        // Touching the list hides the keyboard; returning false lets the list still handle the
        // touch and scroll.
        rvQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                QuestionFragment.this.hideSoftKeyboard();
                return false;
            }
        });
        srlQuestion.setOnRefreshListener(this);
        adapter = new QuestionAdapter(getActivity(), R.layout.item_question, R.layout.item_question_section, questionList);
        //设置一排显示一个
        rvQuestion.setLayoutManager(new LinearLayoutManager(getContext()));
        rvQuestion.setAdapter(adapter);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        // The spinner shows at once; the first load itself is started from onStart.
        srlQuestion.setRefreshing(true);
        ImageView emptyView = new ImageView(getActivity());
        emptyView.setImageResource(R.drawable.icon_wenwenti);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the first page each time the fragment starts.
        onRefresh();
    }

    private void loadQuestionList() {
        QuestionAPI.getQuestionList(topicId, roll, msgId, "" + pageSize, new BaseCallBack<QuestionResponseEntity>() {
            @Override
            public void onSuccess(Response<QuestionResponseEntity> response) {
                QuestionResponseEntity.Data data = response.body().getData();
                List<QuestionVM> itemList = new ArrayList<>();
                // A refresh clears the old rows only when the new page arrives, so the list is not
                // blank while loading.
                if (isRefresh){
                    questionList.clear();
                    srlQuestion.setRefreshing(false);
                    isRefresh = false;
                }
                List<QuestionVM> list = getQuestionVMList(data);
                questionList.addAll(list);
                // A full page keeps load-more on. The count includes any header rows, so 4
                // questions plus one header count as 5 with pageSize 5 and keep it on, while 3
                // questions end it.
                if (list.size() >= pageSize){
                    adapter.notifyDataChangedAfterLoadMore(true);
                }else {
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFailure(StateException exception) {
                srlQuestion.setRefreshing(false);
                // Ends the refresh or load-more; paging goes on after the next refresh.
                isRefresh = false;
                adapter.notifyDataChangedAfterLoadMore(false);
            }
        });
    }

    private List<QuestionVM> getQuestionVMList(QuestionResponseEntity.Data data) {
        List<QuestionVM> list = new ArrayList<>();
        if (data!=null){
            List<QuestionResponseEntity.Data.Question> hotQuestionList = data.getHotList();
            List<QuestionResponseEntity.Data.Question> newQuestionList = data.getComList();
            // Once hot rows have been added, later pages skip the hot list until the next refresh.
            if (!addedHotGroupName){
                list.addAll(toQuestionVMList(hotQuestionList,QuestionSection.Hot));
            }

            list.addAll((toQuestionVMList(newQuestionList,QuestionSection.New)));
        }


        return list;

    }

    private List<QuestionVM> toQuestionVMList(List<QuestionResponseEntity.Data.Question> datas, QuestionSection questionSection) {
        List<QuestionVM> vmList = new ArrayList<>();
        // A null or empty list adds nothing, not even its header.
        if (datas != null && datas.size() > 0){
            if (questionSection.getValue().equals(QuestionSection.Hot.getValue()) && !addedHotGroupName){
                // The header row carries the section's value; it is flagged so later pages do not
                // repeat it.
                vmList.add(new QuestionVM(true,questionSection.getValue()));
                addedHotGroupName = true;
            }
            if (questionSection.getValue().equals(QuestionSection.New.getValue()) && !addedNewGroupName){
                vmList.add(new QuestionVM(true,questionSection.getValue()));
                addedNewGroupName = true;
            }
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                vmList.add(new QuestionVM(datas.get(i)));
            }
        }

        return vmList;
    }


    @OnClick(R.id.btnSend)
    public void onClick() {
        String message = etMessage.getText().toString();
        // Empty text sends nothing. The channel and message type are sent as their enum ordinals.
        if (!TextUtils.isEmpty(message)){
            LiveRoomAPI.sendMessage(topicId,showId, MessageChannel.question.ordinal(),""+ MessageType.textMessage.ordinal(),message,new SendMessageCallback());
        }
    }

    public class SendMessageCallback extends BaseCallBack<SendMessageResponseEntity> {

        @Override
        public void onSuccess(Response<SendMessageResponseEntity> response) {
            etMessage.setText("");
            hideSoftKeyboard();
            // Reloads from the top so the newly sent question can appear.
            srlQuestion.setRefreshing(true);
            onRefresh();
        }

        @Override
        public void onFailure(StateException exception) {

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages downward from the last row's message id. A header row carries no question, so if
        // the last row is a header, msgId keeps its previous value.
        roll=PageRoll.Down.getValue();
        // No request is made while the list is empty.
        if (questionList.size() > 0 ){
            QuestionVM questionVM = questionList.get(questionList.size() - 1);
            if (questionVM!=null && questionVM.t instanceof QuestionResponseEntity.Data.Question){
                msgId = "" + ((QuestionResponseEntity.Data.Question)questionVM.t).getMsgId();
            }
            loadQuestionList();
        }

    }

    @Override
    public void onRefresh() {
        // Resets to the first page by rolling up from msgId "0", clearing both header flags and
        // marking the load as a refresh.
        roll = PageRoll.Up.getValue();
        msgId = "0";
        isRefresh=true;
        addedNewGroupName = false;
        addedHotGroupName = false;
        loadQuestionList();
    }
}
