package com.zendenor.xuehu;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.ui.activity.LiveRoomActivity;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zendenor.xuehu.LiveRoomJobsTest.click;
import static com.zendenor.xuehu.LiveRoomJobsTest.enter;
import static com.zendenor.xuehu.LiveRoomJobsTest.idle;
import static com.zendenor.xuehu.LiveRoomJobsTest.last;
import static com.zendenor.xuehu.LiveRoomJobsTest.row;
import static com.zendenor.xuehu.LiveRoomJobsTest.rows;
import static com.zendenor.xuehu.LiveRoomJobsTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BroadcastJobsTest extends AppTestBase {

    /** Presses to talk, stands in for the microphone by writing the file the recorder names, then releases. */
    private static File record(LiveRoomActivity room, int seconds) throws Exception {
        View speak = room.findViewById(R.id.layoutPressSpeak);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        File file = new File(((EaseVoiceRecorderView) room.findViewById(R.id.recordUI)).getVoiceFilePath());
        Files.write(file.toPath(), ("voice " + file.getName()).getBytes("UTF-8"));
        Thread.sleep(seconds * 1000 + 100); // the recorder times the recording on the wall clock
        touch(speak, MotionEvent.ACTION_UP, 10);
        return file;
    }

    private static void send(LiveRoomActivity room, String text) {
        ((TextView) room.findViewById(R.id.etMessage)).setText(text);
        click(room.findViewById(R.id.btnSend));
    }

    private static byte[] download(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void hostSendsTextPictureAndVoiceAndResendsEachAfterAFailure() throws Exception {
        LiveRoomActivity room = enter("13800000003", "36").get();
        server.unreachable = "/room/msg_sent";
        send(room, "请看屏幕");
        Message text = last(room);

        File picture = new File(room.getCacheDir(), "photo.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        click(room.findViewById(R.id.btnMore));
        click(room.findViewById(R.id.layoutImage));
        Intent album = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                IntentKey.Intent_local_file_list, new ArrayList<>(Arrays.asList(picture.getPath()))));
        waitFor(() -> last(room).getMsgType() == 2);
        Message image = last(room);

        click(room.findViewById(R.id.btnSetModeVoice));
        File voice = record(room, 1);
        waitFor(() -> last(room).getMsgType() == 1);
        Message audio = last(room);

        List<Message> sent = Arrays.asList(text, image, audio);
        waitFor(() -> sent.stream().allMatch(m -> m.getStatus() == EMMessage.Status.FAIL.ordinal()));
        server.unreachable = null;
        for (Message m : sent) {
            ImageView mark = row(room, m).findViewById(R.id.msg_status);
            assertEquals(R.drawable.ease_msg_state_failed_resend, shadowOf(mark.getDrawable()).getCreatedFromResId());
            click(mark);
        }
        waitFor(() -> sent.stream().allMatch(m -> m.getStatus() == EMMessage.Status.SUCCESS.ordinal()));
        assertEquals(View.GONE, row(room, audio).findViewById(R.id.msg_status).getVisibility());

        List<Message> all = server.messages();
        Message t = all.get(all.size() - 3), p = all.get(all.size() - 2), v = all.get(all.size() - 1);
        assertEquals(Arrays.asList(3L, 0, 0, "请看屏幕"), Arrays.asList(t.getUserId(), t.getMsgChannel(), t.getMsgType(), t.getMsg()));
        assertEquals(2, p.getMsgType());
        download(p.getSrcurl());
        assertEquals(Arrays.asList(1, audio.getDuration()), Arrays.asList(v.getMsgType(), v.getDuration()));
        assertArrayEquals(Files.readAllBytes(voice.toPath()), download(v.getSrcurl()));
    }
}
