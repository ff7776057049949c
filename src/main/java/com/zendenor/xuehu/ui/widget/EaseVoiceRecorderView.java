/*
 * Drives a press-and-hold voice recording overlay: the host forwards the talk button's touch
 * events to onPressToSpeakBtnTouch, which starts, cancels or finishes recording in an
 * EaseVoiceRecorder. The recorder is given micImageHandler, whose messages pick a microphone image
 * by msg.what. A once-per-second runnable on coutndowHandler counts time down from 60, showing
 * numbered countdown images for the last nine seconds and stopping the recording at zero. Finger
 * position decides cancel or send, and isStopedRecorderView keeps the timer and the finger release
 * from both finishing one recording. A screen wake lock is held from start until stop, discard or
 * a failed start.
 */
package com.zendenor.xuehu.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.event.StopPlayVoiceEvent;
import com.zendenor.xuehu.utils.EaseCommonUtils;
import com.zendenor.xuehu.utils.LogHelp;

import org.greenrobot.eventbus.EventBus;

public class EaseVoiceRecorderView extends RelativeLayout {

    protected Context context;
    protected EaseVoiceRecorder voiceRecorder;
    protected ImageView micImage;
    /**
     * Seven volume images; micImageHandler indexes them by msg.what, so its messages must carry 0
     * to 6.
     */
    protected Drawable[] micImages;
    protected Drawable[] countdownImages;
    protected PowerManager.WakeLock wakeLock;

    /**
     * True while the finger is above the button; it keeps volume and countdown images from
     * replacing the cancel hint.
     */
    private boolean isReadyToCancel = false;
    /**
     * Recording limit in seconds and the start value of time.
     */
    private int maxRecordSec = 60;
    /**
     * Once time is at or below this, volume images stop; countdown images show for time 9 down to
     * 1.
     */
    private int countdownNum = 10;
    /**
     * Seconds left in the current recording, decremented by the countdown runnable and reset to
     * maxRecordSec in startRecording.
     */
    private int time = maxRecordSec;
    /**
     * Set once a recording is finished, so the timer loop ends and a later ACTION_UP does not
     * finish it again; cleared on ACTION_DOWN.
     */
    private boolean isStopedRecorderView = false;

    private Handler coutndowHandler = new Handler();
    /**
     * Replaced on every touch event; stopRecorderView reports finished recordings to it.
     */
    private EaseVoiceRecorderCallback recorderCallback;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EaseVoiceRecorderView(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("Wakelock")
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);
        micImage = (ImageView) findViewById(R.id.mic_image);
        // micImageHandler is a field initializer, which runs before this constructor body, so it
        // is already set when handed to the recorder.
        voiceRecorder = new EaseVoiceRecorder(micImageHandler);
        micImages = new Drawable[]{getResources().getDrawable(R.drawable.icon_luyinzhong1),
                getResources().getDrawable(R.drawable.icon_luyinzhong2), getResources().getDrawable(R.drawable.icon_luyinzhong3),
                getResources().getDrawable(R.drawable.icon_luyinzhong4), getResources().getDrawable(R.drawable.icon_luyinzhong5),
                getResources().getDrawable(R.drawable.icon_luyinzhong6), getResources().getDrawable(R.drawable.icon_luyinzhong7)};

        countdownImages = new Drawable[]{getResources().getDrawable(R.drawable.icon_daojishi1),
                getResources().getDrawable(R.drawable.icon_daojishi2), getResources().getDrawable(R.drawable.icon_daojishi3),
                getResources().getDrawable(R.drawable.icon_daojishi4), getResources().getDrawable(R.drawable.icon_daojishi5),
                getResources().getDrawable(R.drawable.icon_daojishi6), getResources().getDrawable(R.drawable.icon_daojishi7),
                getResources().getDrawable(R.drawable.icon_daojishi8), getResources().getDrawable(R.drawable.icon_daojishi9)};
        // 录音时保持屏幕常亮
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    /**
     * Bound to the looper of the thread that constructs the view, so image changes run on that
     * thread.
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 根据msg切换音量图片
            if (!isReadyToCancel && time > countdownNum) {
                // Reached only while not cancelling and more than 10 s remain: at time 11 the
                // volume image still changes, at time 10 it stops so the countdown image is not
                // overwritten.
                LogHelp.d("devlog", "设置音量, time=" + time);
                micImage.setImageDrawable(micImages[msg.what]);
            }
        }
    };

    /**
     * press to speak button
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        // Taken anew with every event, so the callback passed along with ACTION_UP is the one that
        // receives the result.
        this.recorderCallback = recorderCallback;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogHelp.d("devlog", "down");
                try {
                    isStopedRecorderView = false;
                    v.setPressed(true);
                    startRecording();
                } catch (Exception e) {
                    v.setPressed(false);
                }
                // Returning true on ACTION_DOWN, even when starting failed, keeps the following
                // MOVE and UP events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the touched view, so a negative value means the finger is above
                // its top edge.
                if (event.getY() < 0) {
                    isReadyToCancel = true;
                    showReleaseToCancelHint();
                } else {
                    isReadyToCancel = false;
                    // Only outside the last ten seconds, so moving back down does not replace a
                    // countdown image.
                    if (time > countdownNum) {
                        showMoveUpToCancelHint();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // Skipped when the 60 s timer has already finished the recording.
                if (!isStopedRecorderView) {
                    if (event.getY() < 0) {//放弃录音
                        discardRecording();
                    } else {// 停止录音
                        stopRecorderView();
                    }
                }

                return true;
            default:
                // Any other action, such as ACTION_CANCEL, throws the recording away.
                discardRecording();
                return true;
        }
    }

    private void stopRecorderView() {
        // Set before stopping so the countdown runnable and a later ACTION_UP cannot finish the
        // same recording twice.
        isStopedRecorderView = true;
        try {
            int length = stopRecoding();
            // A positive length is passed to the callback, except 401 (no file: no permission). A
            // length of zero or less briefly shows the too-short image.
            if (length > 0 && length != 401) {
                if (recorderCallback != null) {
                    recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), length);
                }
            } else if (length == 401) {
                Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
            } else {
                // stopRecoding has just hidden the view; it is shown again with the too-short
                // image for 100 ms, then hidden.
                setVisibility(VISIBLE);
                micImage.setImageResource(R.drawable.icon_luyinshijanduan);
                micImageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(INVISIBLE);
                    }
                }, 100);
            }
        } catch (Exception e) {
            LogHelp.e("devlog", e);
            Toast.makeText(context, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 手指向上滑动后提示松手取消录音
     */
    public void showReleaseToCancelHint() {
        micImage.setImageResource(R.drawable.icon_quxiaotishi);
    }

