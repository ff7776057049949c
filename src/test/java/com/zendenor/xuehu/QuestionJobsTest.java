/*
 * Robolectric tests that drive the live room's question tab and the answer screen through the
 * app's own views: asking, paging, liking once, refreshing, forwarding a question to a guest,
 * answering with text, voice and a picture, and playing a voice answer while audio focus changes.
 * The helpers find a fragment by type and a list row by the text it shows, open AnswerActivity
 * from a tapped row by building it from started(), and pick a guest in the forward dialog,
 * returning the toast text. Tests share the `server` from AppTestBase. The refresh-failure test
 * changes that server's behaviour, so it restarts the server in a finally block. The voice test
 * also reads the static AnswerVoicePlayer.playMsgId.
 */
package com.zendenor.xuehu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenor.xuehu.business.AnswerVoicePlayer;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.ui.activity.AnswerActivity;
import com.zendenor.xuehu.ui.activity.LiveRoomActivity;
import com.zendenor.xuehu.ui.fragment.LiveFragment;
import com.zendenor.xuehu.ui.fragment.QuestionFragment;
import com.zendenor.xuehu.ui.widget.EaseVoiceRecorderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static com.zendenor.xuehu.LiveRoomJobsTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questions and answers in a live room (jobs 22-24); a tall screen lays out every row. */
@Config(qualifiers = "h2000dp")
public class QuestionJobsTest extends AppTestBase {

