/*
 * Plays the voice clip of an answer message, one clip at a time, through one shared instance. play
 * stops and releases VoiceMessagePlayer's instance, creates the MediaPlayer and asks for audio
 * focus if needed, and then startPlayVoice decides what a tap means: the same message pauses or
 * resumes, and a different message stops the current clip and downloads the new one. When the
 * download completes, the row's views are stored and playVoice prepares and starts the file. The
 * static isPlaying, isPausing and playMsgId hold the state that every method reads. stopPlayVoice
 * resets that state on completion, on a matching StopPlayVoiceEvent, or before another clip
 * starts.
 */
package com.zendenor.xuehu.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendenor.xuehu.App;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.event.StopPlayVoiceEvent;
import com.zendenor.xuehu.netinterface.FileAPI;
import com.zendenor.xuehu.netinterface.FileDownloadListener;
import com.zendenor.xuehu.utils.EventBusHelp;
import com.zendenor.xuehu.utils.LogHelp;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class AnswerVoicePlayer {

    Activity activity;

    /**
     * Static, so every holder of the class sees the same state. isPlaying and isPausing are
     * switched by playVoice, pause, resume and stop.
     */
    public static boolean isPlaying = false;
    public static boolean isPausing = false;
    /**
     * Message id of the loaded clip. It is 0 after a stop or a failed start, and startPlayVoice
     * compares it with the tapped message to choose between toggling and switching clips.
     */
    public static long playMsgId;
    /**
     * The single instance created by getInstance. playVoice also assigns the playing instance to
     * it.
     */
    public static AnswerVoicePlayer listener = null;

    /**
     * Started by showAnimation and stopped by stopPlayVoice and pausePlayVoice.
     */
    private AnimationDrawable voiceAnimation = null;
    private RecyclerView.Adapter adapter;

    /**
     * Created lazily by initMediaPlayer. relaeseMediaPlayer sets it back to null, so the next play
     * builds a fresh player.
     */
    MediaPlayer mediaPlayer = null;
    private AudioManager audioManager;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private ProgressBar progressBar;
    /**
     * These views, and message, are assigned only when a download completes. Until then they still
     * refer to the previous clip's row.
     */
    ImageView voiceIconView;
    ImageView iv_read_status;
    TextView tvHint;

    Message message;

    /**
     * Bound to the looper of the thread that first builds the instance. Hint text and animation
     * changes are posted to it rather than applied directly.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last focus request result. -1 means nothing has been granted since the last
     * abandon.
     */
    private int requestAudioFocusResult = -1;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * The instance registers itself with EventBusHelp so that onEvent receives StopPlayVoiceEvent.
     */
    private AnswerVoicePlayer(){
        EventBusHelp.register(this);
    }

    /**
     * Runs its body only while no player exists, so audio focus is requested once per player and
     * not on every tap. audioManager is first assigned here, and requestAudioFocus reads it, so
     * play must run before any direct focus request.
     */
    private void initMediaPlayer(Activity activity) {
        if(mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            requestAudioFocus();
        }
    }

    /**
     * A grant is cached until abandonAudioFocus, so later calls return true without asking again.
     * A refusal is not cached, so the next call asks again and may show the toast again.
     */
    public boolean requestAudioFocus(){
        if(requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return true;
        // Each real request stores a new listener, and abandonAudioFocus hands the latest one
        // back.
        requestAudioFocusResult = audioManager.requestAudioFocus(audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // Regaining focus resumes a paused clip; resumePlayVoice does nothing
                        // when no clip is paused.
                        resumePlayVoice();
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        LogHelp.d("lyg", "audio focus lost");
                        pausePlayVoice();
                        break;

                    default:
                        break;
                }
            }
        },AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if(requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            return true;
        }else{
            Toast.makeText(App.getApplication(), "请先关闭其他正在播放的音频", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void abandonAudioFocus(){
        if(audioManager != null){
            // The listener registered in requestAudioFocus; the next request asks again.
            audioManager.abandonAudioFocus(audioFocusChangeListener);
            requestAudioFocusResult = -1;
        }
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * building an instance.
     */
    public static AnswerVoicePlayer getInstance() {
        if (listener == null) {
            synchronized (VoiceMessagePlayer.class) {
                if (listener == null) {
                    listener = new AnswerVoicePlayer();
                }
            }
        }
        return listener;
    }

    /**
     * The other player is stopped and released before this player's state is touched. The activity
     * is used only to reach the audio service.
     */
    public void play(Message message, BaseQuickAdapter adapter, Activity activity, ImageView v, ImageView iv_read_status, ProgressBar progressBar, TextView tvHint) {
        VoiceMessagePlayer.getInstance().stopPlayVoice();
        VoiceMessagePlayer.getInstance().relaeseMediaPlayer();

        this.adapter = adapter;

        initMediaPlayer(activity);

        startPlayVoice(message, v, iv_read_status, progressBar, tvHint);
    }

    /**
     * For example, tapping the playing message pauses it and tapping it again resumes it. Tapping
     * another message stops the current clip, then downloads the new clip and plays it from the
     * completion callback.
     */
    private void startPlayVoice(Message message, ImageView v, ImageView iv_read_status, ProgressBar progressBar, TextView textView) {
        // 如果存在正在暂停的音频，则继续播放
        if(isPausing) {
            if(playMsgId == message.getMsgId()){
                resumePlayVoice();
                return;
            }else{
                listener.stopPlayVoice();
            }
        } else if (isPlaying){
            // 如果正在播放，则暂停
            if (playMsgId == message.getMsgId()) {
                listener.pausePlayVoice();
                return;
            }else{
                listener.stopPlayVoice();
            }
        }

        // With no source URL only a log line is written; nothing downloads, and any clip stopped
        // above stays stopped.
        if(!TextUtils.isEmpty(message.getSrcurl())) {
            FileAPI.downloadFileWithDynamicUrlAsync(message, new FileDownloadListener() {
                @Override
                public void onComplere(String fileName) {
                    AnswerVoicePlayer.this.message = message;
                    AnswerVoicePlayer.this.progressBar = progressBar;
                    AnswerVoicePlayer.this.tvHint = textView;
                    AnswerVoicePlayer.this.iv_read_status = iv_read_status;
                    AnswerVoicePlayer.this.voiceIconView = v;

                    playVoice(fileName);
                }
            });
        }else{
            LogHelp.e("lyg","message uri not exist");
        }
    }

    /**
     * Each step checks for null, so this can run before anything has played. The player is stopped
     * but not released, and playVoice resets it before the next clip.
     */
    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }

        if (voiceIconView != null) {
            voiceIconView.setImageResource(R.drawable.icon_tingyuyinb3);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        isPlaying = false;
        isPausing = false;
        playMsgId = 0;

        setPlayStatusHint("");

        if(progressBar != null) {
            progressBar.setProgress(0);
        }

        // A cancelled Timer cannot be scheduled again, which is why updateProgress always builds a
        // new one.
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    public void pausePlayVoice() {
        // Only a playing clip pauses: a focus loss while a clip downloads or after it stopped
        // leaves the state as it is.
        if (!isPlaying) {
            return;
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }

        voiceIconView.setImageResource(R.drawable.icon_tingyuyinb3);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        isPlaying = false;
        isPausing = true;

        // The progress timer keeps running while paused, but its isPlaying check skips the updates
        // until resume.
        setPlayStatusHint("暂停播放");
    }

    public void resumePlayVoice(){
        // Only a paused clip resumes, so a stopped or released player is not started.
        if (!isPausing || mediaPlayer == null) {
            return;
        }
        isPlaying = true;
        isPausing = false;

        // With isPlaying true again, the running timer resumes moving the progress bar.
        mediaPlayer.start();

        setPlayStatusHint("正在播放");
        showAnimation();
    }

    /**
     * Plays only an existing regular file. playMsgId is set before preparing and cleared again if
     * prepare or start throws.
     */
    public void playVoice(String filePath) {
        File file = new File(filePath);
        if(file.exists() && file.isFile()){
            playMsgId = message.getMsgId();

            try {
                // reset returns the player to its idle state, so setDataSource works after a
                // previous clip or after stopPlayVoice.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(filePath);
                // prepare blocks until the file is ready. The duration in milliseconds becomes the
                // bar's maximum, on the same scale as the getCurrentPosition values the timer
                // writes.
                mediaPlayer.prepare();
                progressBar.setMax(mediaPlayer.getDuration());
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayVoice();
                    }
                });

                isPlaying = true;
                listener = this;
                mediaPlayer.start();

                setPlayStatusHint("正在播放");
                showAnimation();
                updateProgress();

            } catch (Exception e) {
                LogHelp.e("lyg", e);
                playMsgId = 0;
                setPlayStatusHint("播放失败");
            }
        }else{
            LogHelp.e("lyg","file "+filePath+" not correct voice file");
        }
    }

    /**
     * tvHint is read when the runnable runs, not when it is posted, so the text lands on whichever
     * view is current at that moment.
     */
    private void setPlayStatusHint(final String text){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(tvHint != null){
                    tvHint.setText(text);
                }
            }
        });
    }

    /**
     * The task runs on the timer's own thread, first at once and then every 100 ms, and copies the
     * playback position in milliseconds into the progress bar.
     */
    private void updateProgress() {
        // A clip started while another's timer still runs replaces that timer.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                LogHelp.d("lyg", "duration: " + mediaPlayer.getCurrentPosition());
                // Skips the update while paused, stopped or without a bar.
                if(!isPlaying || progressBar == null) return;
                progressBar.setProgress(mediaPlayer.getCurrentPosition());
            }
        };
        mTimer.schedule(mTimerTask,0,100);
    }

    /**
     * Replaces the icon with the animated drawable and keeps a reference to it, so that stop and
     * pause can halt it later.
     */
    private void showAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                voiceIconView.setImageResource(R.drawable.answer_audio_ani);
                voiceAnimation = (AnimationDrawable)voiceIconView.getDrawable();
                voiceAnimation.start();
            }
        });
    }

    @Subscribe
    public void onEvent(StopPlayVoiceEvent event){
        // Reacts only when the event names this class, and only when a clip is playing or paused.
        if(getClass().getName().equals(event.getTargetClass())){
            if(isPlaying || isPausing) {
                stopPlayVoice();
            }
        }
    }

    /**
     * Frees the player. The next play builds a new one, and its focus request returns at once if
     * focus is still granted.
     */
    public void relaeseMediaPlayer(){
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