    /**
     * 手指移动上去时提示上移取消文字
     */
    public void showMoveUpToCancelHint() {
        micImage.setImageResource(R.drawable.icon_luyinzhong1);
    }

    public void startRecording() {
        //判断sd卡能否使用
        if (!EaseCommonUtils.isExitsSdcard()) {
            Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return;
        }

        //发送停止播放语音事件
        EventBus.getDefault().post(new StopPlayVoiceEvent());

        // The wake lock is taken before the recorder starts; the catch below releases it, discards
        // the recorder's recording and hides the overlay.
        try {
            wakeLock.acquire();
            setVisibility(View.VISIBLE);
            micImage.setImageResource(R.drawable.icon_luyinzhong1);
            voiceRecorder.startRecording(context);
            // Reset after the recorder starts; the runnable posted next runs once right away and
            // then every 1000 ms.
            time = maxRecordSec;
            coutndowHandler.removeCallbacksAndMessages(null);
            coutndowHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogHelp.d("devlog", "time " + time);
                    if (!isStopedRecorderView) {
                        // The first run sees 60 and shows nothing, as 60 is not below 10; the run
                        // about 51 s in sees 9 and shows icon_daojishi9; the run at about 60 s
                        // sees 0 and stops the recording.
                        if (time > 0) {
                            startCountdownTip(time);
                            coutndowHandler.postDelayed(this, 1000);
                            // Decremented after scheduling, so the next run sees one second less.
                            time--;
                        } else if (time == 0) {
                            stopRecorderView();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            if (voiceRecorder != null)
                voiceRecorder.discardRecording();
            setVisibility(View.INVISIBLE);
            Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * The parameter shadows the field; only values 1 to 9 map to images, so nothing changes at 10
     * or more or while the cancel hint is up.
     */
    private void startCountdownTip(int time) {
        if (!isReadyToCancel) {
            if (time < countdownNum) {
                switch (time) {
                    case 1:
                        micImage.setImageResource(R.drawable.icon_daojishi1);
                        break;
                    case 2:
                        micImage.setImageResource(R.drawable.icon_daojishi2);
                        break;
                    case 3:
                        micImage.setImageResource(R.drawable.icon_daojishi3);
                        break;
                    case 4:
                        micImage.setImageResource(R.drawable.icon_daojishi4);
                        break;
                    case 5:
                        micImage.setImageResource(R.drawable.icon_daojishi5);
                        break;
                    case 6:
                        micImage.setImageResource(R.drawable.icon_daojishi6);
                        break;
                    case 7:
                        micImage.setImageResource(R.drawable.icon_daojishi7);
                        break;
                    case 8:
                        micImage.setImageResource(R.drawable.icon_daojishi8);
                        break;
                    case 9:
                        micImage.setImageResource(R.drawable.icon_daojishi9);
                        break;
                }
            }
        }
    }

    /**
     * Works whether or not a recording is running: the lock is released only if held, the timer is
     * always cleared, the recorder discards only while recording, and exceptions are swallowed.
     */
    public void discardRecording() {
        if (wakeLock.isHeld())
            wakeLock.release();
        coutndowHandler.removeCallbacksAndMessages(null);
        try {
            // 停止录音
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                // Hidden only when a recording was actually discarded.
                setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 录音完毕
     */
    public int stopRecoding() {
        // Hides the overlay and releases the lock before stopping; stopRecorderView interprets the
        // returned length.
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld())
            wakeLock.release();
        return voiceRecorder.stopRecoding();
    }

    /**
     * Read by stopRecorderView after stopping, to pass to the callback.
     */
    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    public String getVoiceFileName() {
        return voiceRecorder.getVoiceFileName();
    }

    public boolean isRecording() {
        return voiceRecorder.isRecording();
    }

    /**
     * Called only for recording lengths above zero other than 401.
     */
    public interface EaseVoiceRecorderCallback {
        /**
         * 发送语音消息
         *
         * @param voiceFilePath   录音完毕后的文件路径
         * @param voiceTimeLength 录音时长
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

}
