/*
 * Records microphone audio to a timestamp-named AMR narrowband file (mono, 8 kHz) in the voice
 * directory, while a background thread reports loudness to the handler. startRecording first
 * discards any unfinished recording. Afterwards, stopRecoding releases the recorder and keeps a
 * non-empty file, returning its length in seconds, while discardRecording releases it and deletes
 * the file. The volatile isRecording flag is shared with the polling thread and ends it.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.zendenor.xuehu.utils.PathUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音：AMR 写到语音目录，录音中每 100 毫秒把音量等级 0..6 作为 Message.what 发给 handler。
 */
public class EaseVoiceRecorder {
    private MediaRecorder recorder;
    private volatile boolean isRecording = false;
    private long startTime;
    private String voiceFileName;
    private File file;
    private Handler handler;

    public EaseVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * 开始录音，返回录音文件路径；准备或开始失败时抛出异常，由调用方处理。
     */
    public String startRecording(Context appContext) throws IOException {
        // If prepare or start throws below, recorder stays set, so the next start or discard still
        // releases it and removes the file.
        discardRecording();
        File dir = PathUtil.getInstance().getVoicePath();
        voiceFileName = System.currentTimeMillis() + ".amr";
        file = new File(dir, voiceFileName);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        isRecording = true;
        startTime = System.currentTimeMillis();
        final MediaRecorder current = recorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRecording) {
                        // The level is the peak amplitude since the last poll, scaled to 0..7 and
                        // capped at 6. For example, 16384 * 7 / 32767 gives 3, and the maximum
                        // 32767 gives 7, which is sent as 6.
                        handler.sendEmptyMessage(Math.min(6, current.getMaxAmplitude() * 7 / 0x7FFF));
                        Thread.sleep(100);
                    }
                } catch (Exception e) {
                    // 录音已释放，结束
                }
            }
        }).start();
        return file.getAbsolutePath();
    }

    /**
     * 放弃录音并删除文件。
     */
    public void discardRecording() {
        if (recorder != null) {
            release();
            file.delete();
        }
    }

    /**
     * 停止录音，返回时长（秒）；文件不存在或为空时返回 401。
     */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        release();
        if (!file.isFile() || file.length() == 0) {
            file.delete();
            return 401;
        }
        // The cast applies to the millisecond difference, then integer division truncates, so 2500
        // ms gives 2.
        return (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    private void release() {
        isRecording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 开始后马上停止时没有数据，stop 会失败
        }
        recorder.release();
        recorder = null;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Only valid after startRecording has assigned file.
     */
    public String getVoiceFilePath() {
        return file.getAbsolutePath();
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }
}
