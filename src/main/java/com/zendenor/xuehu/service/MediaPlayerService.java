/*
 * Bound service that owns one MediaPlayer, created in onCreate and released in onDestroy, and
 * returns a MediaPlayerImp wrapping this service on bind. play keeps a non-null message and, if
 * isPlaying is set, calls stop whether or not its msgId equals playingMsgId.
 */
package com.zendenor.xuehu.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.zendenor.xuehu.model.Message;

public class MediaPlayerService extends Service {
    private MediaPlayer mediaPlayer = null;
    private boolean isPlaying = false;
    private Message message;
    private long playingMsgId;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();

    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MediaPlayerImp(this);
    }


    public void play(Message message) {


        // A null message is ignored and leaves the stored message unchanged.
        if (message != null) {
            this.message = message;


            if (isPlaying) {
                if (playingMsgId == message.getMsgId()) {
                    stop();
                } else {
                    stop();

                }
            }

        }

    }

    public void pause() {
    }

    public void resume() {

    }

    public void stop() {

    }
}
