/*
 * Renders chat messages in a RecyclerView, with one of four row layouts chosen by the message's
 * item type: received text, image or voice, or a system notice. convert first applies the shared
 * parts: a timestamp on every row, then sender info and send status on rows that are not system
 * rows. After that it fills in the content for the row's type. An image tap gathers every picture
 * message in the list into a gallery and opens the detail screen at the tapped one. A voice tap
 * hands the message, this adapter and the RecyclerView to the voice player.
 */
package com.zendenor.xuehu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.business.VoiceMessagePlayer;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.BitmapDetailEntity;
import com.zendenor.xuehu.model.ForwardMessageType;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.PhotoURLEntity;
import com.zendenor.xuehu.model.UserPermission;
import com.zendenor.xuehu.model.event.ResendMessage;
import com.zendenor.xuehu.ui.activity.BitmapDetailActivity;
import com.zendenor.xuehu.ui.fragment.LiveFragment;
import com.zendenor.xuehu.utils.DateHelp;
import com.zendenor.xuehu.utils.DensityHelp;
import com.zendenor.xuehu.utils.DeviceHelp;
import com.zendenor.xuehu.utils.EmojiHelp;
import com.zendenor.xuehu.utils.ImageCompressHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.MessageHelp;
import com.zendenor.xuehu.utils.StringHelp;
import com.zendenor.xuehu.viewmodel.MessageVM;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天界面的消息列表适配器
 * 
 */

public class MessageAdapt extends BaseMultiItemQuickAdapter<Message> {
    /**
     * Kept only so it can be passed to the voice player when a voice bubble is clicked.
     */
    private RecyclerView recyclerView;

    public MessageAdapt(Context context, List<Message> data, RecyclerView rvLive) {
        super(data);
        recyclerView = rvLive;
        // Each item type constant is registered with its layout so the base adapter can inflate
        // rows by Message.getItemType().
        addItemType(MessageVM.textReceived, R.layout.item_message_received_text);
        addItemType(MessageVM.imageReceived, R.layout.item_message_received_image);
        addItemType(MessageVM.voiceReceived, R.layout.item_message_received_voice);
        addItemType(MessageVM.system, R.layout.item_message_system);
    }


    @Override
    protected void convert(BaseViewHolder holder, final Message message) {
        // indexOf scans the data list, so this debug log costs a linear search on every bind.
        LogHelp.d("lyg", "" + getData().indexOf(message));
        setTimestamp(holder, message);// 设置时间戳
        if (message.getItemType() != MessageVM.system) {// 除了系统消息，显示头像信息
            setUserInfo(holder, message);
            setStatus(holder, message);
        }

        if (message.getItemType() == MessageVM.textReceived) {//文本消息
            setForwardTag(holder, message);
            // Links are marked in the raw text first, then emoji codes become image spans.
            // BufferType.SPANNABLE keeps those spans on the TextView.
            CharSequence charSequence = StringHelp.checkAutoLink(message.getMsg(), mContext);
            Spannable span = EmojiHelp.getSmiledText(mContext, charSequence);
            TextView view = holder.getView(R.id.tv_chatcontent);
            view.setText(span, TextView.BufferType.SPANNABLE);
        } else if (message.getItemType() == MessageVM.imageReceived) { //图片
            setForwardTag(holder, message);
            setImageViewSize(holder, message);
            holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no entry matches the tapped message id, the gallery opens at 0. When
                    // several match, the last one wins. Every getImageInfoList call refills and
                    // returns the same shared list.
                    int index = 0;
                    // The gallery opens only when the adapter holds at least one picture message.
                    // Otherwise the tap does nothing.
                    if (getImageInfoList(message) != null && getImageInfoList(message).size() > 0) {
                        for (int i = 0; i < getImageInfoList(message).size(); i++) {
                            PhotoURLEntity entity = getImageInfoList(message).get(i);
                            if (entity.getMsgid() == message.getMsgId()) { //当前点击项
                                index = i;
                            }

                        }
                        BitmapDetailEntity entity = new BitmapDetailEntity();
                        entity.setGallery_info(getImageInfoList(message));
                        entity.setBitmap_location(index);
                        Intent intent = new Intent(mContext, BitmapDetailActivity.class);
                        intent.putExtra(IntentKey.Intent_bitmap_gallery, entity);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (message.getItemType() == MessageVM.voiceReceived) {//语音消息
            setBubbleLength(holder, message);
            setForwardTag(holder, message);
            int length = message.getDuration();
            // A zero or negative duration is shown as one second, so 0 is shown as 1".
            length = length > 0 ? length : 1;
            holder.setText(R.id.tv_length, length + "\"");
            ImageView voice = holder.getView(R.id.iv_voice);
            voice.setTag(message.getMsgId());
            // If this row holds the message stored in LiveFragment.message, the animated icon is
            // set and started, so a rebind during playback keeps it moving. Any other row stops
            // whatever animation its recycled view holds and shows the static icon.
            if ((LiveFragment.message != null && message.getMsgId() == LiveFragment.message.getMsgId())) {
                voice.setImageResource(R.drawable.voice_received_icon);
                AnimationDrawable voiceAnimation = (AnimationDrawable) voice.getDrawable();
                voiceAnimation.start();
            } else {
                // The cast fails when the drawable is not an AnimationDrawable. Any exception here
                // is ignored, so the static icon below is still set.
                try {
                    AnimationDrawable voiceAnimation = (AnimationDrawable) voice.getDrawable();
                    voiceAnimation.stop();
                } catch (Exception e) {

                }
                voice.setImageResource(R.drawable.icon_tingyuyin3);
            }
            // 显示未读提示
            ImageView readStatu = holder.getView(R.id.iv_unread_voice);
            // The unread dot stays visible until the message is marked as listened.
            readStatu.setVisibility(message.islistened ? View.GONE : View.VISIBLE);
            holder.setOnClickListener(R.id.bubble, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    VoiceMessagePlayer.getInstance()
                            .play(message, MessageAdapt.this, (Activity) mContext, recyclerView);
                }
            });
            // Starts the audio download for this message each time the row is bound.
            MessageHelp.downloadAudioMessage(message);
        } else if (message.getItemType() == MessageVM.system) {
            holder.setText(R.id.systemMessage, message.getMsg());
        }
    }

