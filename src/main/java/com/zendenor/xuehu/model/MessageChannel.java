package com.zendenor.xuehu.model;

/**
 * No explicit codes; name() and ordinal() are the only identifiers available.
 */
public enum MessageChannel {
    broadcast,//直播频道
    question,//提问频道
    chatting,
    barrage,//弹幕
    forwardQuestion,//转发到提问频道 特殊type
    onlineMember,//最近来的人
    beginAnswerQuestion,
    finishAnswerQuestion,
}
