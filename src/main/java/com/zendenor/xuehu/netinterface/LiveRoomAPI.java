/*
 * Static wrappers for a live room. Each network method gets a LiveRoomService from the shared
 * BaseRetrofit instance, turns its arguments into strings and enqueues the call, so results reach
 * the caller only through its Callback. The other methods read and write local state through
 * SPHelp under Constant.SP keys: the room user record (read by checkAuthority, removed by
 * exitRoom), the guest list, the broadcast status, and the show and topic ids. Several answer and
 * status requests fill in the message type or state from an enum ordinal instead of taking it from
 * the caller.
 */
package com.zendenor.xuehu.netinterface;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.TopicState;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.EnterRoomResponseEntity;
import com.zendenor.xuehu.model.response.MessageResponseEntity;
import com.zendenor.xuehu.model.response.SendMessageResponseEntity;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.LiveRoomService;
import com.zendenor.xuehu.utils.SPHelp;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class LiveRoomAPI {

    /**
     * 返回直播主题信息
     */
    public static void getTopicInfo(String topicId, Callback<TopicInfoResponseEntity> callback) {

        // The service comes from the shared Retrofit instance on every call rather than from a
        // field, and every request method below repeats this, differing only in endpoint and
        // arguments.
        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        Call<TopicInfoResponseEntity> call = service.getTopicInfo(topicId);
        // enqueue runs the request asynchronously and returns at once; a successful response, an
        // HTTP error or a network failure all arrive through callback, so the caller must handle
        // both onResponse and onFailure.
        call.enqueue(callback);
    }

    /**
     * 返回进入直播间信息
     */
    public static void enterRoom(String topicId, String deviceId, String pwd, String showId, Callback<EnterRoomResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // All four values are forwarded as given, and none is checked here for null or empty.
        Call<EnterRoomResponseEntity> call = service.enterRoom(topicId, deviceId, pwd, showId);
        call.enqueue(callback);
    }

    /**
     * 返回直播信息
     */
    public static void getBroadcastMessage(String topicId, String roll, String msgId, String pageSize, Callback<MessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // No paging state is kept here: roll, msgId and pageSize are forwarded unchanged.
        Call<MessageResponseEntity> call = service.getBroadcastMessage(topicId, roll, msgId, pageSize);
        call.enqueue(callback);
    }

    /**
     * 返回聊天信息
     */
    public static void getChattingMessage(String topicId, String roll, String showId, String msgId, String pageSize, Callback<MessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // Takes the same paging arguments as getBroadcastMessage, plus showId.
        Call<MessageResponseEntity> call = service.getChattingMessage(topicId, roll, showId, msgId, pageSize);
        call.enqueue(callback);
    }

    /**
     * 退出直播间调用 清理本地保存的直播间用户信息
     */
    public static void exitRoom() {

        // Only the room user entry is removed and no request is sent; the guest list, topic
        // status, show id and topic id stay stored. Until a room user is stored again,
        // checkAuthority returns false for every index.
        SPHelp.getInstance().remove(Constant.SP.roomUser);
    }

    public static void sendTextMessage(String topicId, Message message, Callback<SendMessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // Numeric fields of message become strings by concatenation with "", so a channel of 2 is
        // sent as "2"; the body goes as getMsg().
        Call<SendMessageResponseEntity> call = service.sendTextMessage(topicId, message.getShowId() + "", message.getMsgChannel() + "", message.getMsgType() + "", message.getMsg());
        call.enqueue(callback);
    }

    /**
     * Serves callers that hold the fields separately. It posts to the same sendTextMessage
     * endpoint whatever msgType says, and only msgChannel needs converting because showId and
     * msgType already arrive as strings.
     */
    public static void sendMessage(String topicId,String showId,int msgChannel, String msgType,String msg, Callback<SendMessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        Call<SendMessageResponseEntity> call = service.sendTextMessage(topicId, showId, msgChannel + "", msgType, msg);
        call.enqueue(callback);
    }

    public static void sendPictureMessage(String topicId, Message message, Callback<SendMessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // getMsg(), getExt(), width and height go with the common fields; width and height are
        // converted the same way, so 640 is sent as "640".
        Call<SendMessageResponseEntity> call = service.sendPictureMessage(
                topicId, message.getShowId() + "", message.getMsgChannel() + "", message.getMsgType() + "",
                message.getMsg(), message.getExt(), message.getWidth() + "", message.getHeight() + "");
        call.enqueue(callback);
    }

    public static void sendVoiceMessage(String topicId, Message message, Callback<SendMessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // The voice request adds the duration as a string after the message body.
        Call<SendMessageResponseEntity> call = service.sendVoiceMessage(
                topicId, message.getShowId() + "", message.getMsgChannel() + "", message.getMsgType() + "",
                message.getMsg(), message.getDuration() + "");
        call.enqueue(callback);
    }

    /**
     * 校验权限
     */
    public static boolean checkAuthority(int index) {

        // If nothing comes back for the room user (null), the method returns false.
        EnterRoomResponseEntity.Data user = SPHelp.getInstance().getDao(Constant.SP.roomUser, EnterRoomResponseEntity.Data.class);
        if (user != null) {
            String fauthority = user.getAuthority();
            // The authority string is read as a row of flags by position. With "0110", index 1
            // gives true and index 0 gives false. Index 4 is past the end (a length of 4 is not
            // greater than 4), so it gives false instead of throwing. Any character other than '1'
            // means no permission, and an empty or null string denies every index.
            if (!TextUtils.isEmpty(fauthority) && fauthority.length() > index) {
                return fauthority.charAt(index) == '1';
            }
        }
        return false;
    }

    /**
     * 关注问题
     */
    public static void followQuestion(String topicId, String questionId, Callback<BaseResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        Call<BaseResponseEntity> call = service.followQuestion(topicId, questionId);
        call.enqueue(callback);
    }

    /**
     * 转问问题发送服务器
     */
    public static void fowardQuestion(String topicId, String msgType, String sourceMsg, String sourceMsgId, String sourceUserName, String targetGuestId, Callback<BaseResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        Call<BaseResponseEntity> call = service.fowardQuestion(topicId, msgType, sourceMsg, sourceMsgId, sourceUserName, targetGuestId);
        call.enqueue(callback);
    }

    public static void textAnswerQuestion(String topicId, String questionId, String answerChannel, String msg, Callback<SendMessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // The type is fixed to the ordinal of MessageType.textMessage, sent as a string, so
        // reordering the enum constants changes the number sent.
        Call<SendMessageResponseEntity> call = service.textAnswerQuestion(topicId, questionId, MessageType.textMessage.ordinal() + "", answerChannel, msg);
        call.enqueue(callback);
    }

    public static void imageAnswerQuestion(String topicId, String questionId, String answerChannel, Message message, Callback<SendMessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // The type is MessageType.pictureMessage's ordinal; body, ext, width and height come from
        // message, and its showId and channel are not used.
        Call<SendMessageResponseEntity> call = service.imageAnswerQuestion(
                topicId, questionId, MessageType.pictureMessage.ordinal() + "", answerChannel,
                message.getMsg(), message.getExt(), message.getWidth() + "", message.getHeight() + "");
        call.enqueue(callback);
    }

    public static void audioAnswerQuestion(String topicId, String questionId, String answerChannel, String srcurl, String duration, Callback<SendMessageResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // The type is fixed to MessageType.voiceMessage's ordinal; srcurl and duration are
        // forwarded unchanged.
        Call<SendMessageResponseEntity> call = service.audioAnswerQuestion(
                topicId, questionId, MessageType.voiceMessage.ordinal() + "", answerChannel, srcurl, duration);
        call.enqueue(callback);
    }

    public static void finishAnswerQuestion(String topicId, String sourceMsgId, String state, Callback<BaseResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // state is passed as given; unlike finishBroadcast, no enum ordinal is filled in here.
        Call<BaseResponseEntity> call = service.finishAnswerQuestion(topicId, sourceMsgId, state);
        call.enqueue(callback);
    }

    public static void saveGuestList(List<TopicInfoResponseEntity.TopicInfo.Guest> guestList) {


        // Stored under Constant.SP.guestList and read back by getGuestList, which has to supply
        // the element type itself.
        SPHelp.getInstance().saveDao(Constant.SP.guestList, guestList);
    }

    public static List<TopicInfoResponseEntity.TopicInfo.Guest> getGuestList() {

        // The anonymous TypeToken subclass keeps the full generic type List<Guest>, which Gson
        // needs to rebuild Guest objects; a plain List class would lose the element type.
        Type type = new TypeToken<List<TopicInfoResponseEntity.TopicInfo.Guest>>() {}.getType();
        return SPHelp.getInstance().getDao(Constant.SP.guestList, type);
    }

    /**
     * 通知服务器，主播直播结束了
     */
    public static void finishBroadcast(String topicId, Callback<BaseResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // The status sent is the ordinal of TopicState.finished as a string, so reordering
        // TopicState changes the value sent.
        Call<BaseResponseEntity> call = service.setBroadcastStatu(topicId, TopicState.finished.ordinal() + "");
        call.enqueue(callback);
    }

    /**
     * 通知聊天登录失败
     */
    public static void HXLoginFaild(String topicId, String hxName, String hxResultCode, String hxMsg, Callback<BaseResponseEntity> callback) {

        LiveRoomService service = BaseRetrofit.getInstance().create(LiveRoomService.class);
        // Forwards the failed login's name, result code and message along with the topic id.
        Call<BaseResponseEntity> call = service.HXLoginFaild(topicId, hxName, hxResultCode, hxMsg);
        call.enqueue(callback);
    }

    public static int getTopicBroadcastStatus() {


        // Reads the int that setTopicBroadcastStatus stores under Constant.SP.topicStatu; the
        // value returned when nothing is stored depends on SPHelp.getInt.
        return SPHelp.getInstance().getInt(Constant.SP.topicStatu);
    }

    public static void setTopicBroadcastStatus(int status) {

        SPHelp.getInstance().put(Constant.SP.topicStatu, status);
    }

    public static String getShowId() {

        String showId = SPHelp.getInstance().getString(Constant.SP.showId);
        // TextUtils.isEmpty covers both null and "", so a missing show id comes back as "0" and
        // callers never get null.
        if (TextUtils.isEmpty(showId)) {
            showId = "0";
        }
        return showId;
    }

    public static String getTopicId() {

        String topicId = SPHelp.getInstance().getString(Constant.SP.topicId);
        // Same fallback as getShowId: null or empty becomes "0".
        if (TextUtils.isEmpty(topicId)) {
            topicId = "0";
        }
        return topicId;
    }
}
