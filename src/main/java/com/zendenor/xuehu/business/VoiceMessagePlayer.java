/*
 * Plays a chat's voice messages one after another through one shared MediaPlayer. play() takes the
 * list adapter, keeps only its voice messages, finds the tapped message's position and passes it
 * to startPlayVoice. startPlayVoice plays a local file at once or downloads the source first.
 * playVoice marks the message listened, saves it, starts the player and posts a started event.
 * When a message finishes, the next one in the list is started, and an event asking for the
 * remaining messages is posted as the last one begins. The current message, index, list size,
 * flags and player are shared state read and changed by these callbacks, by the audio focus
 * listener and by the stop event subscriber.
 */
package com.zendenor.xuehu.business;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendenor.xuehu.App;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.event.LoadAllRestMessageEvent;
import com.zendenor.xuehu.model.event.StartedPlayAudioEvent;
import com.zendenor.xuehu.model.event.StopPlayVoiceEvent;
import com.zendenor.xuehu.model.event.StopedPlayAudioEvent;
import com.zendenor.xuehu.netinterface.FileAPI;
import com.zendenor.xuehu.netinterface.FileDownloadListener;
import com.zendenor.xuehu.ui.fragment.LiveFragment;
import com.zendenor.xuehu.utils.DBHelp;
import com.zendenor.xuehu.utils.EventBusHelp;
import com.zendenor.xuehu.utils.LogHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoiceMessagePlayer {
    /**
     * Static, so it is held by the class rather than the instance; resumePlayVoice restarts the
     * player only while it is true.
     */
    public static boolean isPausing = false;
    /**
     * The single instance made by getInstance; startPlayVoice calls stopPlayVoice through it.
     */
    public static VoiceMessagePlayer listener = null;
    private BaseQuickAdapter<Message> adapter;
    /**
     * Voice messages only, in adapter order; playingIndex points into it and size caches its
     * length, and both are set again by refreshAudioList.
     */
    List<Message> audioList;
    private AudioManager audioManager;
    Message message;
    /**
     * Id of the message last handed to the player, and 0 after stopPlayVoice; startPlayVoice
     * compares it to choose between stopping and switching.
     */
    public long playMsgId;
    int size = 0;
    private int playingIndex = 0;
    MediaPlayer mediaPlayer = null;
    public boolean isPlaying = false;
    /**
     * -1 means no focus is held; abandonAudioFocus sets it back to -1 so the next request asks the
     * system again.
     */
    private int requestAudioFocusResult = -1;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Registering here lets the one instance receive StopPlayVoiceEvent for as long as it exists.
     */
    private VoiceMessagePlayer() {
        EventBusHelp.register(this);
    }

    /**
     * Builds the player only while mediaPlayer is null, so after relaeseMediaPlayer the next
     * play() builds a new one and requests focus again.
     */
    private void initMediaPlayer(final Activity activity) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            // Must come after audioManager is assigned, because requestAudioFocus calls it.
            requestAudioFocus();
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static VoiceMessagePlayer getInstance() {
        if (listener == null) {
            synchronized (VoiceMessagePlayer.class) {
                if (listener==null){
                    listener = new VoiceMessagePlayer();
                }
            }
        }
        return listener;
    }

    /**
     * If the message is not among the adapter's voice messages, indexOf gives -1, and when it
     * finishes the completion step moves to index 0 and plays the first voice message.
     */
    public void play(Message message, BaseQuickAdapter adapter, Activity activity, RecyclerView mRecyclerView) {
        this.adapter = adapter;
        initMediaPlayer(activity);
        refreshAudioList();
        playingIndex = audioList.indexOf(message);
        startPlayVoice(message);
    }

    public boolean requestAudioFocus() {
        boolean granted;
        // The grant result is cached until abandonAudioFocus() clears it, so while granted, later
        // calls return true without asking the system again.
        if (requestAudioFocusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LogHelp.d("VoicePlayer", "request focus");
            // The listener is stored in a field so abandonAudioFocus can pass the same object
            // back.
            requestAudioFocusResult = audioManager.requestAudioFocus(audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    LogHelp.d("VoicePlayer", "audio focus change");
                    // Only full gain (resume) and full loss (pause) are acted on; transient losses
                    // reach default and leave playback as it is.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            LogHelp.d("VoicePlayer", "audio focus gain");
                            VoiceMessagePlayer.this.resumePlayVoice();
                            return;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            LogHelp.d("VoicePlayer", "audio focus lost");
                            VoiceMessagePlayer.this.pausePlayVoice();
                            return;
                        default:
                            return;
                    }
                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = true;
            } else {
                // A denied result is not cached, so the next call asks the system again.
                Toast.makeText(App.getApplication(), "请先关闭其他正在播放的音频", Toast.LENGTH_SHORT).show();
                granted = false;
            }
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * The stopped event is posted only when a player exists, but the flags change either way;
     * isPausing set to true is what lets resumePlayVoice restart later.
     */
    public void pausePlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            EventBus.getDefault().post(new StopedPlayAudioEvent(message, LiveFragment.class.getName()));
        }
        isPlaying = false;
        isPausing = true;
    }

    public void resumePlayVoice() {
        // Restarts only a paused player whose message is still the one recorded as playing. For
        // example, after stopPlayVoice playMsgId is 0, so a later focus gain does not restart
        // anything.
        if (isPausing && mediaPlayer != null && message != null && playMsgId == message.getMsgId()) {
            mediaPlayer.start();
            EventBus.getDefault().post(new StartedPlayAudioEvent(message, LiveFragment.class.getName()));
        }
        isPlaying = true;
        isPausing = false;
    }

    /**
     * Gives up the focus that requestAudioFocus asked for, with the listener it registered.
     */
    public void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
            requestAudioFocusResult = -1;
        }
    }

    public void stopPlayVoice() {
        // If stop() throws, the exception is dropped and the flag resets inside this block are
        // skipped.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                EventBus.getDefault().post(new StopedPlayAudioEvent(message, LiveFragment.class.getName()));
            }
            isPlaying = false;
            isPausing = false;
            playMsgId = 0;
        } catch (Exception e) {
        }
    }

    /**
     * Acts only on an existing regular file. The message is marked listened and saved before the
     * player is prepared, so it stays marked even if preparing fails.
     */
    private void playVoice(String localFileuri) {
        File file = new File(localFileuri);
        if (file.exists() && file.isFile()) {
            message.setIslistened(true);
            DBHelp.getInstance().saveOrUpdate(message);
            playMsgId = message.getMsgId();
            try {
                // reset() returns the reused player to idle so a new data source can be set after
                // an earlier track; prepare() runs synchronously and returns once the file is
                // ready.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(localFileuri);
                mediaPlayer.prepare();
                // when a voice message finishes, continue with the next one in the list
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Example with size 3: finishing index 0 moves to 1, which equals size -
                        // 1, so the rest-of-messages event is posted before index 1 plays.
                        // Finishing index 2 moves to 3, which is not below size, so the player is
                        // released.
                        VoiceMessagePlayer.this.stopPlayVoice();
                        VoiceMessagePlayer.this.playingIndex = VoiceMessagePlayer.this.playingIndex + 1;
                        if (VoiceMessagePlayer.this.playingIndex < VoiceMessagePlayer.this.size) {
                            if (VoiceMessagePlayer.this.playingIndex == VoiceMessagePlayer.this.size - 1) {
                                VoiceMessagePlayer.this.loadAllRestMessage();
                            }
                            VoiceMessagePlayer.this.message = VoiceMessagePlayer.this.audioList.get(VoiceMessagePlayer.this.playingIndex);
                            LogHelp.d("VoicePlayer", "to playing message id:" + VoiceMessagePlayer.this.message.getMsgId());
                            VoiceMessagePlayer.this.startPlayVoice(VoiceMessagePlayer.this.message);
                            return;
                        }
                        VoiceMessagePlayer.this.relaeseMediaPlayer();
                    }
                });
                this.isPlaying = true;
                this.mediaPlayer.start();
                LogHelp.d("VoicePlayer", "playing message id:" + this.message.getMsgId());
                EventBus.getDefault().post(new StartedPlayAudioEvent(this.message, LiveFragment.class.getName()));
                return;
            } catch (Exception e) {
                LogHelp.e("VoicePlayer", e);
                // On any failure the player is released and set to null, so the next play() builds
                // a fresh one.
                relaeseMediaPlayer();
                return;
            }
        }
        LogHelp.e("VoicePlayer", "file " + localFileuri + " not correct voice file");
    }

    /**
     * Nulling the field after release is what makes initMediaPlayer create a new player instead of
     * reusing a released one.
     */
    public void relaeseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Only posts the request; audioList and size here change only when the next play() calls
     * refreshAudioList.
     */
    private void loadAllRestMessage() {
        EventBus.getDefault().post(new LoadAllRestMessageEvent(LiveFragment.class.getName()));
    }

    private void refreshAudioList() {
        audioList = getAudioList();
        size = audioList.size();
    }

    /**
     * Matches each message's stored type number against the position of voiceMessage in
     * MessageType, so reordering that enum changes which messages count as voice.
     */
    private List<Message> getAudioList() {
        List<Message> mAudioList = new ArrayList();
        List<Message> data = adapter.getData();
        Iterator<Message> it = data.iterator();
        while (it.hasNext()) {
            Message msg = it.next();
            if (msg.getMsgType() == MessageType.voiceMessage.ordinal()) {
                mAudioList.add(msg);
            }
        }
        return mAudioList;
    }

    /**
     * Starting the message that is already playing only stops it, and a different message stops
     * the current one first. A message with a local path plays at once, one with only a source URL
     * is downloaded and played in the callback, and one with neither is only logged.
     */
    private void startPlayVoice(final Message s_msg) {
        if (isPlaying) {
            if (playMsgId == s_msg.getMsgId()) {
                listener.stopPlayVoice();
                return;
            }
            listener.stopPlayVoice();
        }
        if (!TextUtils.isEmpty(s_msg.getLocalurl())) {
            this.message = s_msg;
            playVoice(s_msg.getLocalurl());
        } else if (TextUtils.isEmpty(s_msg.getSrcurl())) {
            LogHelp.e("VoicePlayer", "message uri not exist");
        } else {
            FileAPI.downloadFileWithDynamicUrlAsync(s_msg, new FileDownloadListener() {
                @Override
                public void onComplere(String localFileUri) {
                    // message is set before playVoice because playVoice reads and saves it;
                    // storing the local path afterwards lets later plays skip the download.
                    message = s_msg;
                    playVoice(localFileUri);
                    s_msg.setLocalurl(localFileUri);
                    DBHelp.getInstance().saveOrUpdate(s_msg);
                }
            });
        }
    }

    @Subscribe
    public void onEvent(StopPlayVoiceEvent event) {
        // Stopping before releasing sends the stopped event while the player still exists;
        // afterwards the next play() creates a new player.
        this.stopPlayVoice();
        this.relaeseMediaPlayer();
    }
}
