/*
 * Robolectric tests that drive LiveRoomActivity through the broadcast jobs: a host sends text, a
 * picture and voice and resends them after failures; the recorder handles cancelled, too-short and
 * empty recordings; voice messages play in sequence; danmaku is sent and shown; a guest answers a
 * forwarded question; and the host ends the broadcast. Each test enters a room through helpers
 * shared with LiveRoomJobsTest (live, enter, last, rows, row, push). It checks the result both on
 * screen and in the shared `server` fixture's message list. Failures are forced by setting
 * server.unreachable to a path, and cleared by setting it back to null. Steps that depend on time
 * use waitFor polling, real sleeps where the recorder reads the wall clock, or idling the main
 * looper for posted timers.
 */
package com.zendenor.xuehu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.business.QiniuBus;
import com.zendenor.xuehu.business.VoiceMessagePlayer;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.QiniuFileType;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.activity.LiveRoomActivity;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;

import static com.zendenor.xuehu.LiveRoomJobsTest.enter;
import static com.zendenor.xuehu.LiveRoomJobsTest.last;
import static com.zendenor.xuehu.LiveRoomJobsTest.live;
import static com.zendenor.xuehu.LiveRoomJobsTest.push;
import static com.zendenor.xuehu.LiveRoomJobsTest.row;
import static com.zendenor.xuehu.LiveRoomJobsTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BroadcastJobsTest extends AppTestBase {

    /** Press to talk; the test stands in for the microphone by writing the file the recorder names. */
    private static File record(LiveRoomActivity room, int seconds) throws Exception {
        // The press goes to layoutPressSpeak, so voice mode must already be on; callers click
        // btnSetModeVoice first.
        View speak = room.findViewById(R.id.layoutPressSpeak);
        // The shadow's external storage is marked mounted before the press, ahead of the recorder
        // choosing its file path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        // The recorder view reports the path it chose only after ACTION_DOWN, so the test reads it
        // here and fills it with known bytes.
        File file = new File(((EaseVoiceRecorderView) room.findViewById(R.id.recordUI)).getVoiceFilePath());
        Files.write(file.toPath(), ("voice " + file.getName()).getBytes("UTF-8"));
        // With seconds = 1 the thread sleeps 1100 ms.
        Thread.sleep(seconds * 1000 + 100); // the recorder times the recording on the wall clock
        // The release is at the same y (10) as the press, so it ends the recording normally,
        // unlike the y = -50 release that cancels one in the next test.
        touch(speak, MotionEvent.ACTION_UP, 10);
        return file;
    }

    /**
     * Both ordinary messages and danmaku comments go out this way, through whichever etMessage and
     * btnSend the room is showing.
     */
    private static void send(LiveRoomActivity room, String text) {
        ((TextView) room.findViewById(R.id.etMessage)).setText(text);
        click(room.findViewById(R.id.btnSend));
    }

    /** The server's record of a message the app sent. */
    private static Message recorded(Message sent) {
        // Matches on the message id. get() throws if the server never recorded the message, which
        // fails the test.
        return server.messages().stream().filter(m -> m.getMsgId() == sent.getMsgId()).findFirst().get();
    }

    private static byte[] download(String url) throws Exception {
        // A fresh OkHttp client fetches the URL synchronously and returns the whole body, so the
        // test can check what actually reached upload storage.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }


    @Test
    public void hostSendsTextPictureAndVoiceAndResendsEachAfterAFailure() throws Exception {
        LiveRoomActivity room = live("13800000003");
        // From here every call to /room/msg_sent fails, so all three messages below end in the
        // FAIL state.
        server.unreachable = "/room/msg_sent";
        send(room, "请看屏幕");
        Message text = last(room);

        // A three-byte file in the cache directory is the picture the album result returns.
        File picture = new File(room.getCacheDir(), "photo.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        click(room.findViewById(R.id.btnMore));
        click(room.findViewById(R.id.layoutImage));
        // Clicking btnMore and then layoutImage starts an activity for a result. The test takes
        // that intent and answers it with RESULT_OK and the file path in the
        // Intent_local_file_list extra.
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
        // Message keeps its status as an int, so it is compared with the EMMessage.Status
        // ordinals.
        waitFor(() -> sent.stream().allMatch(m -> m.getStatus() == EMMessage.Status.FAIL.ordinal()));
        // Reachability comes back before any resend click; otherwise each resend would fail again.
        server.unreachable = null;
        for (Message m : sent) {
            ImageView mark = row(room, m).findViewById(R.id.msg_status);
            // A failed row shows the ease_msg_state_failed_resend drawable in msg_status, and
            // clicking that view resends the message.
            assertEquals(R.drawable.ease_msg_state_failed_resend, shadowOf(mark.getDrawable()).getCreatedFromResId());
            click(mark);
        }
        waitFor(() -> sent.stream().allMatch(m -> m.getStatus() == EMMessage.Status.SUCCESS.ordinal()));
        // After a successful send the status view is hidden entirely (GONE), not only cleared.
        assertEquals(View.GONE, row(room, audio).findViewById(R.id.msg_status).getVisibility());

        assertEquals("请看屏幕", recorded(text).getMsg());
        assertEquals(2, recorded(image).getMsgType());
        assertTrue(download(recorded(image).getSrcurl()).length > 0);
        // The duration the app measured must match the one sent, and the voice bytes downloaded
        // from the stored srcurl must equal what record() wrote.
        assertEquals(audio.getDuration(), recorded(audio).getDuration());
        assertArrayEquals(Files.readAllBytes(voice.toPath()), download(recorded(audio).getSrcurl()));
    }

    @Test
    public void recorderDropsARecordingSlidUpAndOneTooShort() throws Exception {
        LiveRoomActivity room = live("13800000003");
        // The row count taken here is compared at the end to show that none of the three
        // recordings became a message.
        int count = rows(room).size();
        click(room.findViewById(R.id.btnSetModeVoice));
        View speak = room.findViewById(R.id.layoutPressSpeak);
        EaseVoiceRecorderView recorder = room.findViewById(R.id.recordUI);
        ImageView mic = room.findViewById(R.id.mic_image);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        File file = new File(recorder.getVoiceFilePath());
        Files.write(file.toPath(), new byte[]{1});
        // Moving to y = -50, above the button, switches the mic image to icon_quxiaotishi.
        // Releasing there on the next step drops the recording: its file is deleted and the
        // recorder view goes INVISIBLE.
        touch(speak, MotionEvent.ACTION_MOVE, -50);
        assertEquals(R.drawable.icon_quxiaotishi, shadowOf(mic.getDrawable()).getCreatedFromResId());
        touch(speak, MotionEvent.ACTION_UP, -50);
        assertFalse(file.exists());
        assertEquals(View.INVISIBLE, recorder.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // its 60 s countdown is gone with it
        // 61 s of looper time later the mic image is unchanged.
        assertEquals(R.drawable.icon_quxiaotishi, shadowOf(mic.getDrawable()).getCreatedFromResId());

        touch(speak, MotionEvent.ACTION_DOWN, 10);
        Files.write(new File(recorder.getVoiceFilePath()).toPath(), new byte[]{1});
        // An immediate release shows icon_luyinshijanduan, and the recorder view hides after 1 s
        // of looper time.
        touch(speak, MotionEvent.ACTION_UP, 10);
        assertEquals(R.drawable.icon_luyinshijanduan, shadowOf(mic.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, recorder.getVisibility());

        // a recording that wrote nothing (no permission to record) is not sent
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        // Nothing is written to the path this time, so the release raises the toast and no row is
        // added.
        touch(speak, MotionEvent.ACTION_UP, 10);
        toast("录音没有权限");
        assertEquals(count, rows(room).size());
    }

    @Test
    public void voiceMessagesDownloadAndPlayOneAfterAnother() throws Exception {
        LiveRoomActivity room = live("13800000001");
        List<byte[]> voices = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two different files (bytes "voice 0" and "voice 1") are uploaded so each played file
            // can be matched to its own message.
            File file = new File(room.getCacheDir(), i + ".amr");
            Files.write(file.toPath(), ("voice " + i).getBytes("UTF-8"));
            voices.add(Files.readAllBytes(file.toPath()));
            // A one-element array lets the upload callback lambda store the returned key.
            String[] key = {null};
            QiniuBus.upload(file.getPath(), QiniuFileType.audio, k -> key[0] = k);
            waitFor(() -> key[0] != null);
            // Each message carries the uploaded file's full URL and a duration of 2.
            push(6001 + i, 0, 1, "{\"srcurl\":\"" + Config.QINIU_SERVER_URL + key[0] + "\",\"duration\":2}");
        }
        Message first = rows(room).get(rows(room).size() - 2), second = last(room);
        // Every media source now reports 2000 ms, matching the pushed duration, so 2 s of looper
        // time below plays the first message to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(row(room, first).findViewById(R.id.bubble));
        VoiceMessagePlayer player = VoiceMessagePlayer.getInstance();
        // VoiceMessagePlayer is a singleton; the test polls its public isPlaying and playMsgId
        // fields.
        waitFor(() -> player.isPlaying && player.playMsgId == first.getMsgId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second message starts with no further click.
        waitFor(() -> player.isPlaying && player.playMsgId == second.getMsgId());
        // Each message's local file holds exactly the uploaded bytes, which shows that both were
        // downloaded before playing.
        assertArrayEquals(voices.get(0), Files.readAllBytes(new File(first.getLocalurl()).toPath()));
        assertArrayEquals(voices.get(1), Files.readAllBytes(new File(second.getLocalurl()).toPath()));
        // Playing clears the unread marker on both rows.
        assertEquals(View.GONE, row(room, first).findViewById(R.id.iv_unread_voice).getVisibility());
        assertEquals(View.GONE, row(room, second).findViewById(R.id.iv_unread_voice).getVisibility());
        ShadowAudioManager audio = shadowOf((AudioManager) room.getSystemService(Context.AUDIO_SERVICE));
        click(room.findViewById(R.id.ivBack)); // leaving gives the focus up with the listener that asked for it
        // assertSame checks that the abandoned listener is the very object that requested focus.
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void danmakuSendsFlowerClapAndCommentAndShowsOthersUntilSwitchedOff() throws Exception {
        LiveRoomActivity room = live("13800000001");
        int count = server.messages().size();
        // The danmaku send bar must be on screen for this account's room.
        assertTrue(room.findViewById(R.id.sendDanmakuView).isShown());
        click(room.findViewById(R.id.ivFlower));
        waitFor(() -> server.messages().size() == count + 1); // the sends run in parallel: one at a time keeps their order
        click(room.findViewById(R.id.ivClapping));
        click(room.findViewById(R.id.tvDanmakuComment));
        send(room, "讲得真好");
        waitFor(() -> server.messages().size() == count + 3);
        List<String> sent = new ArrayList<>();
        for (Message m : server.messages().subList(count, count + 3)) {
            sent.add(m.getUserId() + "," + m.getMsgChannel() + "," + m.getMsgType() + "," + m.getMsg());
        }
        // Each entry reads userId, channel, type, msg: flower is channel 3 type 6 with empty text,
        // clap is channel 3 type 7, and the comment is channel 2 type 0.
        assertEquals(Arrays.asList("1,3,6,", "1,3,7,", "1,2,0,讲得真好"), sent);

        View danmaku = room.findViewById(R.id.danmakuView);
        push(0, 3, 6, "");
        Thread.sleep(10); // flowers and claps are told apart by the time they arrive
        push(0, 3, 7, "");
        push(7001, 2, 0, "同意");
        // The flower, the clap and the channel-2 comment all land in the danmaku view (3 items),
        // and the comment is kept out of the rvLive list.
        assertEquals(3, danmakus(danmaku));
        assertFalse(texts(room.findViewById(R.id.rvLive)).contains("同意"));
        click(room.findViewById(R.id.tvDanmakuSwitch));
        // tvDanmakuSwitch toggles the danmaku view: the first click hides it, the second shows it
        // again.
        assertFalse(danmaku.isShown());
        click(room.findViewById(R.id.tvDanmakuSwitch));
        assertTrue(danmaku.isShown());
    }

    private static int danmakus(View danmaku) throws Exception {
        // DanmakuView's private mItems list is read reflectively to count the items added.
        // getDeclaredField finds only fields declared on DanmakuView itself.
        Field items = DanmakuView.class.getDeclaredField("mItems");
        items.setAccessible(true);
        return ((List<?>) items.get(danmaku)).size();
    }

    @Test
    public void guestAnswersAForwardedQuestionLiveAndThenFinishes() throws Exception {
        // The question is the first server message on channel 1, taken before any login.
        Message question = server.messages().stream().filter(m -> m.getMsgChannel() == 1).findFirst().get();
        loginByPassword("13800000003", "123456");
        boolean[] forwarded = {false};
        // onSuccess sets the flag; onFailure leaves it false, so the wait below never sees it set.
        LiveRoomAPI.fowardQuestion("36", "0", question.getMsg(), question.getMsgId() + "", "张同学", "4", new BaseCallBack<BaseResponseEntity>() {
            @Override
            public void onSuccess(Response<BaseResponseEntity> response) {
                forwarded[0] = true;
            }

            @Override
            public void onFailure(StateException exception) {
            }
        });
        waitFor(() -> forwarded[0]);

        // A different account opens the room, and the forwarded question appears in tvQuestion.
        LiveRoomActivity room = live("13800000004");
        TextView shown = room.findViewById(R.id.tvQuestion);
        waitFor(shown::isShown);
        assertEquals(question.getMsg(), shown.getText().toString());
        send(room, "适合，坚持长期定投");
        View finish = room.findViewById(R.id.tvFinishAnswerQuestion);
        // Sending the answer brings up the finish button, and the answer's row is tagged with
        // icon_da.
        waitFor(finish::isShown);
        ImageView tag = row(room, last(room)).findViewById(R.id.ivForwardTag);
        assertEquals(R.drawable.icon_da, shadowOf(tag.getDrawable()).getCreatedFromResId());
        Message answer = server.messages().get(server.messages().size() - 1);
        // The expected list mixes 4L and 4, and List.equals compares boxed types, so this holds
        // only if getUserId returns a long and getSourceMsgType returns an int.
        assertEquals(Arrays.asList(4L, 4, (int) question.getMsgId(), "适合，坚持长期定投"),
                Arrays.asList(answer.getUserId(), answer.getSourceMsgType(), answer.getSourceMsgId(), answer.getMsg()));

        click(finish);
        // Finishing hides the whole layoutQuestion panel.
        waitFor(() -> !room.findViewById(R.id.layoutQuestion).isShown());
    }

    @Test
    public void hostEndsTheBroadcastAndLeavesTheRoom() throws Exception {
        LiveRoomActivity room = enter("13800000003", "37").get();
        click(room.findViewById(R.id.ivMenu));
        // The confirm dialog is found by its text; null would mean the menu did not open it.
        Dialog confirm = dialog("你确定要结束本次直播吗？");
        assertNotNull(confirm);
        click(confirm.findViewById(R.id.btn_pos));
        // Ending the broadcast changes topic 37's state icon in the topic list to icon_yijieshu;
        // LiveRoomJobsTest.topic supplies that row.
        waitFor(() -> shadowOf(((ImageView) LiveRoomJobsTest.topic("37").findViewById(R.id.ivTopicState)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_yijieshu);
        click(room.findViewById(R.id.ivBack));
        assertTrue(room.isFinishing());
    }
}
