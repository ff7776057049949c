/*
 * Builds the app's Message objects for both directions of chat. Incoming Hyphenate messages carry
 * a Message as JSON in their text body; generateReceivedMessage parses it and fills in the rich
 * content, direction and time. Outgoing text, voice and picture messages all start from
 * generateSentMessage. That method stamps a temporary id, the current user's profile from UserData
 * and an in-progress send status. downloadAudioMessage fetches each voice source URL at most once
 * at a time and saves the local path through DBHelp.
 */
package com.zendenor.xuehu.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.data.MessageData;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.netinterface.FileAPI;
import com.zendenor.xuehu.netinterface.FileDownloadListener;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 生成消息：收到的环信消息（文本内容为 Message 的 JSON）和本地发出的消息
 */
public class MessageHelp {

    private static final String TAG = "MessageHelp";
    /** 发送成功前的临时 msgId（大于服务器的 id，且不重复） */
    private static final AtomicLong tempMsgId = new AtomicLong(System.currentTimeMillis());
    /**
     * Holds source URLs with a download in flight; it is synchronized so that add and remove can
     * come from different threads.
     */
    private static final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    /** 解析失败返回 null */
    public static Message generateReceivedMessage(EMMessage emMessage) {
        Message message;
        try {
            // Gson returns null for an empty body; the null check below passes that null through
            // unchanged.
            message = new Gson().fromJson(emMessage.getBody().getMessage(), Message.class);
        } catch (JsonSyntaxException e) {
            LogHelp.e(TAG, e);
            return null;
        }
        if (message != null) {
            MessageData.parseRichMessageObject(message);
            MessageData.setMessageDirection(message);
            // A body without its own time takes the chat SDK's message time, stored as
            // milliseconds in a string.
            if (TextUtils.isEmpty(message.getTime())) {
                message.setTime(String.valueOf(emMessage.getMsgTime()));
            }
        }
        return message;
    }

    /** 有效消息须属于某个话题 */
    public static boolean checkMessage(Message message) {
        // A null message, or a topic id of zero or below, fails the check.
        return message != null && message.getTopicId() > 0;
    }

    public static Message generateSentTextMessage(String text, int msgChannel, long showId, long topicId) {
        Message message = generateSentMessage(MessageType.textMessage, msgChannel, showId, topicId);
        message.setMsg(text);
        return message;
    }

    public static Message generateSentAudioMessage(String voiceFilePath, int length, int msgChannel, long showId, long topicId) {
        Message message = generateSentMessage(MessageType.voiceMessage, msgChannel, showId, topicId);
        message.setLocalurl(voiceFilePath);
        message.setDuration(length);
        // The sender's own voice clip starts as listened.
        message.setIslistened(true);
        return message;
    }

    public static Message generateSentImgMessage(String imgPath, String ext, int width, int height, int msgChannel, long showId, long topicId) {
        Message message = generateSentMessage(MessageType.pictureMessage, msgChannel, showId, topicId);
        message.setLocalurl(imgPath);
        message.setExt(ext);
        message.setWidth(width);
        message.setHeight(height);
        return message;
    }

    private static Message generateSentMessage(MessageType type, int msgChannel, long showId, long topicId) {
        Message message = new Message();
        message.setMsgId(tempMsgId.incrementAndGet());
        // Type, direction and status are stored as enum ordinals, so reordering MessageType or the
        // Hyphenate enums changes what stored values mean.
        message.setMsgType(type.ordinal());
        message.setMsgChannel(msgChannel);
        message.setShowId(showId);
        message.setTopicId(topicId);
        message.setTime(String.valueOf(System.currentTimeMillis()));
        message.setMsgdirection(EMMessage.Direct.SEND.ordinal());
        message.setStatus(EMMessage.Status.INPROGRESS.ordinal());
        message.setUserId(UserData.getUserId());
        message.setUserName(UserData.getNickName());
        message.setHeadUrl(UserData.getIconUrl());
        message.setGroupId(UserData.getRoomUserGroupId());
        return message;
    }

    /** 本地没有语音文件时下载，完成后记下本地路径 */
    public static void downloadAudioMessage(final Message message) {
        final String srcurl = message.getSrcurl();
        // Returns early in three cases: there is no source URL, the local path already names an
        // existing file, or add reports the URL as already in flight. add is tested last so a URL
        // is claimed only when a download really starts.
        if (TextUtils.isEmpty(srcurl)
                || (!TextUtils.isEmpty(message.getLocalurl()) && new File(message.getLocalurl()).isFile())
                || !downloading.add(srcurl)) {
            return;
        }
        FileAPI.downloadFileWithDynamicUrlAsync(message, new FileDownloadListener() {
            @Override
            public void onComplere(String path) {
                // Releases the URL, records the downloaded path on the same Message object and
                // persists it through DBHelp.
                downloading.remove(srcurl);
                message.setLocalurl(path);
                DBHelp.getInstance().saveOrUpdate(message);
            }
        });
    }
}
