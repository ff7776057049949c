/*
 * Serves live-room messages from the local xUtils database and refills that database from the
 * server. The read methods filter by topic, show and channel. They return lists in ascending msgid
 * order, selected by an offset, by a msgid bound, or as the newest rows. cacheBroadcastMessage and
 * cacheChattingMessage read the stored MessageCache cursor and request everything after its msgId.
 * On a worker thread, cache then decodes rich payloads, stamps topic, show and direction, saves
 * unseen messages, advances the cursor and posts RefreshMessageEvent to both fragments so they run
 * the read methods again.
 */
package com.zendenor.xuehu.data;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.model.AudioMessage;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageCache;
import com.zendenor.xuehu.model.MessageChannel;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.PageRoll;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.event.RefreshMessageEvent;
import com.zendenor.xuehu.model.response.ImageMessage;
import com.zendenor.xuehu.model.response.MessageResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.fragment.ChattingRoomFragment;
import com.zendenor.xuehu.ui.fragment.LiveFragment;
import com.zendenor.xuehu.utils.DBHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.viewmodel.MessageToVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.DbException;

import retrofit2.Response;

/**
 * Reads and writes live-room messages in the local database, split by channel: the chatting
 * channel versus every other channel (broadcast). Every query keeps only rows with status "0", and
 * each row's item type is set before it is returned, with LeftMode for broadcast and BothMode
 * for chatting.
 */
public class MessageData {

    /**
     * Pages through broadcast rows oldest first: with offset 20 and size 10 it returns the 21st to
     * 30th matching rows by ascending msgid. A DbException is logged and gives an empty list
     * rather than null, so a caller cannot tell a failure from no data.
     */
    public static List<Message> getBroadcastMessage(long topicId, String showId, int offset, int size) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> broadcastMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","!=", MessageChannel.chatting.ordinal())
                    .and("status","=","0")
                    .limit(size)
                    .offset(offset)
                    .orderBy("msgid",false)
                    .findAll();
            if (broadcastMessages != null && broadcastMessages.size() > 0) {
                for (Message broadcastMessage : broadcastMessages) {
                    // The item type is set on the loaded objects and nothing here writes it back,
                    // so every read method has to assign it again.
                    broadcastMessage.setItemType(MessageToVM.getVMItemType(broadcastMessage, MessageToVM.LeftMode));
                }
                messages.addAll(broadcastMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }
        return messages;
    }