    /**
     * When both sides are known, each side is multiplied by the same rate from getScaleRate
     * against a 230dp bound, so the ratio is kept. For example, 1000 × 500 at a rate of 0.4
     * becomes 400 × 200. When either side is unknown, a 230dp square is used.
     */
    private void setImageViewSize(BaseViewHolder holder, Message message) {
        ImageView view = holder.getView(R.id.image);
        ViewGroup.LayoutParams param = view.getLayoutParams();
        int maxWidth = DensityHelp.dip2px(mContext, 230);
        if (message.getWidth() > 0 && message.getHeight() > 0) {
            LogHelp.d("lyg", "message width * height: " + message.width + " * " + message.height);
            float scaleRate = ImageCompressHelp
                    .getScaleRate(message.getWidth(), message.getHeight(), maxWidth, maxWidth);
            param.width = (int) (message.getWidth() * scaleRate);
            param.height = (int) (message.getHeight() * scaleRate);
            LogHelp.d("lyg", "width * height: " + param.width + " * " + param.height);
        } else {
            param.width = DensityHelp.dip2px(mContext, 230);
            param.height = param.width;
        }
        view.setLayoutParams(param);

        // A local file path is preferred over the thumbnail URL, and the image loads at the size
        // just set.
        if (!TextUtils.isEmpty(message.getLocalurl())) {
            ImageLoaderHelp.getInstance().loadLiveroomPic(mContext, message.getLocalurl(), param.width, param.height, (ImageView) holder.getView(R.id.image));
        } else {
            ImageLoaderHelp.getInstance().loadLiveroomPic(mContext, message.getThumburl(), param.width, param.height, (ImageView) holder.getView(R.id.image));
        }

    }

    /**
     * 根据录音时长设置气泡长度
     *
     * @param holder
     * @param message
     */
    private void setBubbleLength(BaseViewHolder holder, Message message) {
        // Bubble width grows with duration. The screen width minus 140dp is split into 60
        // one-second steps, and the width never drops below 80dp. On a 1080px screen at 3px per
        // dp, each second is (1080 - 420) / 60 = 11px. Ten seconds gives 110px, so the 240px
        // minimum applies; 30 seconds gives 330px.
        View view = holder.getView(R.id.bubble);
        int length = message.getDuration();
        length = length == 0 ? 1 : length;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int min = DensityHelp.dip2px(mContext, 80);//最短80dp
        float devidePer = (DeviceHelp.getScreenWidth(mContext) - DensityHelp.dip2px(mContext, 140)) / 60f;//屏幕可变界面宽度/录音可录最长时间，平均每秒对应的宽度
        int bubbleWidth = (int) (length * devidePer);
        params.width = bubbleWidth > min ? bubbleWidth : min;
        view.setLayoutParams(params);
    }

