/*
 * Playback contract: play a Message, plus pause, resume and stop controls.
 */
package com.zendenor.xuehu.service;

import com.zendenor.xuehu.model.Message;

/**
 * 描述:音频播放服务接口
 */
public interface IMediaPlayer {
 void play(Message message);

 void pause();

 void resume();

 void stop();
}
