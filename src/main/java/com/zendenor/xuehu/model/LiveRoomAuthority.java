package com.zendenor.xuehu.model;

/**
 * Twelve flags without explicit values; reordering changes every constant's ordinal.
 */
public enum LiveRoomAuthority {
    liveText,       //直播文字权限
    liveVoice,      //直播语音权限
    livePic,        //直播图片权限
    liveBarrage,    //直播弹幕权限
    questionText,   //提问文字权限
    questionVoice,  //提问语音权限
    questionPic,    //提问图片权限
    questionTrans,  //查看转写权限
    chatText,       //聊天文字权限
    chatVoice,      //聊天语音权限
    chatPic,        //聊天图片权限
    roomState       //重连房间（退出房间）权限
}
