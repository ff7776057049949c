/*
 * Binder that forwards each of the four IMediaPlayer calls unchanged to the MediaPlayerService
 * given at construction, holding no state besides that reference.
 */
package com.zendenor.xuehu.service;

import android.os.Binder;

import com.zendenor.xuehu.model.Message;

/**
 * 描述:MediaPlayerService 的 Binder，把播放控制转给服务
 */
public class MediaPlayerImp extends Binder implements IMediaPlayer {
    private MediaPlayerService service;

    public MediaPlayerImp(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void play(Message message) {
        service.play(message);
    }

    @Override
    public void pause() {
        service.pause();
    }

    @Override
    public void resume() {
        service.resume();
    }

    @Override
    public void stop() {
        service.stop();
    }
}
