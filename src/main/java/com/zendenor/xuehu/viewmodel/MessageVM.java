/*
 * List entity holding one chat message's fields, with item-type constants that MessageToVM
 * returns.
 */
package com.zendenor.xuehu.viewmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageVM extends MultiItemEntity {

    /**
     * Each kind has a sent and a received code, with received equal to sent + 1: text 16/17, voice
     * 256/257, image 4096/4097; system is 0.
     */
    public final static int system = 0;
    public final static int textSent = 16;
    public final static int textReceived = 17;
    public final static int voicetSent = 256;
    public final static int voiceReceived = 257;
    public final static int imageSent = 4096;
    public final static int imageReceived = 4097;

    private long id;
    private long showId;
    private int msgchannel;
    private int sourceMsgType;
    private long msgid;
    private int msgtype;  //文本、语音、图片、系统消息
    private int msgdirection;
    private long msgtime;
    private long servertime;
    private String msgbody;
    private String fromid;
    private String conversation;
    private String displayTime;
    private String headUrl;
    private int groupId;
    private boolean isread;
    private boolean islistened;  //是否已听
    private boolean isdelivered;
    private boolean isacked;
    private int status;
    private int duration;
    private String userName;
    private String localurl;

}
