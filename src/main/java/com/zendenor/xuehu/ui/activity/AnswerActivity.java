/*
 * Shows one question from a live room together with its answers, and lets the user answer it by
 * text, voice or picture. initData reads the topic and show ids from SPHelp and the question from
 * the launching Intent. initView then fills the header and picks the input keyboard by authority,
 * and it builds the answer list only when a question is present. The list pages through
 * QuestionAPI.getAnswerList: onRefresh restarts from the top and onLoadMoreRequested continues
 * after the last loaded message, both through the shared roll and msgId fields, and loadAnswerList
 * tells the two cases apart by whether the swipe layout is refreshing. Every successful answer
 * clears the input and triggers a refresh so the new answer appears in the list.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.AnswerAdapter;
import com.zendenor.xuehu.adapter.QuestionFollowSetter;
import com.zendenor.xuehu.business.AnswerVoicePlayer;
import com.zendenor.xuehu.business.QiniuBus;
import com.zendenor.xuehu.business.SelectPictureBus;
import com.zendenor.xuehu.data.MessageData;
import com.zendenor.xuehu.model.AnswerChannel;
import com.zendenor.xuehu.model.AnswerType;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.LiveRoomAuthority;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.PageRoll;
import com.zendenor.xuehu.model.QiniuFileType;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.UserPermission;
import com.zendenor.xuehu.model.response.AnswerResponseEntity;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.QuestionResponseEntity;
import com.zendenor.xuehu.model.response.SendMessageResponseEntity;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.QuestionAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;
import com.zendenor.xuehu.ui.widget.IMKeyboard;
import com.zendenor.xuehu.ui.widget.RadioDialog;
import com.zendenor.xuehu.utils.DateHelp;
import com.zendenor.xuehu.utils.ImageCompressHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * 回答详情
 */
