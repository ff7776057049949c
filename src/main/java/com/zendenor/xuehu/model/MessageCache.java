/*
 * Row type for the xUtils table messagecache: each row ties a topicId and showId to a msgId, a
 * leavemsgId and an isFinished flag. No column is UNIQUE, so two rows can share a topicId and
 * showId; a caller that wants one row per pair must look it up before inserting.
 */
package com.zendenor.xuehu.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "messagecache")
public class MessageCache {

    /**
     * The database assigns this key on insert.
     */
    @Column(name = "id",isId = true,autoGen = true)
    private long id;

    @Column(name = "topicId")
    private long topicId;

    @Column(name = "showId")      //轮播id
    private long showId;

    @Column(name = "msgId")    //轮播点id
    private long msgId;

    @Column(name = "isFinished")    //是否刷新了所有轮播点数据
    private boolean isFinished;

    @Column(name = "leavemsgId")    //弹幕需要此字段
    private long leavemsgId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getShowId() {
        return showId;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Writes the isFinished column; the field keeps the "is" prefix, while the accessor pair is
     * isFinished and setFinished.
     */
    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public long getLeavemsgId() {
        return leavemsgId;
    }

    public void setLeavemsgId(long leavemsgId) {
        this.leavemsgId = leavemsgId;
    }
}
