/*
 * Adds three sent-message row types to the received-message adapter. convert temporarily rewrites
 * a sent message's item type so the parent can bind it, then restores it. It then hides the voice
 * unread dot and wires the status icon to post a ResendMessage event when the message has failed.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.event.ResendMessage;
import com.zendenor.xuehu.ui.fragment.ChattingRoomFragment;
import com.zendenor.xuehu.viewmodel.MessageVM;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 聊天室的消息列表适配器：在 MessageAdapt（只有接收和系统消息）的基础上加上自己发出的消息，
 * 发出的消息显示在右侧；失败消息的重发交给 ChattingRoomFragment。
 */
public class ChattingMessageAdapt extends MessageAdapt {

    public ChattingMessageAdapt(Context context, List<Message> data) {
        super(context, data, null);
        addItemType(MessageVM.textSent, R.layout.item_message_sent_text);
        addItemType(MessageVM.voicetSent, R.layout.item_message_sent_voice);
        addItemType(MessageVM.imageSent, R.layout.item_message_sent_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Message message) {
        // 发送类型与接收类型只差最低位，布局里的 id 相同：按对应的接收类型填充后再还原
        int itemType = message.getItemType();
        // Setting the lowest bit maps a sent type to its received twin; system messages pass
        // through unchanged.
        message.setItemType(itemType == MessageVM.system ? itemType : itemType | 1);
        super.convert(holder, message);
        // The type is restored at once so the list still reports the sent type for layout and
        // later binds.
        message.setItemType(itemType);
        if (itemType == MessageVM.system) {
            return;
        }
        if (itemType == MessageVM.voicetSent) {
            holder.setVisible(R.id.iv_unread_voice, false);
        }
        holder.setOnClickListener(R.id.msg_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getStatus() == EMMessage.Status.FAIL.ordinal()) {
                    EventBus.getDefault().post(new ResendMessage(message, ChattingRoomFragment.class.getName()));
                }
            }
        });
    }
}