    /**
     * Returns every broadcast row with msgid up to and including msgId, oldest first and with no
     * limit, so the list holds the whole history below that id.
     */
    public static List<Message> getBroadcastMessage(long topicId, String showId, int msgId) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> broadcastMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","!=", MessageChannel.chatting.ordinal())
                    .and("msgid","<=",msgId)
                    .and("status","=","0")
                    .orderBy("msgid",false)
                    .findAll();
            if (broadcastMessages != null && broadcastMessages.size() > 0) {
                for (Message broadcastMessage : broadcastMessages) {
                    broadcastMessage.setItemType(MessageToVM.getVMItemType(broadcastMessage, MessageToVM.LeftMode));
                }
                messages.addAll(broadcastMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;
    }

    /**
     * Loads the count broadcast rows just below msgId. Sorting descending with a limit picks the
     * nearest older rows, and the reverse restores oldest-first order. With stored ids 1 to 10,
     * msgId 8 and count 3, the query yields 7, 6, 5 and the caller gets 5, 6, 7.
     */
    public static List<Message> getBroadcastMessageBefore(long topicId, String showId, int msgId,int count) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> broadcastMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","!=", MessageChannel.chatting.ordinal())
                    .and("msgid","<",msgId)
                    .and("status","=","0")
                    .limit(count)
                    .orderBy("msgid",true)
                    .findAll();
            if (broadcastMessages != null && broadcastMessages.size() > 0) {
                for (Message broadcastMessage : broadcastMessages) {
                    broadcastMessage.setItemType(MessageToVM.getVMItemType(broadcastMessage, MessageToVM.LeftMode));
                }
                // The reverse runs after tagging, so it does not change any type; it only flips
                // the descending query result into display order.
                Collections.reverse(broadcastMessages);
                messages.addAll(broadcastMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;
    }

    /**
     * Same as getBroadcastMessageBefore but includes msgId itself: with ids 1 to 10, msgId 8 and
     * count 3 it returns 6, 7, 8.
     */
    public static List<Message> getBroadcastMessageLE(long topicId, String showId, int msgId, int count) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> broadcastMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","!=", MessageChannel.chatting.ordinal())
                    .and("msgid","<=",msgId)
                    .and("status","=","0")
                    .limit(count)
                    .orderBy("msgid",true)
                    .findAll();
            if (broadcastMessages != null && broadcastMessages.size() > 0) {
                for (Message broadcastMessage : broadcastMessages) {
                    broadcastMessage.setItemType(MessageToVM.getVMItemType(broadcastMessage, MessageToVM.LeftMode));
                }
                Collections.reverse(broadcastMessages);
                messages.addAll(broadcastMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;
    }

    /**
     * Loads up to count broadcast rows newer than msgId. The query already sorts ascending, so no
     * reverse is needed. With ids 1 to 10, msgId 8 and count 5, only 9 and 10 come back.
     */
    public static List<Message> getBroadcastMessageAfter(long topicId, String showId, int msgId,int count) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> broadcastMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","!=", MessageChannel.chatting.ordinal())
                    .and("msgid",">",msgId)
                    .and("status","=","0")
                    .limit(count)
                    .orderBy("msgid",false)
                    .findAll();
            if (broadcastMessages != null && broadcastMessages.size() > 0) {
                for (Message broadcastMessage : broadcastMessages) {
                    broadcastMessage.setItemType(MessageToVM.getVMItemType(broadcastMessage, MessageToVM.LeftMode));
                }
                messages.addAll(broadcastMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;
    }

    /**
     * Returns the newest count broadcast rows in ascending order: with ids 1 to 10 and count 4,
     * the query gives 10, 9, 8, 7 and the reverse turns this into 7, 8, 9, 10.
     */
    public static List<Message> getBroadcastMessageLast(long topicId, String showId, int count) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> broadcastMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","!=", MessageChannel.chatting.ordinal())
                    .and("status","=","0")
                    .limit(count)
                    .orderBy("msgid",true)
                    .findAll();

            if (broadcastMessages != null && broadcastMessages.size() > 0) {
                for (Message broadcastMessage : broadcastMessages) {
                    broadcastMessage.setItemType(MessageToVM.getVMItemType(broadcastMessage, MessageToVM.LeftMode));
                }
                Collections.reverse(broadcastMessages);
                messages.addAll(broadcastMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;
    }

    /**
     * 聊天室消息
     * @param topicId
     * @param showId
     * @return
     */
    public static List<Message> getChattingRoomMessage(long topicId, String showId) {
        // Unlike the broadcast readers, this returns the whole chatting channel for the topic and
        // show in ascending order, with no limit, and tags rows with BothMode instead of LeftMode.
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> chattingRoomMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","=", MessageChannel.chatting.ordinal())
                    .and("status","=","0")
                    .orderBy("msgid",false)
                    .findAll();
            if (chattingRoomMessages != null && chattingRoomMessages.size() > 0) {
                for (Message chattingRoomMessage : chattingRoomMessages) {
                    chattingRoomMessage.setItemType(MessageToVM.getVMItemType(chattingRoomMessage, MessageToVM.BothMode));
                }
                messages.addAll(chattingRoomMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;

    }

    /**
     * Chatting counterpart of getBroadcastMessageLast: a descending query plus a reverse yields
     * the newest count chatting rows, oldest first.
     */
    public static List<Message> getChattingMessageLast(long topicId, String showId, int count) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> chattingMessages = DBHelp.getInstance().getDbManager().selector(Message.class)
                    .where("topicId", "=", topicId)
                    .and("showid", "=", showId)
                    .and("msgchannel", "=", MessageChannel.chatting.ordinal())
                    .and("status", "=", "0")
                    .limit(count)
                    .orderBy("msgid", true)
                    .findAll();
            if (chattingMessages != null && chattingMessages.size() > 0) {
                for (Message chattingMessage : chattingMessages) {
                    chattingMessage.setItemType(MessageToVM.getVMItemType(chattingMessage, MessageToVM.BothMode));
                }
                Collections.reverse(chattingMessages);
                messages.addAll(chattingMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;
    }

    /**
     * Chatting counterpart of getBroadcastMessageBefore and excludes msgId. With ids 1 to 10,
     * msgId 4 and count 5, only 1, 2 and 3 lie below, so three rows come back.
     */
    public static List<Message> getChattingMessageBefore(long topicId, String showId, int msgId,int count) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> chattingMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","=", MessageChannel.chatting.ordinal())
                    .and("msgid","<",msgId)
                    .and("status","=","0")
                    .limit(count)
                    .orderBy("msgid",true)
                    .findAll();
            if (chattingMessages != null && chattingMessages.size() > 0) {
                for (Message chattingMessage : chattingMessages) {
                    chattingMessage.setItemType(MessageToVM.getVMItemType(chattingMessage, MessageToVM.BothMode));
                }
                Collections.reverse(chattingMessages);
                messages.addAll(chattingMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;
    }

    /**
     * Chatting counterpart of getBroadcastMessageAfter: the next count chatting rows above msgid,
     * in ascending order.
     */
    public static List<Message> getChattingMessageAfter(long topicId, String showId, int msgid, int count) {
        List<Message> messages = new ArrayList<>();
        try {
            List<Message> chattingMessages = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("topicId","=",topicId)
                    .and("showid","=",showId)
                    .and("msgchannel","=", MessageChannel.chatting.ordinal())
                    .and("msgid",">",msgid)
                    .and("status","=","0")
                    .limit(count)
                    .orderBy("msgid",false)
                    .findAll();

            if (chattingMessages != null && chattingMessages.size() > 0) {
                for (Message chattingMessage : chattingMessages) {
                    chattingMessage.setItemType(MessageToVM.getVMItemType(chattingMessage, MessageToVM.BothMode));
                }
                messages.addAll(chattingMessages);
            }
        } catch (DbException e) {
            LogHelp.e("lyg",e);
        }

        return messages;
    }

    /**
     * Fetches every broadcast message newer than the stored cursor for this topic and show, then
     * stores them on a separate thread. The SwipeRefreshLayout spinner stops on success and on
     * failure, and isFinished is passed on to the cursor record.
     */
    public static void cacheBroadcastMessage(final SwipeRefreshLayout srlLive, final long topicId, final long showId, final boolean isFinished) {
        String roll = PageRoll.AllTheRest.getValue();
        // getLatestCacheMsg falls back to a new MessageCache when no row matches, so on a first
        // load the request still goes out, carrying that object's default msgId.
        final MessageCache messageCache = getLatestCacheMsg(topicId, showId);
        if (messageCache != null) {
            // Unlike the chatting request, this call does not send showId; cache applies it to the
            // returned messages instead.
            LiveRoomAPI.getBroadcastMessage(String.valueOf(topicId), roll, String.valueOf(messageCache.getMsgId()), "0",new BaseCallBack<MessageResponseEntity>() {
                @Override
                public void onSuccess(final Response<MessageResponseEntity> response) {
                    srlLive.setRefreshing(false);
                    // cache queries and writes the database, so each response gets its own new
                    // Thread. The events cache posts at the end tell the screens the write has
                    // finished.
                    new Thread(){
                        @Override
                        public void run() {
                            cache(response, messageCache, topicId, showId, isFinished);
                        }
                    }.start();
                }

                @Override
                public void onFailure(StateException se) {
                    srlLive.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Turns one server response into stored rows and an advanced cursor. It calls body() with no
     * null check, so it expects a response that carries a body.
     */
    private static void cache(Response<MessageResponseEntity> response, MessageCache messageCache, long topicId, long showId, boolean isFinished) {
        MessageResponseEntity.Data data = response.body().getData();
        if ( data != null ) {
            List<Message> msgList = data.getMsgList();
            if ( msgList != null && msgList.size() > 0 ) {
                // Rich payloads are decoded before saving, so the stored rows carry the url and
                // size fields taken from the JSON.
                parseRichMessageObject(msgList);

                for (Message msg : msgList) {
                    msg.setTopicId(topicId);
                    // A showId of 0 or less leaves the show id from the server unchanged.
                    if (showId > 0) {
                        msg.setShowId(showId);
                    }

                    setMessageDirection(msg);
                }

                // The last element's id becomes the new cursor, and the next cache request asks
                // for messages after it. The cursor therefore moves forward correctly only when
                // the server lists the highest id last.
                Message message = msgList.get(msgList.size() - 1);
                if ( message != null ) {
                    long id = message.getMsgId();

                    LogHelp.d("lyg", "cache message id: " + id);

                    messageCache.setMsgId(id);
                    messageCache.setShowId(showId);
                    messageCache.setTopicId(topicId);
                    // isFinished is only ever set to true here, so a cursor already marked
                    // finished stays finished even if a later call passes false.
                    if (isFinished) {
                        messageCache.setFinished(isFinished);
                    }

                    // Messages are saved before the cursor, and both before the events, so
                    // fragments that query again on RefreshMessageEvent find the new rows.
                    savaMessage(msgList);

                    DBHelp.getInstance().saveOrUpdate(messageCache);

                    // Both fragments are notified whichever channel was fetched. Each event names
                    // its target by the fragment's class name.
                    EventBus.getDefault().post(new RefreshMessageEvent(LiveFragment.class.getName()));
                    EventBus.getDefault().post(new RefreshMessageEvent(ChattingRoomFragment.class.getName()));
                }
            }
        }
    }

    /**
     * Marks a message as sent when its userId equals the stored login id and as received
     * otherwise, storing the EMMessage.Direct ordinal. With no login stored getUserId returns 0,
     * so then only messages with userId 0 count as sent.
     */
    public static void setMessageDirection(Message msg) {
        if (msg.getUserId() == UserData.getUserId()) {
            msg.setMsgdirection(EMMessage.Direct.SEND.ordinal());
        } else {
            msg.setMsgdirection(EMMessage.Direct.RECEIVE.ordinal());
        }
    }

    public static void parseRichMessageObject(List<Message> msgList) {
        if (msgList != null && msgList.size() > 0) {
            for (Message message : msgList) {
                parseRichMessageObject(message);
            }
        }
    }

    /**
     * For voice and picture messages, decodes the JSON in msg into the message's own fields; other
     * types and an empty msg are left alone. Any parse or number error is caught and logged,
     * possibly after some fields were already set. For example, a picture whose width is not
     * numeric keeps srcurl and thumburl but gets neither width nor height.
     */
    public static void parseRichMessageObject(Message message) {
        if (message != null) {
            try {
                String msg = message.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    if (message.getMsgType() == MessageType.voiceMessage.ordinal()) {
                        AudioMessage audioMessage = new Gson().fromJson(msg, AudioMessage.class);
                        message.setSrcurl(audioMessage.getSrcurl());
                        message.setDuration(audioMessage.getDuration());
                    } else if (message.getMsgType() == MessageType.pictureMessage.ordinal()) {
                        ImageMessage imageMessage = new Gson().fromJson(msg, ImageMessage.class);
                        message.setSrcurl(imageMessage.getCompurl());
                        message.setThumburl(imageMessage.getThumburl());
                        if (!TextUtils.isEmpty(imageMessage.getWidth())) {
                            message.setWidth(Integer.valueOf(imageMessage.getWidth()));
                        }
                        if (!TextUtils.isEmpty(imageMessage.getHeight())) {
                            message.setHeight(Integer.valueOf(imageMessage.getHeight()));
                        }
                    }
                }
            } catch (Exception e) {
                LogHelp.e("lyg",e);
            }
        }
    }

    //主要获取showId 和 msgId
    public static MessageCache getLatestCacheMsg(long topicId, long showId){
        // Starts from a new MessageCache, so callers get an object even when nothing is cached or
        // the query throws.
        MessageCache messageCache = new MessageCache();
        List<MessageCache> messageCaches = null;
        try {
            messageCaches = DBHelp.getInstance().getDbManager().selector(MessageCache.class)
                    .where("topicId", "=", topicId)
                    .and("showId","=",showId)
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When several rows share the topic and show, the last one findAll returns is used; the
        // query sets no order.
        if (messageCaches != null && messageCaches.size() > 0) {
            messageCache = messageCaches.get(messageCaches.size() - 1);
        }
        return messageCache;
    }

    /**
     * Same flow as cacheBroadcastMessage but for the chatting channel. This request also sends
     * showId to the server.
     */
    public static void cacheChattingMessage(final SwipeRefreshLayout srlLive, final long topicId, final long showId, final boolean isFinished) {
        String roll = PageRoll.AllTheRest.getValue();
        final MessageCache messageCache = getLatestCacheMsg(topicId, showId);
        if (messageCache != null) {
            LiveRoomAPI.getChattingMessage(String.valueOf(topicId), roll, String.valueOf(showId), String.valueOf(messageCache.getMsgId()), "0", new BaseCallBack<MessageResponseEntity>() {
                @Override
                public void onSuccess(final Response<MessageResponseEntity> response) {
                    srlLive.setRefreshing(false);
                    new Thread(){
                        @Override
                        public void run() {
                            cache(response, messageCache, topicId, showId, isFinished);
                        }
                    }.start();
                }

                @Override
                public void onFailure(StateException se) {
                    srlLive.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Looks a message up by msgId alone, across every topic, show, channel and status. Returns
     * null when no row matches and also when the query throws, and savaMessage treats both as not
     * yet stored.
     */
    public static Message getMessageByMsgId(long msgId){
        Message message = null;
        try {
            message = DBHelp.getInstance().getDbManager()
                    .selector(Message.class)
                    .where("msgId","=",msgId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 保存消息(单条)
     * @param message
     */
    public static void savaMessage(Message message){
        if (message != null) {
            // A row that already exists with this msgId is left unchanged, not updated with the
            // incoming content.
            Message byId = getMessageByMsgId(message.getMsgId());
            if (byId == null){
                DBHelp.getInstance().save(message);
            }
        }
    }

    /**
     * 保存消息(list)
     * @param messages
     */
    public static void savaMessage(List<Message> messages){
        // A msgId repeated within one list is saved once, because the later copy finds the row the
        // earlier one wrote.
        if (messages != null && messages.size() > 0) {
            for (Message message : messages) {
                savaMessage(message);
            }
        }
    }


}
