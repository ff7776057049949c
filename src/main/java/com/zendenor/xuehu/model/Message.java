/*
 * Row type for the xUtils-mapped table message: the @Column fields are persisted, while the
 * private fields declared after them have no annotation and live only in memory. It also extends
 * the adapter library's MultiItemEntity and is Serializable, so one object can be stored,
 * displayed and passed whole between components, as AddMessageEvent does. The accessors only read
 * and write fields, and the public column fields can equally be set directly.
 */
package com.zendenor.xuehu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Message model
 */
@Table(name = "message")
public class Message extends MultiItemEntity implements Serializable{

    /**
     * autoGen lets the database assign this key on insert, so a new Message leaves it at 0; it is
     * the row's local identity and is independent of msgId.
     */
    @Column(name = "id",autoGen = true, isId = true)  //自增长主键
    public long id;

    /**
     * Carries a UNIQUE constraint, so the table cannot hold two rows with the same msgId; saving
     * the same message twice collides here.
     */
    @Column(name = "msgId", property = "UNIQUE")     //消息id
    public long msgId;

    @Column(name = "showId")     //轮播id
    public long showId;

    @Column(name = "topicId")   //频道Id
    public long topicId;

    /**
     * Stored as text, so sorting or comparing rows by this column goes character by character, not
     * numerically.
     */
    @Column(name = "time")      //消息创建时间
    public String time;

    @Column(name = "msgdirection")  //消息类型 0 是收到，1 是发出
    public int msgdirection;

    @Column(name = "islistened")    //音频消息是否能听 0是不能，1 是能
    public boolean islistened;

    @Column(name = "msg")        //消息文字内容
    public String msg;

    @Column(name = "localurl")      //消息来源本地路径
    public String localurl;

    @Column(name = "srcurl")        //消息图片或音频七牛url
    public String srcurl;

    @Column(name = "thumburl")      //消息图片缩略url
    public String thumburl;

    @Column(name = "status")        //status 消息状态 ,0 是未读未发送,1是未读已发送，2是已读
    public int status;

    @Column(name = "duration")      //音频消息时长
    public int duration;

    @Column(name = "width")      //图片宽度
    public int width;

    @Column(name = "height")      //图片高度
    public int height;

    @Column(name = "ext")       //消息扩展
    public String ext;

    @Column(name = "userId")      //消息发信人id
    public long userId;

    @Column(name = "userName")    //消息发信人用户名
    public String userName;

    @Column(name = "headUrl")      //消息发信人头像封面
    public String headUrl;

    @Column(name = "groupId")
    public long groupId;

    @Column(name = "sourceMsgType")  //消息类型
    public int sourceMsgType;

    /**
     * The column name is lowercase msgtype while the field is msgType; queries written against the
     * table must use the column's spelling.
     */
    @Column(name = "msgtype")       //其他业务含义
    public int msgType;

    /**
     * The same case split applies here: the column is msgchannel.
     */
    @Column(name = "msgchannel")        //消息属于的频道类型
    public int msgChannel;

    private String groupName;
    private int focusCount;
    private int answerCount;
    private int isAnswer;
    private String showName;
    private String sectionName;
    /**
     * An int, unlike the long id and msgId columns above.
     */
    private int sourceMsgId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * Whatever value is set here must stay unique among stored rows, per the constraint on the
     * msgId column.
     */
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getShowId() {
        return showId;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMsgdirection() {
        return msgdirection;
    }

    public void setMsgdirection(int msgdirection) {
        this.msgdirection = msgdirection;
    }

    public boolean islistened() {
        return islistened;
    }

    public void setIslistened(boolean islistened) {
        this.islistened = islistened;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLocalurl() {
        return localurl;
    }

    public void setLocalurl(String localurl) {
        this.localurl = localurl;
    }

    public String getSrcurl() {
        return srcurl;
    }

    public void setSrcurl(String srcurl) {
        this.srcurl = srcurl;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgChannel() {
        return msgChannel;
    }

    public void setMsgChannel(int msgChannel) {
        this.msgChannel = msgChannel;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; only the codes listed on the status field carry a meaning there.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getSourceMsgType() {
        return sourceMsgType;
    }

    public void setSourceMsgType(int sourceMsgType) {
        this.sourceMsgType = sourceMsgType;
    }

    /*----------tutor activity需要的属性-------*/
    public String getGroupName() {
        return groupName;
    }

    /**
     * Like every field under the tutor marker, this value is not persisted.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSourceMsgId() {
        return sourceMsgId;
    }

    public void setSourceMsgId(int sourceMsgId) {
        this.sourceMsgId = sourceMsgId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
