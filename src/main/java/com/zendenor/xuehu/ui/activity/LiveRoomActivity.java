/*
 * Runs the live-room screen: three paged tabs (live, questions, chat room) below a title bar,
 * backed by Hyphenate chat rooms. initData reads the topic, show and room ids and registers
 * message and chat-room listeners. initView then builds the pages and joins every room, and
 * onNewIntent reruns both in that order. onMessageReceived sorts incoming messages by type and
 * channel, checks most of them against the topic id, and turns them into EventBus events for the
 * fragments and for this activity's onEvent. onDestroy removes the client listeners, and the back
 * key or back icon stops voice playback before leaving.
 */
package com.zendenor.xuehu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.FragmentPagerListAdapter;
import com.zendenor.xuehu.business.SelectPictureBus;
import com.zendenor.xuehu.business.VoiceMessagePlayer;
import com.zendenor.xuehu.data.MessageData;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.AddMessageEvent;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.LiveRoomAuthority;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageChannel;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.event.FinishAnswerQuestionEvent;
import com.zendenor.xuehu.model.event.ShowDanmakuEven;
import com.zendenor.xuehu.model.event.SoftInputShowEvent;
import com.zendenor.xuehu.model.event.StartAnswerQuestionEvent;
import com.zendenor.xuehu.model.event.ToastQuestionEvent;
import com.zendenor.xuehu.model.event.UpdateOnlineMemberEvent;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.fragment.ChattingRoomFragment;
import com.zendenor.xuehu.ui.fragment.LiveFragment;
import com.zendenor.xuehu.ui.fragment.QuestionFragment;
import com.zendenor.xuehu.ui.widget.AlertDialog;
import com.zendenor.xuehu.ui.widget.ViewPagerNoSlide;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.MessageHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 互动直播间
 */

public class LiveRoomActivity extends BaseFragmentActivity implements EMMessageListener {

    public static final String MSG_CHANNEL = "msgChannel";//发送频道类型
    /**
     * Page indexes into fragmentList and viewPager. seleteIndex handles only these three values,
     * so any other index leaves the tabs as they are.
     */
    public static final int TAB_LIVE = 0;
    public static final int TAB_QUESTION = 1;
    public static final int TAB_CHATTING_ROOM = 2;

    @BindView(R.id.rootview)
    View rootview;
    @BindView(R.id.viewPager)
    public ViewPagerNoSlide viewPager;
    @BindView(R.id.tvLive)
    TextView tvLive;
    @BindView(R.id.tvQustion)
    TextView tvQustion;
    @BindView(R.id.tvChattingRoom)
    TextView tvChattingRoom;
    @BindView(R.id.tvMemberNum)
    TextView tvMemberNum;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;

    List<Fragment> fragmentList;
    FragmentPagerListAdapter fragmentPagerListAdapter;
    SelectPictureBus selectPictureBus;

