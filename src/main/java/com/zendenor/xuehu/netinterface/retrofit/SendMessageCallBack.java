/*
 * Retrofit callback for sending a message. On success it stores the server's msgId and a SUCCESS
 * status on the held Message; on failure it stores a FAIL status. Both paths then save the message
 * through DBHelp and post an UpdateMessage event so subscribers can refresh it.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.event.UpdateMessage;
import com.zendenor.xuehu.model.response.SendMessageResponseEntity;
import com.zendenor.xuehu.utils.DBHelp;
import com.zendenor.xuehu.utils.LogHelp;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SendMessageCallBack extends BaseCallBack<SendMessageResponseEntity> {

    private Message message;

    public SendMessageCallBack(Message message) {
        this.message = message;
    }

    @Override
    public void onSuccess(Response<SendMessageResponseEntity> response) {
        long msgId = response.body().getData().getMsgId();
        LogHelp.d("lyg", message.getMsg() + " --发送成功--id:" + msgId);
        message.setMsgId(msgId);
        // The status is kept as the ordinal of EMMessage.Status, so the saved number depends on
        // that enum's declaration order.
        message.setStatus(EMMessage.Status.SUCCESS.ordinal());
        DBHelp.getInstance().saveOrUpdate(message);


        EventBus.getDefault().post(new UpdateMessage(message));
    }


    @Override
    public void onFailure(StateException e) {
        LogHelp.d("lyg", message.getMsg() + " --发送失败");
        message.setStatus(EMMessage.Status.FAIL.ordinal());
        DBHelp.getInstance().saveOrUpdate(message);
        EventBus.getDefault().post(new UpdateMessage(message));
    }
}
