/*
 * Shows the chatting-channel messages of the current topic and show in a list backed by
 * messageVMList, which is filled from the local MessageData store. Outgoing text and voice
 * messages are built by MessageHelp, appended to the list through the handler, saved through
 * DBHelp and sent through LiveRoomAPI; voice is sent only after its Qiniu upload completes.
 * Pull-to-refresh prepends older messages, while load-more fetches newer ones and posts them as a
 * LoadMoreEvent that this same fragment consumes. Other EventBus events, each filtered by target
 * class name, refresh, add, resend or redraw messages. initView relies on topicId, showId,
 * showList and roomId already being set by initData.
 */
package com.zendenor.xuehu.ui.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.ChattingMessageAdapt;
import com.zendenor.xuehu.adapter.ShowListAdapter;
import com.zendenor.xuehu.adapter.WrapContentLinearLayoutManager;
import com.zendenor.xuehu.business.QiniuBus;
import com.zendenor.xuehu.business.SelectPictureBus;
import com.zendenor.xuehu.data.MessageData;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.AddMessageEvent;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageChannel;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.QiniuFileType;
import com.zendenor.xuehu.model.event.LoadMoreEvent;
import com.zendenor.xuehu.model.event.RefreshMessageEvent;
import com.zendenor.xuehu.model.event.ResendMessage;
import com.zendenor.xuehu.model.event.SoftInputShowEvent;
import com.zendenor.xuehu.model.event.UpdateMessage;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.retrofit.SendMessageCallBack;
import com.zendenor.xuehu.ui.activity.LiveRoomActivity;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;
import com.zendenor.xuehu.ui.widget.IMKeyboard;
import com.zendenor.xuehu.utils.DBHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.MessageHelp;
import com.zendenor.xuehu.utils.SPHelp;
import com.zendenor.xuehu.viewmodel.MessageToVM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChattingRoomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recordUI)
    EaseVoiceRecorderView recordUI;
    @BindView(R.id.imKeyboard)
    IMKeyboard imKeyboard;
    @BindView(R.id.rvLive)
    RecyclerView rvLive;
    @BindView(R.id.srlLive)
    SwipeRefreshLayout srlLive;
    @BindView(R.id.tvSwitchShow)
    TextView tvSwitchShow;

            @BindView(R.id.showList)
    RecyclerView rvShowList;

    @BindView(R.id.layoutShowList)
    View layoutShowList;

    private String topicId;
    private String showId;
    /**
     * Channel stamped on each outgoing message; sendTextMessage drops the send if this is ever
     * negative.
     */
    private int msgChannel = MessageChannel.chatting.ordinal();
    /**
     * Mode handed to MessageToVM.getVMItemType to choose each message's list item type.
     */
    private int messageToVMMode = MessageToVM.BothMode;
    /**
     * Replaced in initMessageList just before it is handed to the adapter; after that it is only
     * changed in place with clear, add and addAll.
     */
    private List<Message> messageVMList = new ArrayList<>();
    public ChattingMessageAdapt adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Posts run on the looper of the thread that created the fragment, after the work in progress
     * there.
     */
    private Handler handler = new Handler();
    /**
     * List size taken before a page is prepended or appended, used to keep the scroll position.
     */
    private int preMessageListSize = 0;
    /**
     * Page size for both directions; a load-more page shorter than this ends load-more.
     */
    protected int pagesize = 20;
    /**
     * True while newer pages may still exist; incoming messages auto-scroll only once this is
     * false.
     */
    private boolean isEnableLoadMore;
    private static final int MAX_PICTURE_NUMBER = 1;

	private List<TopicInfoResponseEntity.Show> showList;
	private List<String> roomId;

    @Override
    public int getContentId() {
        return R.layout.fragment_chatting_room;
    }

    @Override
    public void initData() {
        super.initData();
        topicId = LiveRoomAPI.getTopicId();
        showId = LiveRoomAPI.getShowId();
		Type type = new TypeToken<List<TopicInfoResponseEntity.Show>>() {
		}.getType();
		showList = SPHelp.getInstance().getDao(Constant.SP.showList, type);
		roomId = UserData.getRoomId();
        // Long.valueOf throws NumberFormatException if topicId or showId is null or not numeric.
        MessageData.cacheChattingMessage(srlLive,Long.valueOf(topicId),Long.valueOf(showId),false);
    }

    @Override
    public void initView() {
        // initShowList reads roomId and showList from initData, and initMessageList loads messages
        // for the showId set there.
        initKeyboard();
		initShowList();
        initMessageList();
    }

    private void initKeyboard() {
        imKeyboard.disabledAudio();
        imKeyboard.disableExtendMenu();
        // Routes keyboard callbacks: typed text goes to sendTextMessage, a finished recording to
        // sendVoiceMessage, and the picture button opens the album limited to MAX_PICTURE_NUMBER
        // images.
        imKeyboard.setImKeyboardListener(new IMKeyboard.IMKeyboardListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return recordUI.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }

            @Override
            public void onSendPic() {
                new SelectPictureBus().startAlbum(ChattingRoomFragment.this.getActivity(), MAX_PICTURE_NUMBER);
            }
        });
    }

	private void initShowList() {
		// The switcher appears only when there is more than one room id and more than one cached
		// show. For example, two room ids with a single show hide it. roomId must be non-null
		// here.
		if(roomId.size() > 1 && (showList != null && showList.size() > 1)) {
			// The label starts with the first show's name, whatever showId initData loaded.
			tvSwitchShow.setText(showList.get(0).getName());
			tvSwitchShow.setVisibility(View.VISIBLE);
			rvShowList.setLayoutManager(new LinearLayoutManager(getActivity()));
			final ShowListAdapter showListAdapter = new ShowListAdapter(getActivity(), showList);
			rvShowList.setAdapter(showListAdapter);
			showListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
				@Override
				public void onItemClick(View view, int i) {
					tvSwitchShow.setText(showList.get(i).getName());
					layoutShowList.setVisibility(View.GONE);
					// Picking a show updates showId here and on the activity, recaches that show's
					// messages and reloads the full list. The cast requires the host to be a
					// LiveRoomActivity.
					showId = String.valueOf(showList.get(i).getShowId());
					((LiveRoomActivity)getActivity()).setShowId(showId);

					//切换场后重新缓存聊天消息
					MessageData.cacheChattingMessage(srlLive, Long.valueOf(topicId), Long.valueOf(showId), false);
					refreshMessageListAndSwipeLast();
				}
			});

		} else {
			tvSwitchShow.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// layoutShowList is null until the views are bound; once bound, the picker is closed each
		// time the page becomes visible.
		if(isVisibleToUser && layoutShowList != null) {
			layoutShowList.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.tvSwitchShow, R.id.ivCloseShowList})
	public void onClick(View view) {
		// A single handler is bound to both ids: the label opens the show picker and the close
		// icon hides it.
		switch (view.getId()) {
			case R.id.tvSwitchShow:
				layoutShowList.setVisibility(View.VISIBLE);
				break;

			case R.id.ivCloseShowList:
				layoutShowList.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}
    protected void initMessageList() {
        // Touching the list hides the soft keyboard and the extend menu; returning false leaves
        // the touch to the RecyclerView so it still scrolls.
        rvLive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                imKeyboard.hideExtendMenu();
                return false;
            }
        });
        messageVMList = new ArrayList<>();

        adapter = new ChattingMessageAdapt(getActivity(), messageVMList);
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        rvLive.setLayoutManager(layoutManager);
        rvLive.setAdapter(adapter);
        srlLive.setOnRefreshListener(this);

        // Load-more starts enabled and is turned off by the LoadMoreEvent handler once a short or
        // empty page arrives.
        isEnableLoadMore = true;
        adapter.openLoadMore(1, true);
        adapter.setOnLoadMoreListener(this);

        // Full-size image shown by the adapter in place of the list while it has no messages.
        ImageView emptyView = new ImageView(getActivity());
        emptyView.setImageResource(R.drawable.icon_dazhaohu);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        adapter.setEmptyView(emptyView);
        // Runs last because it needs the adapter and layout manager set above.
        loadLatestMessageAndScrollLast();
    }

    /**
     * 填充直播间消息列表
     */
    private void loadLatestMessageAndScrollLast() {
        // Takes at most the last 10 messages; when there are none, the list and adapter are left
        // unchanged.
        List<Message> list = MessageData.getChattingMessageLast(Long.valueOf(topicId),showId, 10);
        int size = list.size();
        if (size > 0) {
            messageVMList.clear();
            messageVMList.addAll(list);
            // Redraw and scroll are posted so they run after the current pass of the handler's
            // looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    scrollLast();

                }
            });
        }
    }

    /**
     * 发送文本消息
     *
     * @param content
     */
    private void sendTextMessage(String content) {
        // Empty topicId, negative channel or empty content is logged and the send is dropped.
        if (TextUtils.isEmpty(topicId)) {
            LogHelp.e("devlog", "sendTextMessage取消：topicId 为空");
            return;
        } else if (msgChannel < 0) {
            LogHelp.e("devlog", "sendTextMessage取消：msgChannel 错误");
            return;
        } else if (TextUtils.isEmpty(content)) {
            LogHelp.e("devlog", "sendTextMessage取消：msg 为空");
            return;
        }

        Message message= MessageHelp.generateSentTextMessage(content, msgChannel, Long.valueOf(showId),Long.valueOf(topicId));
        // The request goes out before the message is added to the list and saved, and
        // SendMessageCallBack receives that same message object.
        LiveRoomAPI.sendTextMessage(topicId, message, new SendMessageCallBack(message));
        message.setItemType(MessageToVM.getVMItemType(message, messageToVMMode));
        addMessageAndScrollLast(message);
        DBHelp.getInstance().save(message);
    }

    private void refreshMessageListAndSwipeLast() {
        messageVMList.clear();
        // Unlike the initial load, this reloads every stored message for the show, not just the
        // last 10.
        messageVMList.addAll(MessageData.getChattingRoomMessage(Long.valueOf(topicId).longValue(),showId));
        adapter.notifyDataSetChanged();
        scrollLast();
    }

    private void sendVoiceMessage(String voiceFilePath, int voiceTimeLength) {
        // The message is shown and saved at once with the local recording; only when the Qiniu
        // upload completes is its text replaced by the server URL plus the returned key and the
        // message sent. If the upload never completes, nothing is sent.
        final Message message = MessageHelp.generateSentAudioMessage(voiceFilePath, voiceTimeLength, msgChannel, Long.valueOf(showId), Long.valueOf(topicId));
        message.setItemType(MessageToVM.getVMItemType(message, messageToVMMode));
        addMessageAndScrollLast(message);
        DBHelp.getInstance().save(message);
        QiniuBus.upload(voiceFilePath, QiniuFileType.audio, new QiniuBus.QiniuUploadListener() {
            @Override
            public void complete(String key) {
                message.setMsg(Config.QINIU_SERVER_URL + key);
				LiveRoomAPI.sendVoiceMessage(topicId, message, new SendMessageCallBack(message));
            }
        });
    }
    private void addMessageAndScrollLast(final Message message) {
        // The add itself is posted, so the message enters the list after this method returns, not
        // during it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                messageVMList.add(message);
                adapter.notifyDataSetChanged();
                scrollLast();
            }
        });
    }

    /**
     * 把消息列表移动到最下面;
     */
    private void scrollLast() {
        rvLive.getLayoutManager().scrollToPosition(messageVMList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMessageEvent event) {
        // Matched against this exact class name, while the other handlers use getClass(), so a
        // subclass would get ResendMessage events but not this one.
        if(event.getTargetClass().equals(ChattingRoomFragment.class.getName())){
            loadLatestMessageAndScrollLast();
        }
    }

    /**
     * 重新发送消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResendMessage event) {
        if(getClass().getName().equals(event.getTargetClass())){
            resendMessage(event.getMessage());
        }
    }

    private void resendMessage(final Message message) {
        // Text is sent again as is; voice and picture messages are uploaded again from their local
        // file and sent with the new URL. Any other type is ignored.
        if (message.getMsgType() == MessageType.textMessage.ordinal()) {
            LiveRoomAPI.sendTextMessage(topicId, message, new SendMessageCallBack(message));
        }
        else if(message.getMsgType() == MessageType.voiceMessage.ordinal()){
            QiniuBus.upload(message.getLocalurl(), QiniuFileType.audio, new QiniuBus.QiniuUploadListener() {
                @Override
                public void complete(String key) {
                    message.setMsg(Config.QINIU_SERVER_URL + key);
                    LiveRoomAPI.sendVoiceMessage(topicId, message, new SendMessageCallBack(message));
                }
            });
        }
        else if(message.getMsgType() == MessageType.pictureMessage.ordinal()){
            QiniuBus.upload(message.getLocalurl(), QiniuFileType.img, new QiniuBus.QiniuUploadListener() {
                @Override
                public void complete(String key) {
                    message.setMsg(Config.QINIU_SERVER_URL + key);
                    LiveRoomAPI.sendPictureMessage(topicId, message, new SendMessageCallBack(message));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddMessageEvent event) {
        if (event.getTargetClass().equals(this.getClass().getName())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The list follows new messages only when load-more is finished and the last
                    // item was fully visible before the insert. For example, with 30 items and
                    // item 29 fully visible it scrolls; otherwise the position is kept.
                    boolean needScrollToLast = false;
                    if (!isEnableLoadMore && (layoutManager.findLastCompletelyVisibleItemPosition() == messageVMList.size() - 1)) {
                        needScrollToLast = true;
                    }
                    // A message whose msgId is already listed is dropped, so repeated events add
                    // it once.
                    addMessageToVMList(event.getMessageVM());
                    adapter.notifyDataSetChanged();
                    if (needScrollToLast) {
                        scrollLast();
                    }
                }
            });
        }
    }

    private void addMessageToVMList(Message msg) {
        // A null list makes the add a no-op.
        if (messageVMList == null) {
            return;
        }
        Iterator<Message> iterator = messageVMList.iterator();
        while (iterator.hasNext()) {
            Message messageVM = iterator.next();
            if (messageVM.getMsgId() == msg.getMsgId()) {
                return;
            }
        }
        // Item type is set only for newly added messages, just before they are appended.
        msg.setItemType(MessageToVM.getVMItemType(msg, messageToVMMode));
        messageVMList.add(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftInputShowEvent event) {
        // Posted so the scroll runs after the current event dispatch.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollLast();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMessage event) {
        // Finds the row with indexOf on the adapter's data and redraws just that row, then scrolls
        // to the end.
        adapter.notifyItemChanged(adapter.getData().indexOf(event.getMessage()));
        scrollLast();
    }

    @Override
    public void onRefresh() {
        if (messageVMList != null && messageVMList.size() > 0) {
            preMessageListSize = messageVMList.size();
            // The oldest listed message's id is the bound for fetching earlier ones; the cast
            // narrows the long id to int.
            int minMsgId = (int) messageVMList.get(0).getMsgId();
            List<Message> list = MessageData.getChattingMessageBefore(Long.valueOf(topicId),showId,minMsgId,pagesize);
            if (list != null && list.size() > 0) {
                messageVMList.addAll(0, list);
                adapter.notifyDataSetChanged();
                // 让列表定位到更新之前的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvLive.getLayoutManager();
                // Keeps the previously first message in view: with 20 listed and 15 older added,
                // size becomes 35 and position 35 - 20 = 15 is shown 20 pixels from the top.
                layoutManager.scrollToPositionWithOffset(messageVMList.size() - preMessageListSize, 20);
            }
        }
        // The spinner is stopped in every case, including when nothing was loaded.
        srlLive.setRefreshing(false);
    }


    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onLoadMoreRequested() {
        if (messageVMList != null && messageVMList.size() > 0) {
            preMessageListSize = messageVMList.size();
            // The newest listed id is the bound for fetching later messages. The page goes out as
            // a LoadMoreEvent that this fragment's own handler picks up, even when it is empty.
            int maxMsgId = (int) messageVMList.get(preMessageListSize - 1).getMsgId();
            List<Message> list = MessageData.getChattingMessageAfter(Long.valueOf(topicId), showId, maxMsgId, pagesize);
            EventBus.getDefault().post(new LoadMoreEvent(list, this.getClass().getName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadMoreEvent event) {
        if(event.getTargetClass().equals(this.getClass().getName())){
            final List<Message> list = event.getList();
            int size = list.size();
            if (size > 0) {
                // With pagesize 20: 12 messages are appended and load-more ends, 20 are appended
                // and it stays on, and 0 ends it with nothing added.
                if (size < pagesize) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataChangedAfterLoadMore(list, false);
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
            }
        }
    }
}