    private String topicId;//直播的话题id
    /**
     * Starts as "0", but initData replaces it with LiveRoomAPI.getShowId(). setShowId can change
     * it later, which changes which chat messages checkShowId lets through.
     */
    private String showId = "0";
    /**
     * enterChatRoom joins every id in this list, and a destroy notice for any one of them closes
     * the screen.
     */
    private List<String> roomId; //聊天室id
    /**
     * Set from the openBarrage intent extra. It keeps its previous value when the extra is missing
     * or empty.
     */
    public int openBarrage;//弹幕设置
    /**
     * Kept apart from fragmentList because picture results from onActivityResult are sent through
     * this page.
     */
    private LiveFragment liveFragment;
    private EMChatRoomChangeListener chatRoomChangeListener;
    /**
     * Kept so that the next setRootViewObserve call can remove it before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener rootViewObserver;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void initData() {
        super.initData();
        // The ids are read before the listeners are added, because the message filters compare
        // against topicId and showId and the destroy check reads roomId.
        topicId = LiveRoomAPI.getTopicId();
        showId = LiveRoomAPI.getShowId();
        roomId = UserData.getRoomId();
        getIntentExtra(getIntent());

        // From here on, onMessageReceived handles incoming chat messages, until onDestroy removes
        // this listener.
        EMClient.getInstance().chatManager().addMessageListener(this);
        //聊天室状态监听; onNewIntent reruns this, so the listener of the run before goes first
        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        chatRoomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String destroyedRoomId, String roomName) {
                //解散
                if (roomId != null && roomId.contains(destroyedRoomId)) {
                    // One destroyed room from the list is enough to close the whole screen.
                    finish();
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {

            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {

            }

            @Override
            public void onMemberKicked(String roomId, String roomName, String participant) {

            }
        };
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
    }

    private void getIntentExtra(Intent intent) {
        String stringExtra = intent.getStringExtra(IntentKey.openBarrage);
        if (!TextUtils.isEmpty(stringExtra)) {
            // Example: the extra "1" sets openBarrage to 1.
            this.openBarrage = Integer.valueOf(stringExtra);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntentExtra, called from initData, reads the new
        // extras rather than the ones the screen started with.
        setIntent(intent);
        initData();
        // initView rebuilds the pages, the adapter and the layout observer, then joins the rooms
        // again using the new ids.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setRootViewObserve();

        // ADJUST_RESIZE makes the window shrink rootview when the keyboard opens, and that shrink
        // is what the height check in setRootViewObserve detects. STATE_HIDDEN keeps the keyboard
        // closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tvTitle.setText(SPHelp.getInstance().getString(Constant.SP.broadcastName));
        // The menu icon shows only for a user with the room-state authority; tapping it offers to
        // end the broadcast.
        if (LiveRoomAPI.checkAuthority(LiveRoomAuthority.roomState.ordinal())) {
            ivMenu.setVisibility(View.VISIBLE);
        } else {
            ivMenu.setVisibility(View.GONE);
        }

        // Appending an empty string turns the int into text, so setText shows the number instead
        // of treating it as a resource id. For example, a stored count of 35 shows "35".
        tvMemberNum.setText(SPHelp.getInstance().getInt(Constant.SP.onlineCount) + "");
        fragmentList = new ArrayList<>();
        liveFragment = new LiveFragment();
        // The live page is added first so that it sits at TAB_LIVE. The list order must match the
        // three TAB constants.
        fragmentList.add(liveFragment);

        fragmentList.add(new QuestionFragment());
        fragmentList.add(new ChattingRoomFragment());

        fragmentPagerListAdapter = new FragmentPagerListAdapter(getSupportFragmentManager(),
                fragmentList);
        viewPager.setAdapter(fragmentPagerListAdapter);
        // A limit of 3 with three pages keeps every page alive, so switching tabs never recreates
        // a page or loses its state.
        viewPager.setOffscreenPageLimit(3);
        // The screen always opens on the live tab, including after onNewIntent.
        seleteIndex(TAB_LIVE);
        enterChatRoom();
    }

    /**
     * Treats a gap of more than 200 px between the window root and rootview as an open soft
     * keyboard. Example: root 1920 and rootview 1200 gives a gap of 720, so the event is posted.
     * This fires on every layout pass while the gap lasts, so subscribers may receive the event
     * repeatedly. onNewIntent reruns this, so the observer of the run before goes first.
     */
    private void setRootViewObserve() {
        rootview.getViewTreeObserver().removeOnGlobalLayoutListener(rootViewObserver);
        rootViewObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int heightDiff = rootview.getRootView().getHeight() - rootview.getHeight();
                if (heightDiff > 200) { // if more than 200 pixels, its probably a
                    // keyboard...
                    EventBus.getDefault().post(new SoftInputShowEvent());
                }
            }
        };
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(rootViewObserver);
    }

    private void seleteIndex(int index) {
        // Each case moves the pager and marks only the matching tab label as selected.
        switch (index) {
            case TAB_LIVE:
                viewPager.setCurrentItem(index);
                tvLive.setSelected(true);
                tvQustion.setSelected(false);
                tvChattingRoom.setSelected(false);
                break;
            case TAB_QUESTION:
                viewPager.setCurrentItem(index);
                tvLive.setSelected(false);
                tvQustion.setSelected(true);
                tvChattingRoom.setSelected(false);
                break;
            case TAB_CHATTING_ROOM:
                viewPager.setCurrentItem(index);
                tvLive.setSelected(false);
                tvQustion.setSelected(false);
                tvChattingRoom.setSelected(true);
                break;
        }
    }

    protected void enterChatRoom() {
        // A null or empty list joins nothing.
        if (roomId != null && roomId.size() >= 1) {
            for (String id : roomId) {
                // Each room is joined separately. A failed join is only logged, so the screen
                // stays open even if some rooms could not be joined.
                EMClient.getInstance().chatroomManager().joinChatRoom(id, new EMValueCallBack<EMChatRoom>() {

                    @Override
                    public void onSuccess(EMChatRoom value) {
                        LogHelp.d("lyg", "加入聊天室成功： " + value.getId());
                    }

                    @Override
                    public void onError(final int error, final String errorMsg) {
                        LogHelp.d("lyg", "加入聊天室失败: " + errorMsg);
                    }
                });
            }

        }
    }

    @OnClick({R.id.ivBack, R.id.tvLive, R.id.tvQustion, R.id.tvChattingRoom, R.id.ivMenu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLive:
                seleteIndex(TAB_LIVE);
                break;
            case R.id.tvQustion:
                seleteIndex(TAB_QUESTION);
                break;
            case R.id.tvChattingRoom:
                seleteIndex(TAB_CHATTING_ROOM);
                break;
            case R.id.ivBack:
                // Stops voice playback, releases the player and gives up audio focus before
                // finish, the same steps the back key takes in onKeyDown.
                VoiceMessagePlayer.getInstance().stopPlayVoice();
                VoiceMessagePlayer.getInstance().relaeseMediaPlayer();
                VoiceMessagePlayer.getInstance().abandonAudioFocus();
                finish();
                break;
            case R.id.ivMenu:
                // This only shows a confirm dialog; the broadcast ends only after the positive
                // button is pressed.
                finishBroadcast();
                break;
        }
    }

    private void finishBroadcast() {
        new AlertDialog(LiveRoomActivity.this)
                .builder()
                .setTitle("结束直播")
                .setCancelable(true)
                .setMsg("你确定要结束本次直播吗？")
                .setNegativeButton("", null)
                .setPositiveButton("", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // On success the screen is left as it is. On failure the exception message
                        // is shown as a short toast.
                        LiveRoomAPI.finishBroadcast(topicId, new BaseCallBack<BaseResponseEntity>() {
                            @Override
                            public void onSuccess(Response<BaseResponseEntity> response) {

                            }

                            @Override
                            public void onFailure(StateException exception) {
                                showToastShort(exception.getMessage());
                            }
                        });
                    }
                }).show();
    }

    public SelectPictureBus getSelectPictureBus() {
        // Created on first use, so every caller shares one instance for picking and for handling
        // the result.
        if (selectPictureBus == null) {
            selectPictureBus = new SelectPictureBus();
        }
        return selectPictureBus;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowId() {
        return showId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results go to the picture helper, and a non-null path list sends just its first
        // picture through the live page. super runs in every case, so fragments still receive
        // their results.
        if (resultCode == Activity.RESULT_OK) {
            List<String> path_local_list = getSelectPictureBus().onActivityResult(requestCode,
                    resultCode, data);
            if (path_local_list != null) {
                liveFragment.sendPictureMessage(path_local_list.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The chat client outlives this screen, so its listeners are removed here; otherwise a closed
     * room would keep passing its messages on to the room shown next.
     */
    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Each message is converted and checked by MessageHelp, and only messages that pass are
        // routed. Flower and clapping messages are matched by type first, then the rest by
        // channel, in this order.
        for (EMMessage emMessage : messages) {
            Message message = MessageHelp.generateReceivedMessage(emMessage);
            if (MessageHelp.checkMessage(message)) {
                if (message.getMsgType() == MessageType.flowerMessage.ordinal()) {
                    LogHelp.d("lyg", "鲜花弹幕：" + message.getMsg());
                    // The message id is replaced by the arrival time in milliseconds, and this id
                    // goes with the danmaku event.
                    message.setMsgId(System.currentTimeMillis());
                    //同一个topicId 才让他显示
                    if (checkTopicId(message)) {
                        EventBus.getDefault().post(
                                new ShowDanmakuEven("[鲜花]" + "[鲜花]", message.getMsgId(),
                                        LiveFragment.class.getName()));
                    }
                } else if (message.getMsgType() == MessageType.clappingMessage.ordinal()) {
                    LogHelp.d("lyg", "掌声弹幕：" + message.getMsg());
                    message.setMsgId(System.currentTimeMillis());
                    if (checkTopicId(message)) {
                        EventBus.getDefault().post(
                                new ShowDanmakuEven("[掌声]" + "[掌声]", message.getMsgId(),
                                        LiveFragment.class.getName()));
                    }
                } else if (message.getMsgChannel() == MessageChannel.onlineMember.ordinal()) {//直播间观看人数
                    String messageMsg = message.getMsg();
                    if (checkTopicId(message)) {
                        if (!TextUtils.isEmpty(messageMsg)) {
                            // An empty count is dropped, so the member counter is never blanked.
                            EventBus.getDefault().post(new UpdateOnlineMemberEvent(messageMsg));
                        }
                    }
                } else if (message.getMsgChannel() == MessageChannel.beginAnswerQuestion.ordinal()) {
                    LogHelp.d("lyg", "开始回答：");
                    // The start and finish of answering are posted without a topic check, so they
                    // apply in any room this client has joined.
                    EventBus.getDefault().post(
                            new StartAnswerQuestionEvent(liveFragment.getClass().getName()));

                } else if (message.getMsgChannel() == MessageChannel.finishAnswerQuestion.ordinal()) {
                    LogHelp.d("lyg", "结束回答：");
                    EventBus.getDefault().post(
                            new FinishAnswerQuestionEvent(liveFragment.getClass().getName()));
                } else if (message.getMsgChannel() == MessageChannel.forwardQuestion.ordinal()) {
                    if (checkTopicId(message)) {
                        // The question event carries the message text, its id and its source id,
                        // each as a string.
                        ToastQuestionEvent toastQuestionEvent = new ToastQuestionEvent();
                        toastQuestionEvent.setQuestion(message.getMsg());
                        toastQuestionEvent.setQuestionId(message.getMsgId() + "");
                        toastQuestionEvent.setSourceMsgId(message.getSourceMsgId() + "");
                        EventBus.getDefault().post(toastQuestionEvent);
                    }
                } else {
                    // Chat-channel messages need both the topic id and the show id to match. They
                    // go to the chat-room page and also appear as danmaku on the live page. Other
                    // channels need only a topic match and go to the live page.
                    if (checkTopicId(message)) {//同一话题ID时显示,聊天消息还需同一个showId
                        if (message.getMsgChannel() == MessageChannel.chatting.ordinal()) {
                            if (checkShowId(message)) {
                                EventBus.getDefault().post(
                                        new AddMessageEvent(ChattingRoomFragment.class.getName(),
                                                message));
                                EventBus.getDefault()
                                        .post(new ShowDanmakuEven(message.getMsg(), message
                                                .getMsgId(), LiveFragment.class.getName()));
                            }
                        } else {
                            EventBus.getDefault().post(
                                    new AddMessageEvent(LiveFragment.class.getName(), message));
                        }
                    }
                    // The save runs for every message that reaches this branch, whether or not its
                    // topic or show id matched.
                    MessageData.savaMessage(message);
                }
            }


        }
    }

    private boolean checkTopicId(Message msg) {
        // Compares as text: the message's topic id is appended to an empty string, so a topicId of
        // "12" matches a message topic of 12.
        if (topicId.equals(msg.getTopicId() + "")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkShowId(Message msg) {
        // Uses the same text comparison against showId; for example, the default "0" matches a
        // message show id of 0.
        if (showId.equals(msg.getShowId() + "")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The command, read-ack, delivery-ack and change callbacks only write a log line.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        LogHelp.d("lyg", "onCmdMessageReceived -- ");
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        LogHelp.d("lyg", "onMessageReadAckReceived -- ");
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        LogHelp.d("lyg", "onMessageDeliveryAckReceived -- ");
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        LogHelp.d("lyg", "onMessageChanged -- ");
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the counter text can be set here
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateOnlineMemberEvent event) {
        tvMemberNum.setText(event.getNumber());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Voice playback is stopped only for the back key. super then handles the key as usual,
        // which leaves the screen on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VoiceMessagePlayer.getInstance().stopPlayVoice();
            VoiceMessagePlayer.getInstance().relaeseMediaPlayer();
            VoiceMessagePlayer.getInstance().abandonAudioFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

}
