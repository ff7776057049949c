package com.zendenor.xuehu.model;

public enum TopicState {
    auditing,//待审核
    permit,//已通过
    prepare,//未开始
    broadcast,//直播中
    finished,//已结束
    replay,//回放中  opentype没开课视频为0  开课合集为1
    closed;//已下架

    /**
     * Uses the ordinal: 0 is auditing and 6 is closed; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static TopicState fromValue(int value) {
        return TopicState.values()[value];
    }
}
