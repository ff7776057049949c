/*
 * Shows one topic fetched with LiveRoomAPI.getTopicInfo: its name, banner, time, state badge,
 * description and a horizontal guest list, and lets the user enter its live room. initData picks
 * the topic id from the intent, and initView sets the header and sends the request. On success the
 * callback fills the views and, once the description is laid out, decides whether the expand and
 * collapse toggle is needed. Entering checks in directly when the topic has no shows; otherwise it
 * saves the id and show list in SPHelp for TopicShowActivity, and a user listed as a guest goes
 * straight into the first show. onNewIntent reruns initData and initView, so a reused instance
 * reloads for the new topic.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.TopicGuestAdaper;
import com.zendenor.xuehu.business.EnterRoomBus;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.TopicState;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.ActivityHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.util.List;

import retrofit2.Response;

public class TopicInfoActivity extends BaseFragmentActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTopicName)
    TextView tvTopicName;
    @BindView(R.id.ivBroadcastBanner)
    ImageView ivBroadcastBanner;
    @BindView(R.id.tvTopicTime)
    TextView tvTopicTime;
    @BindView(R.id.ivTopicState)
    ImageView ivTopicState;
    @BindView(R.id.tvTopicInfo)
    TextView tvTopicInfo;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvEnterLiveRoom)
    TextView tvEnterLiveRoom;

    /**
     * Stays null until a request succeeds with a body holding data; enterLiveRoom does nothing
     * while it is null.
     */
    private TopicInfoResponseEntity.TopicInfo data;

    /**
     * Six lines is both the collapsed height of the description and the line count it must exceed
     * before the toggle appears.
     */
    private static final int TopicInfoMaxLine = 6;
    /**
     * Kept when the intent carries no non-empty topic id.
     */
    private String topicId = "36";

    /**
     * Set again on each tap of a topic with shows: false when the user is one of its guests, who
     * enters the first show directly instead of picking one.
     */
    private boolean needSelectShow = true;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_topic_info;
    }

    @Override
    protected void initData() {
        super.initData();

        String t = getIntent().getStringExtra(IntentKey.topicId);
        // TextUtils.isEmpty treats null and "" alike, and topicId is never reset, so after
        // onNewIntent with no id the previous topic's id is reused.
        if(!TextUtils.isEmpty(t))
            topicId = t;

        LogHelp.d("lyg", "TopicInfoActivity topicId: " + topicId);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("直播间");
        ivMenu.setVisibility(View.GONE);

        // The loading view is cancelled in both onSuccess and onFailure.
        LoadProgressView.getInstance().showLoad(this);
        LiveRoomAPI.getTopicInfo(topicId, new BaseCallBack<TopicInfoResponseEntity>() {
            @Override
            public void onSuccess(Response<TopicInfoResponseEntity> response) {
                LoadProgressView.getInstance().cancelLoad();
                data = response.body().getData();
                if(data != null) {

                    // The guests are stored in LiveRoomAPI and then shown in the list.
                    LiveRoomAPI.saveGuestList(data.getGuestList());
                    setGuestList(data.getGuestList());
                    tvTopicName.setText(data.getName());

                    ImageLoaderHelp.getInstance().loadTopicInfoBannerPic(TopicInfoActivity.this, data.getImgUrl(), ivBroadcastBanner);
                    tvTopicTime.setText(data.getTime());
                    setTopicState(data.getState());

                    tvTopicInfo.setText(data.getInfo());
                    // The line count is only known after layout
                    tvTopicInfo.post(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogHelp.d("lyg", "topicInfo line num: " + tvTopicInfo.getLineCount());
                                    // Example: eight laid-out lines exceed six, so ivMore appears
                                    // with a non-null tag and switchTopicInfoDisplay collapses the
                                    // text to six lines and clears the tag.
                                    if(tvTopicInfo.getLineCount() > TopicInfoMaxLine) {
                                        ivMore.setVisibility(View.VISIBLE);
                                        ivMore.setTag(VisibleType);
                                        switchTopicInfoDisplay();
                                    }else{
                                        // With six lines or fewer the toggle stays hidden and the
                                        // line limit is left unchanged.
                                        ivMore.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    });


                }

            }
            @Override
            public void onFailure(StateException exception) {
                // On failure the spinner is removed and the views keep whatever they showed
                // before.
                LoadProgressView.getInstance().cancelLoad();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initData reads the topic id through getIntent, which would
        // otherwise still return the first intent.
        setIntent(intent);
        initData();
        initView();
    }

    @OnClick({R.id.ivBack, R.id.tvEnterLiveRoom, R.id.ivMore})
    public void onClick(View view) {
        // One handler serves the three views bound with @OnClick; other ids fall through doing
        // nothing.
        switch (view.getId()) {
            case R.id.ivMore:
                switchTopicInfoDisplay();
                break;
            case R.id.tvEnterLiveRoom:


                enterLiveRoom();

                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }


    private void enterLiveRoom() {
        if(data != null) {

            // The topic name is stored before either entry path runs.
            SPHelp.getInstance().put(Constant.SP.broadcastName, data.getName());

            List<TopicInfoResponseEntity.Show> showList = data.getShowList();

            // An isShow of 0 checks in with a null show; a nonzero isShow with a null or empty
            // show list does nothing.
            if(data.getIsShow() == 0) {
                LogHelp.e("lyg", "没有专场");
                new EnterRoomBus(this, topicId, null).checkinRoom("0");
            } else if (showList != null && showList.size() > 0) {
                // TopicShowActivity reads these two keys back in its initData.
                SPHelp.getInstance().put(Constant.SP.topicId, topicId);
                SPHelp.getInstance().saveDao(Constant.SP.showList, showList);

                List<TopicInfoResponseEntity.TopicInfo.Guest> guestList = data.getGuestList();

                // Guests go straight into the first show, everyone else picks one
                needSelectShow = true;
                // The first guest whose user id matches UserData.getUserId checks in to
                // showList.get(0), and the loop stops there.
                for(TopicInfoResponseEntity.TopicInfo.Guest guest: guestList){
                    if(guest != null && guest.getUserId() == UserData.getUserId()){
                        needSelectShow = false;
                        new EnterRoomBus(this, topicId, showList.get(0)).checkinRoom("0");
                        break;
                    }
                }
                // When no guest matched, the user picks a show in TopicShowActivity.
                if(needSelectShow)
                    ActivityHelp.toActivity(this, TopicShowActivity.class);

            }

        }
    }


    /**
     * Any non-null tag means expanded to switchTopicInfoDisplay, so the exact value does not
     * matter.
     */
    private static final String VisibleType = "visible";

    // A null tag means the text is currently collapsed
    private void switchTopicInfoDisplay(){
        Object tag = ivMore.getTag();
        // Null tag: lift the line limit, show the collapse icon and tag "full"; otherwise cap at
        // six lines, show the expand icon and clear the tag.
        if(tag == null) {
            tvTopicInfo.setMaxLines(Integer.MAX_VALUE);
            ivMore.setImageResource(R.drawable.icon_shouqijieshao);
            ivMore.setTag("full");
        }else {
            tvTopicInfo.setMaxLines(TopicInfoMaxLine);
            ivMore.setImageResource(R.drawable.icon_zhankaijieshao);
            ivMore.setTag(null);
        }
    }

    private void setTopicState(int state){

        // The raw state goes to LiveRoomAPI before the badge is chosen.
        LiveRoomAPI.setTopicBroadcastStatus(state);
        ivTopicState.setVisibility(View.VISIBLE);

        // broadcast and finished get their own icons; every other value from TopicState.fromValue
        // shows the not-started icon.
        switch (TopicState.fromValue(state)){
            case broadcast: //直播中
                ivTopicState.setImageResource(R.drawable.icon_yikaishi);
                break;
            case finished: //已结束
                ivTopicState.setImageResource(R.drawable.icon_yijieshu);
                break;
            default: //未开始
                ivTopicState.setImageResource(R.drawable.icon_weikaishi);
                break;
        }

    }

    private void setGuestList(List<TopicInfoResponseEntity.TopicInfo.Guest> guestLists){

        // A new layout manager and adapter are built on each load, so a reload replaces the
        // previous guest list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        TopicGuestAdaper adaper = new TopicGuestAdaper(this,
                R.layout.item_topic_guest,
                guestLists);
        recyclerView.setAdapter(adaper);
    }

}