    private void setStatus(BaseViewHolder holder, final Message message) {
        // The status is stored as an EMMessage.Status ordinal. In progress shows a spinner, a
        // failure shows the resend icon, and success hides the icon. Any other value leaves the
        // icon as the recycled view had it.
        if (message.getStatus() == EMMessage.Status.INPROGRESS.ordinal()) {
            holder.setImageResource(R.id.msg_status, R.drawable.progress_anim);
            holder.setVisible(R.id.msg_status, true);
        } else if (message.getStatus() == EMMessage.Status.FAIL.ordinal()) {
            holder.setImageResource(R.id.msg_status, R.drawable.ease_msg_state_failed_resend);
            holder.setVisible(R.id.msg_status, true);
        } else if (message.getStatus() == EMMessage.Status.SUCCESS.ordinal()) {
            holder.setVisible(R.id.msg_status, false);
        }

        // The listener is set for every status. It posts a ResendMessage event, tagged with
        // LiveFragment's class name, only if the message has failed at the time of the click.
        holder.setOnClickListener(R.id.msg_status, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (message.getStatus() == EMMessage.Status.FAIL.ordinal()) {
                    EventBus.getDefault().post(new ResendMessage(message, LiveFragment.class.getName()));
                }
            }
        });
    }

    /**
     * Reused between calls to getImageInfoList; each call clears it and fills it again.
     */
    private List<PhotoURLEntity> mImageInfoList;

    /**
     * 获取列表中所有图片消息的地址信息
     */
    private List<PhotoURLEntity> getImageInfoList(Message msg) {
        // Scans all messages in adapter order and keeps only picture messages. A message with a
        // local path uses that path as both original and thumbnail. Otherwise its source and
        // thumbnail URLs are used.
        if (mImageInfoList == null) {
            mImageInfoList = new ArrayList<PhotoURLEntity>();
        } else {
            mImageInfoList.clear();
        }

        List<Message> messages = getData();
        for (Message message : messages) {
            if (message.getMsgType() == MessageType.pictureMessage.ordinal()) {
                PhotoURLEntity entity = new PhotoURLEntity();
                entity.setMsgid(message.getMsgId());
                if (!TextUtils.isEmpty(message.getLocalurl())) {
                    entity.setOriginal(message.getLocalurl());
                    entity.setThumb(message.getLocalurl());
                } else {
                    entity.setOriginal(message.getSrcurl());
                    entity.setThumb(message.getThumburl());
                }
                mImageInfoList.add(entity);
            }
        }
        return mImageInfoList;
    }

    private void setForwardTag(BaseViewHolder holder, Message message) {
        // Shows a question or answer badge for forwarded messages and hides it otherwise, so a
        // recycled row does not keep an old badge.
        if (message.getSourceMsgType() == ForwardMessageType.question.getValue()) {//该消息来自提问转播
            holder.setVisible(R.id.ivForwardTag, true);
            holder.setImageResource(R.id.ivForwardTag, R.drawable.icon_wenti);
        } else if (message.getSourceMsgType() == ForwardMessageType.answer.getValue()) {//该消息来自听讲转播
            holder.setVisible(R.id.ivForwardTag, true);
            holder.setImageResource(R.id.ivForwardTag, R.drawable.icon_da);
        } else {
            holder.setVisible(R.id.ivForwardTag, false);
        }
    }

    private void setUserInfo(BaseViewHolder holder, Message message) {
        holder.setText(R.id.tv_userid, message.getUserName());
        // Only the present, share and conversation group ids get a role badge; any other group id
        // hides it.
        ImageView ivHead = holder.getView(R.id.iv_userhead);
        ImageLoaderHelp.getInstance().loadLiveroomHeadPic(mContext, message.getHeadUrl(), ivHead);
        if (UserPermission.present.getValue() == message.getGroupId()) {//当前用户角色为主持人
            holder.setImageResource(R.id.iv_userTag, R.drawable.icon_zhuchuirenbq);
            holder.setVisible(R.id.iv_userTag, true);
        } else if (UserPermission.share.getValue() == message.getGroupId()) {//分享者
            holder.setImageResource(R.id.iv_userTag, R.drawable.icon_jiabinbq);
            holder.setVisible(R.id.iv_userTag, true);
        } else if (UserPermission.conversation.getValue() == message.getGroupId()) {//对话者
            holder.setImageResource(R.id.iv_userTag, R.drawable.icon_duihuajiabinbq);
            holder.setVisible(R.id.iv_userTag, true);
        } else {//普通听众，不显示标签
            holder.setVisible(R.id.iv_userTag, false);
        }
    }

    /**
     * 根据消息时间差来设置时间戳是否可视
     *
     * @param holder  item控件
     * @param message 当前消息
     */
    private void setTimestamp(BaseViewHolder holder, Message message) {
        // A timestamp shows on the first row, and on any row whose time is not close enough to the
        // row above by DateHelp.isCloseEnough. Times are millisecond strings parsed with
        // Long.valueOf, which throws NumberFormatException on a value that is not a number.
        int position = holder.getAdapterPosition();
        if (position == 0) {
            holder.setVisible(R.id.timestamp, true);
            long timestamp = Long.valueOf(message.getTime());
            String str = DateHelp.getTimestampString(new Date(timestamp));
            holder.setText(R.id.timestamp, str);
        } else {
            // The adapter position is used here, so the previous item is the row directly above in
            // the current data.
            Message preMessage = getItem(position - 1);
            long time1 = Long.valueOf(message.getTime());
            long time2 = Long.valueOf(preMessage.getTime());
            boolean isCloseEnough = DateHelp.isCloseEnough(time1, time2);
            if (!isCloseEnough) {
                holder.setVisible(R.id.timestamp, true);
                String str = DateHelp.getTimestampString(new Date(time1));
                holder.setText(R.id.timestamp, str);
            } else {
                holder.setVisible(R.id.timestamp, false);
            }
        }

    }


}