    /**
     * Returns the first attached support fragment of the given type, so a room holding two of the
     * same type yields whichever the manager lists first.
     */
    static <T extends Fragment> T fragment(LiveRoomActivity room, Class<T> type) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Failing with the class name makes a missing tab stop the test at this point instead of
        // giving null to the caller.
        throw new AssertionError(type.getName());
    }

    /** The row of a list that shows the text. */
    static View row(ViewGroup list, String text) {
        // Only direct children are checked, and a RecyclerView has children only for rows it has
        // laid out, so a row scrolled out of view is not found; this is why the class runs on a
        // tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message carries what texts() gives for the whole list, to show which rows were laid
        // out when the lookup failed.
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    static int drawableId(Drawable d) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from,
        // which lets icons be compared with R.drawable ids.
        return shadowOf(d).getCreatedFromResId();
    }

    /** User 1's question tab in the live room of topic 36. */
    static QuestionFragment questionTab() throws Exception {
        LiveRoomActivity room = enter("13800000001", "36").get();
        // Tapping the question label switches the room to its question tab before the fragment is
        // looked up.
        room.findViewById(R.id.tvQustion).performClick();
        return fragment(room, QuestionFragment.class);
    }

    @Test
    public void askBrowseHotAndLatestAndLikeOnce() throws Exception {
        QuestionFragment questions = questionTab();
        final RecyclerView list = (RecyclerView) questions.getView().findViewById(R.id.rvQuestion);
        final EditText input = (EditText) questions.getView().findViewById(R.id.etMessage);
        // Waiting for a question the server already holds makes sure the first page has arrived
        // before anything is sent.
        waitFor(() -> texts(list).contains("保险和理财怎么搭配？"));

        click(questions.getView().findViewById(R.id.btnSend)); // empty: not sent, or it would add a row
        // Each pass waits until the input is cleared and the new question is listed, so the four
        // sends never overlap.
        for (int i = 1; i <= 4; i++) {
            final String question = "问题" + i;
            input.setText(question);
            click(questions.getView().findViewById(R.id.btnSend));
            waitFor(() -> input.length() == 0 && texts(list).contains(question));
        }
        // header + the 5 latest + the load-more footer; scrolling to the footer loads the oldest one
        assertEquals(7, list.getAdapter().getItemCount());
        // Position 6 is the footer; binding it makes the adapter ask its listener for the next
        // page.
        list.scrollToPosition(6);
        // The count must still be 7 while one more question is shown, so the footer is no longer
        // counted once the oldest question has come in.
        waitFor(() -> list.getAdapter().getItemCount() == 7 && texts(list).contains("请问基金定投适合新手吗？"));

        list.scrollToPosition(0);
        // After scrolling back to the top, idling lets the newest question's row be laid out
        // before row() looks for it.
        idle();
        final TextView like = (TextView) row(list, "问题4").findViewById(R.id.tvQuestionLike);
        like.performClick();
        // The like count shown on the row changes from empty or 0 to 1 once the like request has
        // returned.
        waitFor(() -> "1".equals(like.getText().toString()));
        like.performClick(); // liked already: not sent again
        questions.onRefresh(); // pull to refresh: the liked question heads the hot section
        // Only the top child is checked, so this waits until the hot section's header sits first
        // in the list.
        waitFor(() -> drawableId(((ImageView) list.getChildAt(0).findViewById(R.id.ivSection)).getDrawable()) == R.drawable.icon_rementiwen);
        TextView hot = (TextView) list.getChildAt(1).findViewById(R.id.tvQuestionLike);
        // The row just below the hot header must be the liked question, still showing one like and
        // the liked icon.
        assertTrue(texts(list.getChildAt(1)).contains("问题4"));
        assertEquals("1", hot.getText().toString());
        assertEquals(R.drawable.icon_dianzan2, drawableId(hot.getCompoundDrawables()[0]));
        int sent = 0;
        // Counts the app's log lines under this tag that name the like endpoint; exactly one shows
        // that the second tap sent no request.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lyg")) {
            sent += item.msg.contains("room/question_focus") ? 1 : 0;
        }
        assertEquals(1, sent);
    }

    /** On a short screen the load-more footer is laid out only when scrolled to. */
    @Test
    @Config(qualifiers = "h480dp")
    public void aFailedRefreshKeepsTheQuestionsAndPagingGoesOnAfterTheNextOne() throws Exception {
        QuestionFragment questions = questionTab();
        final RecyclerView list = (RecyclerView) questions.getView().findViewById(R.id.rvQuestion);
        final EditText input = (EditText) questions.getView().findViewById(R.id.etMessage);
        waitFor(() -> list.getAdapter().getItemCount() >= 3); // a header and the questions, not the empty view
        try {
            for (int i = 1; i <= 4; i++) {
                final String question = "追问" + i;
                input.setText(question);
                click(questions.getView().findViewById(R.id.btnSend));
                waitFor(() -> input.length() == 0 && texts(list).contains(question));
            }
            // a pull to refresh that fails keeps the rows, and the end of the list then loads nothing
            SwipeRefreshLayout pull = (SwipeRefreshLayout) questions.getView().findViewById(R.id.srlQuestion);
            // While this path is unreachable, the refresh's page request fails.
            server.unreachable = "/room/question_page";
            // Turning the spinner on mimics a pull, so the wait below can see the fragment turn it
            // off when the failed refresh ends.
            pull.setRefreshing(true);
            questions.onRefresh();
            waitFor(() -> !pull.isRefreshing());
            // Cleared at once so the paging that follows reaches the server again.
            server.unreachable = null;
            // Scrolling to the last item binds the footer, if one is shown.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            long end = System.currentTimeMillis() + 2000;
            // Nothing can be polled for when no page is loaded, so the wait just lets two seconds
            // of wall clock pass.
            waitFor(() -> System.currentTimeMillis() > end); // what the end of the list asks for has come
            list.scrollToPosition(0);
            idle();
            assertTrue(texts(list).contains("追问4"));

            // the next refresh loads the first page, and paging down reaches the oldest question
            pull.setRefreshing(true);
            questions.onRefresh();
            waitFor(() -> !pull.isRefreshing());
            // Each poll scrolls to the end again, because every page that arrives adds rows and
            // moves the footer down, until the oldest question is shown.
            waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return texts(list).contains("请问基金定投适合新手吗？");
            });
        } finally {
            // Restarting gives a fresh server without the questions asked here.
            startServer(); // the other tests page through the seed's questions alone
        }
    }

    static AnswerActivity openQuestion(LiveRoomActivity room, String question) throws Exception {
        return answerScreen(room, question).get();
    }

    /** Opens the question's AnswerActivity from its row, as a tap does. */
    static ActivityController<AnswerActivity> answerScreen(LiveRoomActivity room, String question) throws Exception {
        // The question tab has to be selected before its fragment and list can be found.
        room.findViewById(R.id.tvQustion).performClick();
        final RecyclerView list = (RecyclerView) fragment(room, QuestionFragment.class).getView().findViewById(R.id.rvQuestion);
        waitFor(() -> texts(list).contains(question));
        row(list, question).performClick();
        // The row tap only records the intent it starts, so the screen is built from started() and
        // taken through its whole start-up with setup().
        return Robolectric.buildActivity(AnswerActivity.class, started()).setup();
    }

    /** Picks the guest in the forward dialog; the toast tells the outcome. */
    static String forwardTo(String guest) throws Exception {
        // The dialog is found by its title, which is the forward prompt.
        Dialog dialog = dialog("请选择嘉宾回答问题");
        ViewGroup guests = (ViewGroup) dialog.findViewById(R.id.rg_radio);
        // Exactly one guest must be offered to choose from.
        assertEquals(1, guests.getChildCount());
        row(guests, guest).performClick();
        // Clearing the toasts first means the wait below can only pick up the toast this forward
        // produces.
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forwardFromRowAndAnswerScreenReachesTheGuestsLiveTab() throws Exception {
        LiveRoomActivity room = enter("13800000003", "36").get();
        room.findViewById(R.id.tvQustion).performClick();
        final RecyclerView list = (RecyclerView) fragment(room, QuestionFragment.class).getView().findViewById(R.id.rvQuestion);
        waitFor(() -> texts(list).contains("保险和理财怎么搭配？"));
        // Forwards from the icon on the question's row in the list.
        row(list, "保险和理财怎么搭配？").findViewById(R.id.ivFowardQustion).performClick();
        assertEquals("已请分享嘉宾：王嘉宾 回答问题", forwardTo("王嘉宾"));

        // Idling lets the first forward finish before the question tab is used again to open
        // another question.
        idle();
        AnswerActivity answer = openQuestion(room, "请问基金定投适合新手吗？");
        // Forwards a second time, this time from the answer screen's own icon.
        answer.findViewById(R.id.ivFowardQustion).performClick();
        assertEquals("已请分享嘉宾：王嘉宾 回答问题", forwardTo("王嘉宾"));

        // Another user entering the same topic is given the forwarded question on the live tab.
        LiveRoomActivity guestRoom = enter("13800000004", "36").get();
        View live = fragment(guestRoom, LiveFragment.class).getView();
        assertEquals(View.VISIBLE, live.findViewById(R.id.layoutQuestion).getVisibility());
        // The question shown there is the one forwarded from the list row, not the one forwarded
        // from the answer screen.
        assertEquals("保险和理财怎么搭配？", ((TextView) live.findViewById(R.id.tvQuestion)).getText().toString());
    }

    @Test
    public void answerScreenWithoutAQuestionCloses() {
        // Built without an intent, the screen has no question and finishes during setup.
        assertTrue(Robolectric.buildActivity(AnswerActivity.class).setup().get().isFinishing());
    }

    static void answerText(AnswerActivity answer, String text) {
        // Lookups go through the keyboard widget, so it is the keyboard's own input and send
        // button that are used.
        View keyboard = answer.findViewById(R.id.imKeyboard);
        ((EditText) keyboard.findViewById(R.id.etMessage)).setText(text);
        keyboard.findViewById(R.id.btnSend).performClick();
    }

    /** The first row of the list that shows the view. */
    static View shown(ViewGroup list, int id) {
        // Rows are checked in child order, so the first laid-out row with the view visible wins;
        // null when no row shows it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A picture file, as the album would pick it. */
    static String picture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // try-with-resources closes the stream, so the PNG is complete on disk before its path is
        // returned.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 bitmap compressed at quality 100 gives a small, valid image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture.getPath();
    }

    @Test
    public void answerWithTextVoiceAndPictureAndPlayTheVoice() throws Exception {
        // One user answers first, and this answer is later listed under the guest-answer header.
        AnswerActivity hostAnswer = openQuestion(enter("13800000003", "36").get(), "请问基金定投适合新手吗？");
        answerText(hostAnswer, "先了解风险");
        final RecyclerView hostList = (RecyclerView) hostAnswer.findViewById(R.id.rvQuestion);
        waitFor(() -> texts(hostList).contains("先了解风险"));

        // The controller is kept so that the screen can be paused and stopped at the end.
        ActivityController<AnswerActivity> screen = answerScreen(enter("13800000001", "36").get(), "请问基金定投适合新手吗？");
        final AnswerActivity answer = screen.get();
        final RecyclerView list = (RecyclerView) answer.findViewById(R.id.rvQuestion);
        // The header of the first answer's section must be shown before the second user answers.
        waitFor(() -> texts(list).contains("嘉宾回答\n"));
        answerText(answer, "谢谢老师");
        waitFor(() -> texts(list).contains("最新回答\n"));
        View keyboard = answer.findViewById(R.id.imKeyboard);

        // Reports external storage as mounted before voice mode is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        keyboard.findViewById(R.id.btnSetModeVoice).performClick();
        View press = keyboard.findViewById(R.id.layoutPressSpeak);
        // Pressing down starts the recording, which decides the file path read on the next line.
        touch(press, MotionEvent.ACTION_DOWN, 10);
        EaseVoiceRecorderView recorder = (EaseVoiceRecorderView) answer.findViewById(R.id.recordUI);
        // Writes a few bytes into the file the recorder reports, so the clip sent on release has
        // content.
        Files.write(Paths.get(recorder.getVoiceFilePath()), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        Thread.sleep(1100); // the recorder times by the wall clock
        touch(press, MotionEvent.ACTION_UP, 10);
        // The voice answer counts as arrived once some row shows its voice layout.
        waitFor(() -> shown(list, R.id.layoutAnswerVoice) != null);

        keyboard.findViewById(R.id.btnMore).performClick();
        keyboard.findViewById(R.id.layoutImage).performClick();
        // The image button starts the album for a result; the intent that was started is taken
        // back so it can be answered.
        Intent album = shadowOf(answer).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(picture()));
        // Answers the album request as the album would, with the picture's path in the file-list
        // extra.
        shadowOf(answer).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(IntentKey.Intent_local_file_list, picked));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(shown(list, R.id.ivAnswerImage) != null);
        String answers = texts(list); // guest answers first, then the latest ones
        // The first user's answer must come before the latest-answers header, and the second
        // user's text after it.
        assertTrue(answers.indexOf("先了解风险") < answers.indexOf("最新回答") && answers.indexOf("最新回答") < answers.indexOf("谢谢老师"));

        final View voice = shown(list, R.id.layoutAnswerVoice);
        final TextView hint = (TextView) voice.findViewById(R.id.tvAnswerHint);
        ShadowAudioManager audio = shadowOf((AudioManager) answer.getSystemService(Context.AUDIO_SERVICE));
        // Every media player created from here on fails the test on any call made in an invalid
        // state, such as pausing one that never started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ShadowMediaPlayer.setMediaInfoProvider(source -> null); // a file the player cannot read
        // The tap requests audio focus and starts fetching the clip.
        voice.findViewById(R.id.layoutAnswerVoice).performClick();
        // the focus is lost while the clip still downloads: nothing plays, so nothing pauses
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // The unreadable clip ends in the failure hint.
        waitFor(() -> "播放失败".equals(hint.getText().toString()));
        // No answer is marked as playing after the failure.
        assertEquals(0, AnswerVoicePlayer.playMsgId);

        // The next clip lasts 3000 ms and takes 0 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        voice.findViewById(R.id.layoutAnswerVoice).performClick();
        waitFor(() -> "正在播放".equals(hint.getText().toString()));
        // Advancing the main looper by the clip's three seconds lets playback complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The hint is emptied once the clip has finished.
        waitFor(() -> hint.length() == 0);
        // the clip ended and its player stopped, so the focus coming back starts nothing (a stopped player cannot start)
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertEquals("", hint.getText().toString());
        screen.pause().stop(); // leaving gives the focus up with the listener that asked for it
        // The focus listener that was given up must be the same object that asked for focus.
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }
}
