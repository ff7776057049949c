/*
 * Shows one topic's live broadcast messages and lets the user send text, voice and picture
 * messages, barrage actions and answers to forwarded questions. Stored messages flow from
 * MessageData into messageVMList, which the MessageAdapt adapter renders. Pull-to-refresh prepends
 * older pages, load-more fetches newer ones, and EventBus events add, update, scroll or resend
 * entries, most of them filtered by the target class they name. Outgoing messages are shown and
 * saved locally first; media are then uploaded and the send or answer request runs with a
 * SendMessageCallBack holding the same Message. A question banner tracks one active question
 * through isToastQuestion, isAnswerQuestion and sourceMsgId and queues the rest in a persisted
 * list. initView relies on topicId and danmakuFlameHelp, which initData sets.
 */
package com.zendenor.xuehu.ui.fragment;

import android.content.ClipboardManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.MessageAdapt;
import com.zendenor.xuehu.business.QiniuBus;
import com.zendenor.xuehu.business.SelectPictureBus;
import com.zendenor.xuehu.data.MessageData;
import com.zendenor.xuehu.model.AddMessageEvent;
import com.zendenor.xuehu.model.AnswerChannel;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.ForwardMessageType;
import com.zendenor.xuehu.model.LiveRoomAuthority;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageCache;
import com.zendenor.xuehu.model.MessageChannel;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.PageRoll;
import com.zendenor.xuehu.model.QiniuFileType;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.TopicState;
import com.zendenor.xuehu.model.event.FinishAnswerQuestionEvent;
import com.zendenor.xuehu.model.event.LoadAllRestMessageEvent;
import com.zendenor.xuehu.model.event.LoadMoreEvent;
import com.zendenor.xuehu.model.event.RefreshMessageEvent;
import com.zendenor.xuehu.model.event.ResendMessage;
import com.zendenor.xuehu.model.event.ScrollToPosition;
import com.zendenor.xuehu.model.event.ShowDanmakuEven;
import com.zendenor.xuehu.model.event.SoftInputShowEvent;
import com.zendenor.xuehu.model.event.StartAnswerQuestionEvent;
import com.zendenor.xuehu.model.event.StartedPlayAudioEvent;
import com.zendenor.xuehu.model.event.StopedPlayAudioEvent;
import com.zendenor.xuehu.model.event.ToastQuestionEvent;
import com.zendenor.xuehu.model.event.UpdateMessage;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.SendMessageResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.QuestionAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.SendMessageCallBack;
import com.zendenor.xuehu.ui.activity.LiveRoomActivity;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;
import com.zendenor.xuehu.ui.widget.IMKeyboard;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.ui.widget.SendDanmakuView;
import com.zendenor.xuehu.utils.DBHelp;
import com.zendenor.xuehu.utils.DanmakuFlameHelp;
import com.zendenor.xuehu.utils.ImageCompressHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.MessageHelp;
import com.zendenor.xuehu.viewmodel.MessageToVM;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class LiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recordUI)
    EaseVoiceRecorderView recordUI;


    @BindView(R.id.imKeyboard)
    IMKeyboard imKeyboard;
    @BindView(R.id.rvLive)
    RecyclerView rvLive;
    @BindView(R.id.srlLive)
    SwipeRefreshLayout srlLive;
    @BindView(R.id.sendDanmakuView)
    SendDanmakuView sendDanmakuView;
    @BindView(R.id.danmakuView)
    DanmakuView mDanmakuView;
    @BindView(R.id.layoutDanmaku)
    RelativeLayout layoutDanmaku;
    @BindView(R.id.layoutQuestion)
    View layoutQuestion;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.tvFinishAnswerQuestion)
    TextView tvFinishAnswerQuestion;
    /**
     * Parsed with Long.valueOf wherever it is used, so it must hold a number; only sendTextMessage
     * checks it for empty.
     */
    private String topicId;
    /**
     * Passed as a string to some MessageData queries and parsed to a long for others.
     */
    private String showId = "0";

    /**
     * Channel stamped on new text, voice and picture messages; sendTextMessage drops the send if
     * it is negative.
     */
    private int msgChannel = MessageChannel.broadcast.ordinal();

    /**
     * Given to the album picker, so one picture at a time can be chosen.
     */
    private static final int MAX_PICTURE_NUMBER = 1;

    protected InputMethodManager inputManager;

    /**
     * Compared with TopicState.finished to choose the initial window and to hide the barrage bar.
     */
    private int topicBroadcastStatus;

    public MessageAdapt adapter;
    /**
     * Item-type mode passed to MessageToVM.getVMItemType.
     */
    private int messageToVMMode = MessageToVM.LeftMode;
    private String roll = PageRoll.Up.getValue();
    private String msgId = "0";
    protected boolean haveMoreData = true;
    /**
     * Page size for refresh and load-more; a LoadMoreEvent list shorter than this marks the last
     * page.
     */
    protected int pagesize = 20;
    /**
     * Count of messages loaded by the offset-based loaders, which reset it to 0 before querying.
     */
    protected int pageOffset = 0;

    protected boolean isloading;
    private boolean isEnableRefresh = true;
    /**
     * While false, AddMessageEvent may auto-scroll to a new message; LoadMoreEvent sets it from
     * page fullness.
     */
    private boolean isEnableLoadMore;
    private boolean isMessageListInited;
    /**
     * List size before a prepend; current size minus this is the index of the old first item, e.g.
     * 15 shown plus 20 older gives index 20.
     */
    private int preMessageListSize = 0;
    //列表消息列表
    private List<Message> messageVMList = new ArrayList<>();

    protected ClipboardManager clipboard;
    /**
     * Mirrors the comment button's selection; while true, sendTextMessage sends text as barrage
     * instead of adding it to the list.
     */
    private boolean isOnComment = false;

    //action相关
    private boolean isToastQuestion = false;
    private DanmakuFlameHelp danmakuFlameHelp;
    /**
     * Only a ShowDanmakuEven whose id differs from the previous one is shown, so back-to-back
     * repeats of one id appear once.
     */
    private long lastDanmakuMsgId;
    /**
     * While true, new sends go out as answers to the question whose source id is stored on
     * tvQuestion's tag.
     */
    private boolean isAnswerQuestion = false;
    private boolean isReadyFinishAnswerQuestion = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initData() {
        super.initData();
        topicId = LiveRoomAPI.getTopicId();
        topicBroadcastStatus = LiveRoomAPI.getTopicBroadcastStatus();
        LogHelp.d("lyg", "broadcast status: " + topicBroadcastStatus);
        danmakuFlameHelp = new DanmakuFlameHelp();
        MessageData.cacheBroadcastMessage(srlLive, Long.valueOf(topicId), Long.valueOf(showId), false);
        // Clears playback-animation state, including the static message that every instance
        // shares.
        waitingShowAnimationMsgId = 0;
        waitingStopAnimationMsgId = 0;
        voiceIconView = null;
        voiceAnimation = null;
        message = null;
    }

    @Override
    public void initView() {
        initKeyboard();
        initMessageList();
        initDanmakuView();
        initSendDanmakuView();
    }

    private void initKeyboard() {
        // Each missing authority removes one input: voice recording, the picture menu, or the
        // whole keyboard for text.
        if (!LiveRoomAPI.checkAuthority(LiveRoomAuthority.liveVoice.ordinal()))
            imKeyboard.disabledAudio();
        if (!LiveRoomAPI.checkAuthority(LiveRoomAuthority.livePic.ordinal()))
            imKeyboard.disableExtendMenu();
        if (!LiveRoomAPI.checkAuthority(LiveRoomAuthority.liveText.ordinal()))
            imKeyboard.setVisibility(View.GONE);

        imKeyboard.setImKeyboardListener(new IMKeyboard.IMKeyboardListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder handles the touch and, when recording ends, calls back with the
                // file path and length, which become a voice message.
                return recordUI.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });

            }

            @Override
            public void onSendPic() {
                new SelectPictureBus().startAlbum(LiveFragment.this.getActivity(), MAX_PICTURE_NUMBER);
            }
        });
    }

    private void initDanmakuView() {
        layoutDanmaku.setVisibility(sendDanmakuView.isSelectedView() ? View.VISIBLE : View.GONE);
        danmakuFlameHelp.initDanmakuView(getContext(), mDanmakuView);
    }

    private void initSendDanmakuView() {
        // The barrage bar appears only when the activity's openBarrage is 1 and the topic is not
        // finished; otherwise it is hidden and no listener is attached.
        if (((LiveRoomActivity)getActivity()).openBarrage == 1&&topicBroadcastStatus != TopicState.finished.ordinal()) {
            sendDanmakuView.setVisibility(View.VISIBLE);
        } else {
            sendDanmakuView.setVisibility(View.GONE);
            return;
        }

        if (!LiveRoomAPI.checkAuthority(LiveRoomAuthority.liveBarrage.ordinal()))
            sendDanmakuView.setExtendMenuEnabled(false);
        sendDanmakuView.setSendDanmakuListener(new SendDanmakuView.SendDanmakuViewListener() {
            @Override
            public void onClapping() {
                // Clapping and flower go to the barrage channel with the type ordinal as a string
                // and empty content; SendGiftCallBack ignores the result, and nothing is added to
                // the list.
                LiveRoomAPI.sendMessage(topicId, showId, MessageChannel.barrage.ordinal(), MessageType.clappingMessage.ordinal() + "", "", new SendGiftCallBack());
            }

            @Override
            public void onSendFlower() {
                LiveRoomAPI.sendMessage(topicId, showId, MessageChannel.barrage.ordinal(), MessageType.flowerMessage.ordinal() + "", "", new SendGiftCallBack());
            }

            @Override
            public void onComment(View v) {
                // Acts as a toggle: a selected button hides the keyboard, soft input and extend
                // menu, while an unselected one shows the keyboard and focuses its text field. The
                // selection is then flipped, and isOnComment follows it.
                int visibility = v.isSelected() ? View.GONE : View.VISIBLE;
                imKeyboard.setVisibility(visibility);
                if (visibility == View.GONE) {
                    hideSoftKeyboard();
                    imKeyboard.hideExtendMenu();
                }

                if (visibility == View.VISIBLE) {
                    imKeyboard.etMessage.requestFocus();
                    showSoftKeyboard(imKeyboard.etMessage);
                }
                v.setSelected(!v.isSelected());
                isOnComment = v.isSelected();


            }

            @Override
            public void onStatuChanged(View v) {
                layoutDanmaku.setVisibility(sendDanmakuView.isSelectedView() ? View.VISIBLE : View.GONE);

                // When the danmaku layer is turned off and the user lacks text authority, the
                // keyboard opened for commenting is closed again.
                if (!sendDanmakuView.isSelectedView() && !LiveRoomAPI.checkAuthority(LiveRoomAuthority.liveText.ordinal())) {
                    imKeyboard.hideExtendMenu();
                    imKeyboard.setVisibility(View.GONE);
                    hideSoftKeyboard();
                }

            }
        });
    }

    /**
     * 初始化消息列表
     */
    protected void initMessageList() {
        // Any touch on the list closes the soft keyboard and extend menu; returning false leaves
        // the touch to the list so it still scrolls.
        rvLive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                imKeyboard.hideExtendMenu();
                return false;
            }
        });
        // A new list is built before the adapter is created over it; from here on, changes edit
        // this list in place and then notify the adapter.
        messageVMList = new ArrayList<>();
        adapter = new MessageAdapt(getActivity(), messageVMList, rvLive);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvLive.setLayoutManager(linearLayoutManager);
        rvLive.setAdapter(adapter);
        isMessageListInited = true;
        srlLive.setOnRefreshListener(this);
        adapter.openLoadMore(1, true);
        // Kept in step with the adapter's load-more state, which openLoadMore has just enabled.
        isEnableLoadMore = true;
        adapter.setOnLoadMoreListener(this);
        // Runs last because its posted runnable notifies the adapter and scrolls the layout
        // manager set above.
        loadMessageInitial();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Prepends up to pagesize messages older than the current first id, then scrolls so the
        // old first item sits 20px from the top, e.g. 15 shown plus 20 added scrolls to position
        // 20.
        if (messageVMList != null && messageVMList.size() > 0) {
            preMessageListSize = messageVMList.size();
            int msgId = (int)messageVMList.get(0).getMsgId();
            List<Message> lists = MessageData.getBroadcastMessageBefore(Long.valueOf(topicId), showId, msgId, pagesize);
            if (lists != null && lists.size() > 0) {
                messageVMList.addAll(0, lists);
                adapter.notifyDataSetChanged();
                ((LinearLayoutManager) rvLive.getLayoutManager())
                        .scrollToPositionWithOffset(messageVMList.size() - preMessageListSize, 20);
            }
        }
        // Reached on every path, including an empty list or no older messages, so the spinner
        // always stops.
        srlLive.setRefreshing(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Reads up to pagesize messages after the last listed id and posts them as a LoadMoreEvent
        // for this class; that handler appends them. With an empty list nothing is posted.
        if (messageVMList != null && messageVMList.size() > 0) {
            preMessageListSize = messageVMList.size();
            int msgId = (int)messageVMList.get(preMessageListSize - 1).getMsgId();
            List<Message> lists = MessageData.getBroadcastMessageAfter(Long.valueOf(topicId), showId, msgId, pagesize);
            //采用消息机制来实现列表的更新
            EventBus.getDefault().post(new LoadMoreEvent(lists, getClass().getName()));
        }
    }

    /**
     * Picks the starting window in this order. First, up to pagesize messages ending at the id
     * cached in onStop. Otherwise, for a finished topic, the first 20 from the start. Otherwise,
     * the last 10 messages. If the result is empty, the list is untouched and the progress view is
     * cancelled at once.
     */
    private void loadMessageInitial() {
        LoadProgressView.getInstance().showLoad(getActivity());
        MessageCache cacheMessage = MessageData.getLatestCacheMsg(Long.valueOf(topicId), Long.valueOf(showId));
        int size;
        // A positive leave id means cacheLatestViewMessage saved a position in an earlier onStop.
        if (cacheMessage != null && cacheMessage.getLeavemsgId() > 0) {
            List<Message> lists;
            lists = MessageData.getBroadcastMessageLE(Long.valueOf(topicId), showId, (int)cacheMessage.getLeavemsgId(), pagesize);
            size = lists.size();
            if (size > 0) {
                messageVMList.clear();
                messageVMList.addAll(lists);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadProgressView.getInstance().cancelLoad();
                        adapter.notifyDataSetChanged();
                        // The window ends at the saved message, so scrolling to the end brings it
                        // back into view.
                        scrollToLast();
                    }
                });
            }
        } else {
            if (topicBroadcastStatus == TopicState.finished.ordinal()) {
                List<Message> lists;
                // A finished topic starts from offset 0 and is not scrolled, so reading begins at
                // the first message.
                lists = MessageData.getBroadcastMessage(Long.valueOf(topicId), showId, 0, 20);
                size =lists.size();
                if (size > 0) {
                    messageVMList.clear();
                    messageVMList.addAll(lists);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadProgressView.getInstance().cancelLoad();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                List<Message> lists;
                // A live topic shows its latest 10 messages, scrolled to the end.
                lists = MessageData.getBroadcastMessageLast(Long.valueOf(topicId), showId, 10);
                size = lists.size();
                if (size > 0) {
                    messageVMList.clear();
                    messageVMList.addAll(lists);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadProgressView.getInstance().cancelLoad();
                            adapter.notifyDataSetChanged();
                            scrollToLast();
                        }
                    });
                }
            }
        }
        // size is set in every branch; when it is 0 no runnable was posted, so the progress view
        // is cancelled here.
        if (size == 0)
            LoadProgressView.getInstance().cancelLoad();
    }

    private void scrollToLast() {
        rvLive.getLayoutManager().scrollToPosition(messageVMList.size() - 1);
    }

    /**
     * 发送文本消息
     *
     * @param msg
     */
    private void sendTextMessage(String msg) {
        // Each guard logs and drops the send: empty topic id, negative channel, or empty text.
        if (TextUtils.isEmpty(topicId)) {
            LogHelp.e("lyg", "sendTextMessage取消：topicId 为空");
            return;
        }

        if (msgChannel < 0) {
            LogHelp.e("lyg", "sendTextMessage取消：msgChannel 错误");
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            LogHelp.e("lyg", "sendTextMessage取消：msg 为空");
            return;
        }

        // In comment mode the text goes to the barrage channel with the activity's show id; it is
        // neither added to the list nor saved.
        if (isOnComment) {
            LiveRoomAPI.sendMessage(topicId, ((LiveRoomActivity)getActivity()).getShowId(), MessageChannel.barrage.ordinal(), MessageType.textMessage.ordinal() + "", msg, new SendGiftCallBack());
            return;
        }
        final Message message = MessageHelp.generateSentTextMessage(msg, msgChannel, Long.valueOf(showId), Long.valueOf(topicId));
        // In answer mode the channel and source type are rewritten before the request, and the
        // question's source id is read from tvQuestion's tag.
        if (isAnswerQuestion) {
            message.setMsgChannel(MessageChannel.forwardQuestion.ordinal());
            message.setSourceMsgType(ForwardMessageType.answer.getValue());
            LiveRoomAPI.textAnswerQuestion(topicId, (String)tvQuestion.getTag(), AnswerChannel.broadcast.ordinal() + "", msg, new SendMessageCallBack(message));
        } else
            LiveRoomAPI.sendTextMessage(topicId, message, new SendMessageCallBack(message));
        // The message is shown and saved as soon as the request starts, without waiting for its
        // result; the callback updates the same object.
        message.setItemType(MessageToVM.getVMItemType(message, messageToVMMode));
        addMessageAndRefreshLast(message);
        DBHelp.getInstance().save(message);
    }

    private void addMessageAndRefreshLast(final Message message) {
        // Posted so the list change, notify and scroll run together on the handler's thread, even
        // when called from a compression or upload callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                messageVMList.add(message);
                adapter.notifyDataSetChanged();
                scrollToLast();
            }
        });
    }

    private void refreshMessageList() {
        // Replaces the list with the first pagesize messages; on an empty result the list is kept
        // and isEnableRefresh turns false.
        pageOffset = 0;
        List<Message> lists = MessageData.getBroadcastMessage(Long.valueOf(topicId), showId, pageOffset, pagesize);
        srlLive.setRefreshing(false);
        int size = lists.size();
        if (size > 0) {
            messageVMList.clear();
            messageVMList.addAll(lists);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            pageOffset += size;
        } else
            isEnableRefresh = false;
    }

    private void loadMessageListAndSwipeLast() {
        pageOffset = 0;
        List<Message> lists = null;
        // Integer.MAX_VALUE as the limit loads every stored message, and the posted runnable
        // scrolls to the newest one.
        lists = MessageData.getBroadcastMessage(Long.valueOf(topicId), showId, pageOffset, Integer.MAX_VALUE);
        srlLive.setRefreshing(false);
        int size = lists.size();
        if (size > 0) {
            messageVMList.clear();
            messageVMList.addAll(lists);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    rvLive.getLayoutManager().scrollToPosition(messageVMList.size() - 1);
                }
            });
            pageOffset += size;
        } else
            isEnableRefresh = false;
    }

    private void loadMessageListAndSwipePosition() {
        MessageCache cacheMessage = MessageData.getLatestCacheMsg(Long.valueOf(topicId), Long.valueOf(showId));
        // Uses the saved leave id when positive and falls back to refreshMessageList otherwise.
        if (cacheMessage != null && cacheMessage.getLeavemsgId() > 0) {
            List<Message> lists;
            lists = MessageData.getBroadcastMessage(Long.valueOf(topicId), showId, (int)cacheMessage.getLeavemsgId());
            int size = lists.size();
            if (size > 0) {
                messageVMList.clear();
                messageVMList.addAll(lists);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        rvLive.getLayoutManager().scrollToPosition(messageVMList.size() - 1);
                    }
                });
                pageOffset += size;
            }
        } else
            refreshMessageList();
    }

    private void refreshMessageListAndSwipePostion() {
        // The scroll runs right after refreshMessageList, while that method's notify is still
        // waiting on the handler.
        refreshMessageList();
        ((LinearLayoutManager)rvLive.getLayoutManager())
                .scrollToPositionWithOffset(messageVMList.size() - preMessageListSize, 20);
    }

    /**
     * 发送语音消息
     *
     * @param voiceFilePath
     * @param voiceTimeLength
     */
    private void sendVoiceMessage(String voiceFilePath, int voiceTimeLength) {
        // The message is shown and saved with its local file first; after the upload completes,
        // msg becomes the server URL and it is sent. isAnswerQuestion is read when the upload
        // completes, not when recording ends.
        final Message message = MessageHelp.generateSentAudioMessage(voiceFilePath, voiceTimeLength, msgChannel, Long.valueOf(showId), Long.valueOf(topicId));
        message.setItemType(MessageToVM.getVMItemType(message, messageToVMMode));
        addMessageAndRefreshLast(message);
        DBHelp.getInstance().save(message);

        QiniuBus.upload(voiceFilePath, QiniuFileType.audio, new QiniuBus.QiniuUploadListener() {
            @Override
            public void complete(String key) {
                message.setMsg(Config.QINIU_SERVER_URL + key);
                if (isAnswerQuestion) {
                    message.setMsgChannel(MessageChannel.forwardQuestion.ordinal());
                    message.setSourceMsgType(ForwardMessageType.answer.getValue());
                    LiveRoomAPI.audioAnswerQuestion(topicId, (String)tvQuestion.getTag(), AnswerChannel.broadcast.ordinal() + "", message.getMsg(), message.getDuration() + "", new SendMessageCallBack(message));
                } else
                    LiveRoomAPI.sendVoiceMessage(topicId, message, new SendMessageCallBack(message));
            }
        });
    }

    /**
     * 发送图片消息
     *
     * @param imgPath
     */
    public void sendPictureMessage(String imgPath) {
        // Compression runs first; the compressed file, not imgPath, supplies the dimensions, the
        // upload source and the local message, whose extension is always jpg.
        ImageCompressHelp.compressBitmap(imgPath, new ImageCompressHelp.CompressBitmapListener() {
            @Override
            public void onComplere(String fileUri) {
                ImageCompressHelp.ImageSize imageSize = ImageCompressHelp.getImageSize(fileUri);
                final Message message = MessageHelp.generateSentImgMessage(fileUri, "jpg", (int)imageSize.width, (int)imageSize.height, msgChannel, Long.valueOf(showId), Long.valueOf(topicId));
                message.setItemType(MessageToVM.getVMItemType(message, messageToVMMode));
                addMessageAndRefreshLast(message);
                DBHelp.getInstance().save(message);
                QiniuBus.upload(fileUri, QiniuFileType.img, new QiniuBus.QiniuUploadListener() {
                    @Override
                    public void complete(String key) {
                        message.setMsg(Config.QINIU_SERVER_URL + key);
                        if (isAnswerQuestion) {
                            message.setMsgChannel(MessageChannel.forwardQuestion.ordinal());
                            message.setSourceMsgType(ForwardMessageType.answer.getValue());
                            LiveRoomAPI.imageAnswerQuestion(topicId, (String)tvQuestion.getTag(), AnswerChannel.broadcast.ordinal() + "", message, new SendMessageCallBack(message));
                        } else

                            LiveRoomAPI.sendPictureMessage(topicId, message, new SendMessageCallBack(message));
                    }
                });
            }
        });
    }

    /**
     * Icon of the voice item being animated; the search thread sets it, and showAnimation and
     * stopAnimation use it.
     */
    public ImageView voiceIconView;
    public AnimationDrawable voiceAnimation = null;
    /**
     * Created with the fragment, so posted runnables run one after another, in post order, on the
     * thread that built it.
     */
    public Handler handler = new Handler();
    /**
     * Static, so every instance shares it; it holds the message whose audio is playing and is
     * cleared on stop and in initData.
     */
    public static Message message;
    public LinearLayoutManager linearLayoutManager;

    /**
     * Nonzero while a start or stop animation is pending for that message id; the search loop runs
     * while the start id is above 0, and the animation methods reset the ids to 0.
     */
    public long waitingShowAnimationMsgId = 0;
    public long waitingStopAnimationMsgId = 0;

    /**
     * 播放语音监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final StartedPlayAudioEvent event) {
        // Events aimed at another class are ignored.
        if (!event.getTargetClass().equals(getClass().getName()))
            return;
        message = event.getMessage();
        waitingShowAnimationMsgId = message.getMsgId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // indexOf relies on Message equality; at -1 the message is not in this list, so
                // nothing is scrolled or redrawn.
                int position = messageVMList.indexOf(message);
                if (position >= 0) {
                    linearLayoutManager.scrollToPosition(position);
                    LogHelp.d("lyg", "scroll to " + position);
                    adapter.notifyItemChanged(position);
                    LogHelp.d("lyg", "notify start" + position);
                }
            }
        });

    }


    /**
     * Polls on a background thread until the holder at position shows a voice icon tagged with
     * this message's id, then hides the unread mark and starts the animation. A null holder or
     * icon retries at once, and exceptions are swallowed, so the loop ends only when
     * waitingShowAnimationMsgId becomes 0.
     */
    private void retrieveHolderToShowAnimation(final Message message, final int position) {
        new Thread() {
            @Override
            public void run() {
                BaseViewHolder holder;
                LogHelp.d("lyg", "search postion: " + position);
                while (waitingShowAnimationMsgId > 0) {
                    try {
                        holder = (BaseViewHolder)rvLive.findViewHolderForAdapterPosition(position);
                        if (holder == null)
                            continue;
                        voiceIconView = holder.getView(R.id.iv_voice);
                        if (voiceIconView == null)
                            continue;
                        // The tag is compared with the boxed long id, so it matches only a Long of
                        // the same value.
                        if (voiceIconView.getTag().equals(message.getMsgId())) {
                            LogHelp.d("lyg", "search postion: " + position + " true");
                            waitingShowAnimationMsgId = 0;
                            holder.setVisible(R.id.iv_unread_voice, false);

                            showAnimation();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }.start();
    }

    public void showAnimation() {
        // Posted so the icon change happens on the handler's thread; the cast requires
        // voice_received_icon to be an AnimationDrawable.
        handler.post(new Runnable() {
            @Override
            public void run() {
                voiceIconView.setImageResource(R.drawable.voice_received_icon);
                voiceAnimation = (AnimationDrawable)voiceIconView.getDrawable();
                voiceAnimation.start();
                waitingShowAnimationMsgId = 0;
                LogHelp.d("lyg", "started animation");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final StopedPlayAudioEvent event) {
        if (!event.getTargetClass().equals(getClass().getName()))
            return;
        // The position is found before the shared message is cleared, and the stop id is set
        // before the item is redrawn.
        int position = messageVMList.indexOf(event.getMessage());
        message = null;
        waitingStopAnimationMsgId = event.getMessage().getMsgId();
        adapter.notifyItemChanged(position);
        LogHelp.d("lyg", "notify stop " + position);
    }

    public void stopAnimation() {
        if (voiceAnimation != null)
            voiceAnimation.stop();
        // The pending stop id is reset only when an icon exists to restore.
        if (voiceIconView != null) {
            voiceIconView.setImageResource(R.drawable.icon_tingyuyin3);
            waitingStopAnimationMsgId = 0;
        }
    }

    /**
     * 更新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RefreshMessageEvent event) {
        // Compares with LiveFragment's own name rather than getClass, so a subclass instance
        // reacts to events aimed at LiveFragment.
        if (!event.getTargetClass().equals(LiveFragment.class.getName()))
            return;
        loadMessageInitial();
    }

    /**
     * 当键盘弹出
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftInputShowEvent event) {

        // There is no target check; every instance scrolls, and posting runs the scroll after work
        // already queued on the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollToLast();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LoadMoreEvent event) {
        // Like the refresh handler, it matches on LiveFragment's name, which onLoadMoreRequested
        // posts only when getClass is LiveFragment itself.
        if (!event.getTargetClass().equals(LiveFragment.class.getName()))
            return;
        final List<Message> list = event.getList();
        int size = list.size();
        if (size > 0) {
            // A page shorter than pagesize, e.g. 7 of 20, is the last one, so load-more turns off;
            // a full page keeps it on; an empty list turns it off without adding data.
            if (size < pagesize) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataChangedAfterLoadMore(list, true);
                        isEnableLoadMore = false;
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataChangedAfterLoadMore(list, true);
                        isEnableLoadMore = true;
                    }
                });
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataChangedAfterLoadMore(false);
                    isEnableLoadMore = false;
                }
            });
            //完毕
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowDanmakuEven event) {
        // Only the immediately preceding id is remembered, so an id that comes back after a
        // different one is shown again.
        if (lastDanmakuMsgId != event.getMsgId()) {
            lastDanmakuMsgId = event.getMsgId();
            danmakuFlameHelp.addDanmaKuShowTextAndImage(event.getContent(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ResendMessage event) {
        if (getClass().getName().equals(event.getTargetClass())) {
            resendMessage(event.getMessage());
        }
    }

    /**
     * Resends by type: text goes straight out, while voice and picture upload the local file again
     * first. The forwardQuestion channel saved on the message, not isAnswerQuestion, chooses the
     * answer call, and the question id comes from tvQuestion's tag at resend time. Other types do
     * nothing.
     */
    private void resendMessage(final Message message) {
        if (message.getMsgType() == MessageType.textMessage.ordinal()) {
            if (message.getMsgChannel() == MessageChannel.forwardQuestion.ordinal())
                LiveRoomAPI.textAnswerQuestion(topicId, (String)tvQuestion.getTag(), AnswerChannel.broadcast.ordinal() + "", message.getMsg(), new SendMessageCallBack(message));
            else
                LiveRoomAPI.sendTextMessage(topicId, message, new SendMessageCallBack(message));
        } else if (message.getMsgType() == MessageType.voiceMessage.ordinal()) {
            QiniuBus.upload(message.getLocalurl(), QiniuFileType.audio, new QiniuBus.QiniuUploadListener() {
                @Override
                public void complete(String key) {
                    message.setMsg(Config.QINIU_SERVER_URL + key);
                    if (message.getMsgChannel() == MessageChannel.forwardQuestion.ordinal())
                        LiveRoomAPI.audioAnswerQuestion(topicId, (String)tvQuestion.getTag(), AnswerChannel.broadcast.ordinal() + "", message.getMsg(), message.getDuration() + "", new SendMessageCallBack(message));
                    else
                        LiveRoomAPI.sendVoiceMessage(topicId, message, new SendMessageCallBack(message));
                }
            });
        } else if (message.getMsgType() == MessageType.pictureMessage.ordinal()) {
            QiniuBus.upload(message.getLocalurl(), QiniuFileType.img, new QiniuBus.QiniuUploadListener() {
                @Override
                public void complete(String key) {
                    message.setMsg(Config.QINIU_SERVER_URL + key);
                    if (message.getMsgChannel() == MessageChannel.forwardQuestion.ordinal())
                        LiveRoomAPI.imageAnswerQuestion(topicId, (String)tvQuestion.getTag(), AnswerChannel.broadcast.ordinal() + "", message, new SendMessageCallBack(message));
                    else
                        LiveRoomAPI.sendPictureMessage(topicId, message, new SendMessageCallBack(message));
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AddMessageEvent event) {
        if (event.getTargetClass().equals(getClass().getName())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Auto-scrolls only when load-more is off and the last item was fully visible
                    // before the add, so a user reading older messages is not moved.
                    boolean needScrollToLast = false;
                    if (!isEnableLoadMore &&
                            linearLayoutManager.findLastCompletelyVisibleItemPosition() == messageVMList.size() - 1)
                        needScrollToLast = true;
                    addMessageToVMList(event.getMessageVM());
                    adapter.notifyDataSetChanged();
                    if (needScrollToLast)
                        scrollToLast();
                }
            });
        }

    }

    private void addMessageToVMList(Message msg) {
        if (messageVMList == null)
            return;
        // A message whose id is already listed is dropped, so repeated deliveries add it once;
        // item type is set only on new entries.
        for (Message message : messageVMList)
            if (message.getMsgId() == msg.getMsgId())
                return;
        msg.setItemType(MessageToVM.getVMItemType(msg, messageToVMMode));
        messageVMList.add(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ScrollToPosition event) {
        if (getClass().getName().equals(event.getTargetClass())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the scroll runs after work already queued on the handler.
                    rvLive.getLayoutManager().scrollToPosition(event.getPostion());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LoadAllRestMessageEvent event) {
        if (getClass().getName().equals(event.getTargetClass())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<Message> lists;
                    // Appends every stored message after the last listed id, with no limit, and
                    // tells the adapter no more data follows; an empty list or no newer messages
                    // changes nothing.
                    if (messageVMList != null && messageVMList.size() > 0) {
                        int size = messageVMList.size();
                        int msgId = (int)messageVMList.get(size - 1).getMsgId();
                        lists = MessageData.getBroadcastMessageAfter(Long.valueOf(topicId), showId, msgId, Integer.MAX_VALUE);
                        if (lists != null && lists.size() > 0) {
                            pageOffset += lists.size();
                            messageVMList.addAll(lists);
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UpdateMessage event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // There is no target check. When the updated message is an answer whose source id
                // equals the one on show, the finish button appears.
                adapter.notifyItemChanged(adapter.getData().indexOf(event.getMessage()));
                if (isToastQuestion &&
                        event.getMessage().getSourceMsgType() == ForwardMessageType.answer.getValue() &&
                        String.valueOf(event.getMessage().getSourceMsgId()).equals(sourceMsgId))
                    showFinishAnswerQuestion();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartAnswerQuestionEvent event) {
        if (!getClass().getName().equals(event.getTargetClass()))
            return;
        // Only switches the banner to the finish button when a question is on show.
        if (isToastQuestion) {
            showFinishAnswerQuestion();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishAnswerQuestionEvent event) {
        if (!getClass().getName().equals(event.getTargetClass()))
            return;
        dismissFinishAnswerQuestion();
    }

    @OnClick(R.id.tvFinishAnswerQuestion)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFinishAnswerQuestion: {
                // Works only in answer mode. On success the banner closes, the shown question is
                // removed from the queue, the queue is saved and its next head is shown; a failure
                // leaves everything as it was.
                if (isAnswerQuestion)
                    LiveRoomAPI.finishAnswerQuestion(topicId, sourceMsgId, "1", new BaseCallBack<BaseResponseEntity>() {
                        @Override
                        public void onSuccess(final Response<BaseResponseEntity> response) {
                            dismissFinishAnswerQuestion();
                            if (transQuestionList != null &&
                                    transQuestionList.size() > 0) {
                                transQuestionList.remove(cacheTransQuestion);
                                QuestionAPI.saveTransQuestionList(transQuestionList);
                                toastCacheTransQuestionList();
                            }
                        }

                        @Override
                        public void onFailure(StateException exception) {

                        }
                    });
                break;
            }
        }
    }

    private void showFinishAnswerQuestion() {
        // Swaps the question text for the finish button inside the same banner.
        tvFinishAnswerQuestion.setVisibility(View.VISIBLE);
        tvQuestion.setVisibility(View.GONE);
        layoutQuestion.setVisibility(View.VISIBLE);
    }

    private void dismissFinishAnswerQuestion() {
        // All three flags are reset, so the next ToastQuestionEvent is shown at once instead of
        // queued.
        isToastQuestion = false;
        isAnswerQuestion = false;
        isReadyFinishAnswerQuestion = false;
        tvFinishAnswerQuestion.setVisibility(View.GONE);
        layoutQuestion.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToastQuestionEvent event) {
        LogHelp.d("lyg", "toast event: " + event.getQuestion() + event.getQuestionId() + "," + event.getSourceMsgId());
        // With no question on show, this one is shown at once. Otherwise a question with another
        // source id is added to the persisted queue unless its question id is already queued; one
        // with the current source id is ignored.
        if (!isToastQuestion) {
            LogHelp.d("lyg", "toast question direct:" + event.getQuestionId() + "," + event.getSourceMsgId());
            toastQuestion(event.getSourceMsgId(), event.getQuestion());
        } else {
            // 等待本条消息答案发送完毕后再触发下一条,如果该消息已存在不要重复添加
            if (!event.getSourceMsgId().equals(sourceMsgId)) {
                if (transQuestionList == null)
                    transQuestionList = QuestionAPI.getTransQuestionList();
                for (Message message : transQuestionList)
                    if (event.getQuestionId().equals(message.getMsgId() + "")) {
                        //当缓存列表中已有这条问题

                        LogHelp.d("lyg", "question cached, no need cache:" + event.getQuestionId() + "," + event.getSourceMsgId());
                        return;
                    }
                // A queue entry reuses Message: msg holds the question text, msgId the question id
                // and sourceMsgId the source id, so both ids must be numeric strings.
                Message message = new Message();
                message.setMsg(event.getQuestion());
                message.setSourceMsgId(Integer.valueOf(event.getSourceMsgId()));
                message.setMsgId(Long.valueOf(event.getQuestionId()));
                transQuestionList.add(message);
                QuestionAPI.saveTransQuestionList(transQuestionList);
                LogHelp.d("lyg", "ceche question " + message.getMsgId() + ", " + message.getSourceMsgId());
            } else {
                LogHelp.d("lyg", "question is showing, no need cache:" + event.getQuestionId() + "," + event.getSourceMsgId());
            }

        }

    }

    private void toastQuestion(String sourceMsgId, String question) {
        // Does nothing while another question shows. Otherwise it enters answer mode and stores
        // the source id in the field and on tvQuestion's tag, which the answer calls read.
        if (!isToastQuestion) {
            isToastQuestion = true;
            isAnswerQuestion = true;
            this.sourceMsgId = sourceMsgId;
            tvQuestion.setText(question);
            tvQuestion.setTag(sourceMsgId);
            tvQuestion.setVisibility(View.VISIBLE);
            layoutQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogHelp.d("lyg", "setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    private String sourceMsgId;
    private List<Message> transQuestionList;
    private Message cacheTransQuestion;

    @Override
    public void onStart() {
        super.onStart();
        // Shows the head of the persisted queue each time the fragment starts; toastQuestion
        // ignores it if a question is already up.
        toastCacheTransQuestionList();
    }

    private void toastCacheTransQuestionList() {
        transQuestionList = QuestionAPI.getTransQuestionList();
        if (transQuestionList != null &&
                transQuestionList.size() > 0) {
            // The head is remembered so onClick can remove exactly this entry after the question
            // is finished.
            cacheTransQuestion = transQuestionList.get(0);
            LogHelp.d("lyg", "toast cache question " + cacheTransQuestion.getMsgId() + " " + cacheTransQuestion.getSourceMsgId());
            toastQuestion(cacheTransQuestion.getSourceMsgId() + "", cacheTransQuestion.getMsg());
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelp.d("lyg", "onStop");
        cacheLatestViewMessage();
    }

    private void cacheLatestViewMessage() {
        if (messageVMList != null && messageVMList.size() > 0) {
            // Saves the id of the last visible item as the leave id of this topic and show's cache
            // record, so loadMessageInitial later loads up to pagesize messages ending there. A
            // position of -1 or one out of range saves nothing.
            int position = ((LinearLayoutManager)rvLive.getLayoutManager()).findLastVisibleItemPosition();
            if (position >= 0 && position < messageVMList.size()) {
                Message message = messageVMList.get(position);
                MessageCache messageCache = MessageData.getLatestCacheMsg(message.topicId, message.getShowId());
                messageCache.setLeavemsgId(message.getMsgId());
                DBHelp.getInstance().saveOrUpdate(messageCache);
            }
        }
    }

    /**
     * Used for barrage sends; both outcomes are ignored, so no local message, retry or error
     * display follows.
     */
    public class SendGiftCallBack extends BaseCallBack<SendMessageResponseEntity> {
        @Override
        public void onSuccess(final Response<SendMessageResponseEntity> response) {

        }

        @Override
        public void onFailure(StateException exception) {

        }
    }
}