public class AnswerActivity extends BaseFragmentActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to the album picker as the number of pictures to select. onActivityResult then uses
     * only the first path returned.
     */
    private static final int MAX_PICTURE_NUMBER = 1;
    @BindView(R.id.rvQuestion)
    RecyclerView rvAnswer;
    @BindView(R.id.srlQuestion)
    SwipeRefreshLayout srlAnswer;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.btnSend)
    Button btnSend;

    @BindView(R.id.layoutInput)
    LinearLayout layoutInput;
    @BindView(R.id.imKeyboard)
    IMKeyboard imKeyboard;
    /**
     * 录音UI
     */
    @BindView(R.id.recordUI)
    EaseVoiceRecorderView recordUI;

    /**
     * 中间标题
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * 右侧菜单按钮
     */
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvQuestionLike)
    TextView tvQuestionLike;
    /**
     * 转发提问
     */
    @BindView(R.id.ivFowardQustion)
    ImageView ivFowardQustion;

    /**
     * Read from the Intent in initData. Every list, answer and forward request uses its getMsgId()
     * as the question id.
     */
    private QuestionResponseEntity.Data.Question question;

    private String showId;
    /**
     * initData replaces this initial value with the topicId stored in SPHelp.
     */
    private String topicId = "36";

    /**
     * 分页标识，刷新时为0，加载更多时为当前列表最后一条消息的ID
     */
    private String msgId = "0";

    /**
     * Sent as the requested page size, and also used as the threshold in loadAnswerList: a page
     * with fewer messages than this ends load-more.
     */
    private int pageSize = 5;


    /**
     * 分页方向，刷新时为Up，加载更多时为Down
     */
    private String roll = PageRoll.Up.getValue();

    private AnswerAdapter adapter;
    /**
     * Passed to the adapter. loadAnswerList clears or extends this list and then notifies the
     * adapter.
     */
    List<Message> answerList = new ArrayList<>();

    /**
     * 是否已加入嘉宾回答分类
     */
    private boolean addedGuestGroupName;

    /**
     * 是否已加入最新回答分类
     */
    private boolean addedNewGroupName;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_answer;
    }

    @Override
    public void initData() {
        super.initData();
        // These override the field defaults, and topicId is sent with every list and answer
        // request.
        topicId = SPHelp.getInstance().getString(Constant.SP.topicId);
        showId = SPHelp.getInstance().getString(Constant.SP.showId);

        // Null when the extra is missing; initQuestion handles that case.
        question = (QuestionResponseEntity.Data.Question) this.getIntent().getSerializableExtra(IntentKey.questionEntity);

    }

    /**
     * The order matters here: initAnswerList ends by starting a refresh, and that refresh reads
     * question.getMsgId(), so without a question (initQuestion finishes) the list is not built.
     */
    @Override
    public void initView() {
        super.initView();
        //隐藏虚拟键盘，弹出时调整布局大小
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tvTitle.setText("答案详情");
        ivMenu.setVisibility(View.GONE);

        // The keyboard is set up before the question check, so its listeners are attached even
        // when the activity is about to finish.
        initKeyBoard();
        initQuestion();
        if (question == null) {
            return;
        }
        initAnswerList();
        setForwardQuestion();
    }

    /**
     * 设置转发提问
     */
    private void setForwardQuestion() {
        // Forwarding is offered only to users who hold the questionTrans authority. The click
        // listener below is attached either way, but a GONE view cannot be clicked.
        if (LiveRoomAPI.checkAuthority(LiveRoomAuthority.questionTrans.ordinal())) {
            ivFowardQustion.setVisibility(View.VISIBLE);
        } else {
            ivFowardQustion.setVisibility(View.GONE);
        }

        ivFowardQustion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<TopicInfoResponseEntity.TopicInfo.Guest> list = LiveRoomAPI.getGuestList();
                // When the guest list is null or empty, the click does nothing.
                if (list != null && list.size() > 0) {
                    final List<RadioDialog.RadioDialogEntity> data = new ArrayList<>();
                    for (TopicInfoResponseEntity.TopicInfo.Guest guest : list) {
                        // Only guests whose group id equals UserPermission.share are listed. If
                        // none of them match, the dialog still opens, with an empty list.
                        if (guest.getGroupId() == UserPermission.share.getValue()) {
                            RadioDialog.RadioDialogEntity entity = new RadioDialog.RadioDialogEntity(guest.getUserName(), guest.getUserId());
                            data.add(entity);
                        }
                    }

                    final RadioDialog dialog = new RadioDialog(mContext).builder()
                            .setTitle("请选择嘉宾回答问题")
                            .setData(data)
                            .setCancelable(true);
                    dialog.setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int selectedId = dialog.getSelectedId();
                            // A negative selected id means no guest was chosen, so a prompt is
                            // shown instead of sending a request.
                            if (selectedId >= 0) {
                                // The radio entries were built with each guest's user id, so the
                                // selected id is sent back as the target user's id.
                                String userId = String.valueOf(selectedId);
                                // This local topicId is read again from SPHelp and shadows the
                                // field of the same name.
                                String topicId = SPHelp.getInstance().getString(Constant.SP.topicId);
                                String msgType = "" + MessageType.textMessage.ordinal();

                                // The question is forwarded as a text message that carries its
                                // text, its message id and the asker's name.
                                LiveRoomAPI.fowardQuestion(topicId, msgType, question.getMsg(), "" + question.getMsgId(), question.getUserName(), userId, new BaseCallBack<BaseResponseEntity>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponseEntity> response) {
                                        String text = String.format("已请分享嘉宾：%s 回答问题", dialog.getSelectedText());
                                        Toast.makeText(AnswerActivity.this.mContext, text, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(StateException exception) {
                                        LogHelp.d("devlog", "转发问题失败");
                                        String text = "请老师回答问题失败";
                                        // The server's message is added to the failure toast only
                                        // when there is one.
                                        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                                            text += String.format("：%s", exception.getMessage());
                                        }
                                        Toast.makeText(AnswerActivity.this.mContext, text, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Toast.makeText(AnswerActivity.this.mContext, "请选择嘉宾", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("", null);
                    dialog.show();
                }
            }
        });
    }

    /**
     * 问题
     */
    private void initQuestion() {
        // Without a question there is nothing to show, so the activity finishes; initView then
        // stops before the list.
        if (question == null) {
            finish();
        } else {
            content.setText(question.getMsg());
            tvUsername.setText(question.getUserName());


            // The time string is parsed as epoch milliseconds. When it is empty, the time view
            // keeps whatever text the layout gave it.
            if (!TextUtils.isEmpty(question.getTime())) {
                String time = DateHelp.getMonthFormattedDate(new Date(Long.valueOf(question.getTime())));
                tvTime.setText(time);
            }

            QuestionFollowSetter.init(tvQuestionLike, question);
        }

    }

    /**
     * 初始化键盘
     */
    private void initKeyBoard() {
        //图片答疑权限
        if (LiveRoomAPI.checkAuthority(LiveRoomAuthority.questionPic.ordinal())) {
            layoutInput.setVisibility(View.GONE);
            imKeyboard.setVisibility(View.VISIBLE);
        } else {
            layoutInput.setVisibility(View.VISIBLE);
            etMessage.setHint("输入文字回答问题...");
            imKeyboard.setVisibility(View.GONE);
        }

        // The listener is attached in both branches; which input is visible decides which of these
        // paths the user can reach.
        imKeyboard.setImKeyboardListener(new IMKeyboard.IMKeyboardListener() {
            @Override
            public void onSendMessage(String content) {
                textAnswerQuestion(content);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Touches on the talk button go to the recorder view, which calls back with the
                // file path and the length once a recording completes.
                return recordUI.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        // 发送语音
                        audioAnswerQuestion(voiceFilePath, voiceTimeLength);
                    }
                });
            }

            @Override
            public void onSendPic() {
                // The chosen picture comes back through onActivityResult.
                new SelectPictureBus().startAlbum(AnswerActivity.this, MAX_PICTURE_NUMBER);
            }
        });
    }

    private void initAnswerList() {
        srlAnswer.setOnRefreshListener(this);

        adapter = new AnswerAdapter(AnswerActivity.this, answerList);

        rvAnswer.setLayoutManager(new LinearLayoutManager(this));
        rvAnswer.setAdapter(adapter);

        // Turns on load-more with pageSize. The adapter then calls onLoadMoreRequested through the
        // listener that is set next.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);

        //设置触摸事件
        rvAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                hideKeyboard();
                //重置键盘状态
                imKeyboard.setPrimaryModeKeyboard();
                // Returning false lets the RecyclerView still handle the touch and scroll, after
                // the keyboard has been hidden and reset.
                return false;
            }
        });

        ImageView emptyView = new ImageView(this);
        emptyView.setImageResource(R.drawable.tishi_huida);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A full-size, centered image is given to the adapter as its empty view.
        adapter.setEmptyView(emptyView);

        // Setting refreshing before onRefresh matters here. loadAnswerList treats a response as a
        // refresh only while the layout is refreshing, so this first page replaces the list
        // instead of being appended.
        srlAnswer.setRefreshing(true);
        onRefresh();
    }

    /**
     * 语音答疑
     */
    private void audioAnswerQuestion(String voiceFilePath, final int voiceTimeLength) {
        QiniuBus.upload(voiceFilePath, QiniuFileType.audio, new QiniuBus.QiniuUploadListener() {
            @Override
            public void complete(String imgUri) {
                // The upload callback returns a key, which is joined to the server URL to form the
                // audio address sent with the answer.
                String srcurl = Config.QINIU_SERVER_URL + imgUri;

                // voiceTimeLength is sent as a string, along with the question's id and the
                // ordinal of the question channel.
                LiveRoomAPI.audioAnswerQuestion(topicId, "" + question.getMsgId(), "" + AnswerChannel.question.ordinal(), srcurl, "" + voiceTimeLength, new AnswerQuestionCallback());
            }
        });
    }

    /**
     * 获取答疑列表
     */
    private void loadAnswerList() {
        // onRefresh or onLoadMoreRequested set roll and msgId just before this call, and those two
        // values decide whether the page comes from the top or after the last loaded message.
        QuestionAPI.getAnswerList(topicId, "" + question.getMsgId(), roll, msgId, "" + pageSize, new BaseCallBack<AnswerResponseEntity>() {
            @Override
            public void onSuccess(Response<AnswerResponseEntity> response) {
                AnswerResponseEntity.Data data = response.body().getData();
                List<Message> lastMessageList = new ArrayList<>();
                // The refreshing flag tells a refresh apart from load-more. A refresh clears the
                // old rows and stops the spinner, while load-more appends to them.
                if (srlAnswer.isRefreshing()) {
                    lastMessageList = getVMList(data, true);
                    answerList.clear();
                    srlAnswer.setRefreshing(false);
                } else {
                    lastMessageList = getVMList(data, false);
                }
                answerList.addAll(lastMessageList);
                // Example with pageSize 5: 3 guest answers and 2 latest answers make 5, so more
                // pages may load; a total of 4 ends load-more.
                if (lastMessageList.size() >= pageSize) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                } else {
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFailure(StateException exception) {
                // Only the spinner is stopped, and the list keeps the rows it already had.
                srlAnswer.setRefreshing(false);
            }
        });
    }

    /**
     * 获取解析后显示的列表
     */
    private List<Message> getVMList(AnswerResponseEntity.Data data, boolean isRefresh) {
        List<Message> list = new ArrayList<>();

        // Null data gives an empty list, which ends load-more in the caller.
        if (data != null) {
            List<Message> guestanswerList = data.getGuestanswerList();
            List<Message> comList = data.getComList();
            MessageData.parseRichMessageObject(guestanswerList);
            MessageData.parseRichMessageObject(comList);

            if (guestanswerList != null && guestanswerList.size() > 0) {
                // Only the first message of the first non-empty guest batch since the last refresh
                // gets the section header, so later pages do not repeat it. onRefresh resets the
                // flag.
                if (!addedGuestGroupName) {
                    Message message = guestanswerList.get(0);
                    message.setSectionName(String.format("%s回答", "嘉宾"));
                    addedGuestGroupName = true;
                }
                list.addAll(guestanswerList);
            }

            // Latest answers are added after the guest answers, and their header is set the same
            // way under its own flag.
            if (comList != null && comList.size() > 0) {
                if (!addedNewGroupName) {
                    Message message = comList.get(0);
                    message.setSectionName(String.format("%s回答", "最新"));
                    addedNewGroupName = true;
                }
                list.addAll(comList);
            }
        }

        // Maps each message type to an adapter row type. For example, a voiceMessage becomes
        // AnswerType.audio, and any unknown type falls back to a text row.
        for (Message message : list) {
            if (message.getMsgType() == MessageType.textMessage.ordinal()) {
                message.setItemType(AnswerType.text.ordinal());
            } else if (message.getMsgType() == MessageType.pictureMessage.ordinal()) {
                message.setItemType(AnswerType.image.ordinal());
            } else if (message.getMsgType() == MessageType.voiceMessage.ordinal()) {
                message.setItemType(AnswerType.audio.ordinal());
            } else {
                message.setItemType(AnswerType.text.ordinal());
            }
        }
        return list;
    }

    @OnClick({R.id.ivBack, R.id.btnSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.btnSend:
                // Sends whatever text is in the field; textAnswerQuestion ignores empty text.
                String content = etMessage.getText().toString();
                //文本答疑
                textAnswerQuestion(content);
                break;
        }
    }

    /**
     * 文本答疑
     */
    private void textAnswerQuestion(String content) {
        // Null or empty content sends nothing. etMessage is cleared only after a successful send.
        if (!TextUtils.isEmpty(content)) {
            LiveRoomAPI.textAnswerQuestion(topicId, "" + question.getMsgId(), "" + AnswerChannel.question.ordinal(), content, new AnswerQuestionCallback());
        }
    }

    /**
     * 答疑回调
     */
    public class AnswerQuestionCallback extends BaseCallBack<SendMessageResponseEntity> {
        @Override
        public void onSuccess(Response<SendMessageResponseEntity> response) {
            // On success the input is cleared and the list restarts from the top. Refreshing is
            // set first so that loadAnswerList replaces the rows instead of appending to them.
            etMessage.setText("");
            srlAnswer.setRefreshing(true);
            onRefresh();
        }

        /**
         * Failures are ignored, so the typed text stays in the input.
         */
        @Override
        public void onFailure(StateException exception) {
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The direction is set even when the list is empty, but no request is made in that case.
        roll = PageRoll.Down.getValue();
        if (answerList.size() > 0) {
            Message questionVM = answerList.get(answerList.size() - 1);
            if (questionVM != null) {
                // The last loaded message's id becomes msgId, so the next page starts after that
                // message.
                msgId = "" + questionVM.getMsgId();
            }
            loadAnswerList();
        }
    }

    @Override
    public void onRefresh() {
        roll = PageRoll.Up.getValue();
        // Resets the cursor and both section flags so the first page gets its headers again.
        msgId = "0";
        addedGuestGroupName = false;
        addedNewGroupName = false;
        loadAnswerList();
    }

    /**
     * Created lazily the first time onActivityResult needs it.
     */
    public SelectPictureBus getSelectPictureBus() {
        if (selectPictureBus == null)
            this.selectPictureBus = new SelectPictureBus();
        return this.selectPictureBus;
    }

    SelectPictureBus selectPictureBus;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled picks are ignored, and super runs in every case.
        if (resultCode == RESULT_OK) {
            List<String> path_local_list = getSelectPictureBus().onActivityResult(requestCode, resultCode, data);
            if (path_local_list != null) {
                // Only the first path is used, in line with MAX_PICTURE_NUMBER.
                final String imgPath = path_local_list.get(0);

                ImageCompressHelp.compressBitmap(imgPath, new ImageCompressHelp.CompressBitmapListener() {
                    @Override
                    public void onComplere(final String imgPathCompress) {
                        // The compressed file's width and height are stored on the message, so the
                        // answer carries the image size.
                        final ImageCompressHelp.ImageSize imageSize = ImageCompressHelp.getImageSize(imgPathCompress);

                        final Message message = new Message();
                        message.setWidth((int) imageSize.width);
                        message.setHeight((int) imageSize.height);

                        QiniuBus.upload(imgPathCompress, QiniuFileType.img, new QiniuBus.QiniuUploadListener() {
                            @Override
                            public void complete(String imgUri) {
                                // The message text becomes the URL of the uploaded image.
                                String srcurl = Config.QINIU_SERVER_URL + imgUri;
                                //设置消息内容
                                message.setMsg(srcurl);
                                LiveRoomAPI.imageAnswerQuestion(topicId, "" + question.getMsgId(), "" + AnswerChannel.question.ordinal(), message, new AnswerQuestionCallback());
                            }
                        });

                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the activity stops, any answer voice that is playing is stopped, the player is
        // released and audio focus is given up.
        AnswerVoicePlayer.getInstance().stopPlayVoice();
        AnswerVoicePlayer.getInstance().relaeseMediaPlayer();
        AnswerVoicePlayer.getInstance().abandonAudioFocus();
    }

}
