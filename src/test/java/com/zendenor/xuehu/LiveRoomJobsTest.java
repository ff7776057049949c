/*
 * Drives the topic screens and the live room through the real activities, with the backend as
 * `server` and messages sent through the chat server singleton. Most helpers log in first, then
 * open TopicInfoActivity for a topic id and wait for its name. Clicking enter starts either
 * LiveRoomActivity or TopicShowActivity, and the helpers build whichever activity the started
 * intent names. push sends a JSON message into a topic's chat room, and rows, row and last read
 * the room's list back through its adapter. Login state is global, so each loginByPassword call
 * decides which user every screen built after it acts for.
 */
package com.zendenor.xuehu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMChatServer;
import com.zendenor.xuehu.adapter.MessageAdapt;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.ShowUrlEntity;
import com.zendenor.xuehu.ui.activity.BitmapDetailActivity;
import com.zendenor.xuehu.ui.activity.LiveRoomActivity;
import com.zendenor.xuehu.ui.activity.TopicInfoActivity;
import com.zendenor.xuehu.ui.activity.TopicShowActivity;
import com.zendenor.xuehu.ui.fragment.ChattingRoomFragment;
import com.zendenor.xuehu.ui.fragment.LiveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomJobsTest extends AppTestBase {

    /**
     * Builds the topic screen from a topicId extra and returns only after the topic has loaded, so
     * a click on enter that follows always acts on the loaded topic.
     */
    static TopicInfoActivity topic(String topicId) throws Exception {
        Intent intent = new Intent().putExtra(IntentKey.topicId, topicId);
        TopicInfoActivity info = Robolectric.buildActivity(TopicInfoActivity.class, intent).setup().get();
        TextView name = info.findViewById(R.id.tvTopicName);
        // The name view stays empty until the topic's details arrive, so a non-empty name marks
        // the load as done.
        waitFor(() -> name.length() > 0);
        return info;
    }

    /** The intent the activity started first; any later ones are dropped. */
    static Intent first(Activity activity) throws Exception {
        // Both started calls take intents off the started-activity queue, so a second call does
        // not return the same intent again.
        Intent first = started(activity);
        // Emptying the queue here means a later started() in the same test sees only intents
        // started after this call, which lets tests assert that nothing else was opened.
        for (Intent i; (i = started()) != null; ) {
            first = i;
        }
        return first;
    }

    /** Logs in, opens the topic, enters it (no shows, or as a guest) and opens the live room. */
    static ActivityController<LiveRoomActivity> enter(String phone, String topicId) throws Exception {
        // Every account in these tests uses the same password.
        loginByPassword(phone, "123456");
        TopicInfoActivity info = topic(topicId);
        click(info.findViewById(R.id.tvEnterLiveRoom));
        // Building from the intent the app started passes on the extras the app set, such as
        // openBarrage. The controller is returned so callers can pause, stop and destroy the room.
        return Robolectric.buildActivity(LiveRoomActivity.class, first(info)).setup();
    }

    /** The live room of topic 36 with its history shown. */
    static LiveRoomActivity live(String phone) throws Exception {
        LiveRoomActivity room = enter(phone, "36").get();
        // History arrives asynchronously, so the room is not handed back until at least one row is
        // listed.
        waitFor(() -> rows(room).size() > 0);
        return room;
    }

    static List<Message> rows(LiveRoomActivity room) {
        // Returns the adapter's own list, not a copy taken here. A list held across a refresh or a
        // push therefore shows the rows added later.
        return ((MessageAdapt) ((RecyclerView) room.findViewById(R.id.rvLive)).getAdapter()).getData();
    }

    /** The row of the list that shows the message, laid out after scrolling to it. */
    static View row(LiveRoomActivity room, Message message) {
        RecyclerView list = room.findViewById(R.id.rvLive);
        // indexOf depends on Message equality, and a message that is not listed gives -1.
        int position = rows(room).indexOf(message);
        list.scrollToPosition(position);
        // Scrolling only requests a layout. Idling lets the layout run so the holder for an
        // off-screen row is bound; without it the lookup below returns null.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Message last(LiveRoomActivity room) {
        List<Message> rows = rows(room);
        // Throws on an empty list, so callers use it only after a row is known to exist.
        return rows.get(rows.size() - 1);
    }

    /** A message of the guest, pushed through the chat server as the backend does. */
    static void push(long msgId, int channel, int type, String msg) {
        // Topic 36 is the topic whose room live() opens.
        push(36, msgId, channel, type, msg);
    }

    static void push(long topicId, long msgId, int channel, int type, String msg) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", msgId);
        m.addProperty("topicId", topicId);
        m.addProperty("msgChannel", channel);
        m.addProperty("msgType", type);
        // The sender is user 4, the guest account of these tests.
        m.addProperty("userId", 4);
        m.addProperty("userName", "王嘉宾");
        m.addProperty("msg", msg);
        // Sent to chat room "t" plus the topic id, from chat user "xh4". Idling afterwards lets
        // the app handle the message on the main looper before the caller reads the list.
        EMChatServer.getInstance().sendToChatRoom("t" + topicId, "xh4", m.toString());
        idle();
    }

    static TopicShowActivity shows(String topicId) throws Exception {
        TopicInfoActivity info = topic(topicId);
        click(info.findViewById(R.id.tvEnterLiveRoom));
        // Used for topics where entering asks the user to pick a show first, so the started intent
        // names TopicShowActivity.
        TopicShowActivity shows = Robolectric.buildActivity(TopicShowActivity.class, first(info)).setup().get();
        idle();
        return shows;
    }

    static void choose(TopicShowActivity shows, int position) {
        // getChildAt indexes laid-out children, which matches the adapter position only while the
        // list starts at its first row.
        click(((RecyclerView) shows.findViewById(R.id.recyclerView)).getChildAt(position));
    }

    static void type(String password) {
        Dialog pad = ShadowDialog.getLatestDialog();
        for (char c : password.toCharArray()) {
            // Key ids are resolved by name at run time. For a character that is not a digit,
            // getIdentifier returns 0 and no key view is found.
            click(pad.findViewById(pad.getContext().getResources().getIdentifier("id_lay_keyboard_number_" + c, "id", "com.zendenor.xuehu")));
        }
    }

    /** Waits for the app's "wrong password, try again" dialog and confirms it. */
    static void retry() throws Exception {
        // Waits because the check happens on a server reply; the dialog is then confirmed with its
        // positive button.
        waitFor(() -> dialog("密码输入错误，请重新输入！") != null);
        click(dialog("密码输入错误，请重新输入！").findViewById(R.id.btn_pos));
    }


    @Test
    public void topicInfoShowsTheTopicAndItsGuestsAndExpandsTheIntro() throws Exception {
        // Topic 37 has not started yet, which the not-started state icon checked below shows.
        TopicInfoActivity info = topic("37");
        String shown = texts(info.findViewById(android.R.id.content));
        // texts joins the shown texts with newlines, so the name is followed by its start time,
        // and each guest by their role.
        assertTrue(shown, shown.contains("企业家私享会\n明天 19:30\n") && shown.contains("李主持\n主持人\n王嘉宾\n分享嘉宾\n"));
        ImageView state = info.findViewById(R.id.ivTopicState);
        assertEquals(R.drawable.icon_weikaishi, shadowOf(state.getDrawable()).getCreatedFromResId());
        TextView intro = info.findViewById(R.id.tvTopicInfo);
        // The intro is collapsed to six lines until the more icon lifts the limit.
        assertEquals(6, intro.getMaxLines());
        click(info.findViewById(R.id.ivMore));
        assertEquals(Integer.MAX_VALUE, intro.getMaxLines());
    }

    @Test
    public void guestEntersItsTopicDirectlyThenPicksAShowOfAnotherTopicOnTheSameScreen() throws Exception {
        // User 4 is a guest of topic 37, so entering skips the show list and opens the live room
        // directly.
        loginByPassword("13800000004", "123456");
        ActivityController<TopicInfoActivity> controller = Robolectric.buildActivity(TopicInfoActivity.class,
                new Intent().putExtra(IntentKey.topicId, "37")).setup();
        TopicInfoActivity info = controller.get();
        TextView name = info.findViewById(R.id.tvTopicName);
        waitFor(() -> name.length() > 0);
        click(info.findViewById(R.id.tvEnterLiveRoom));
        assertEquals(LiveRoomActivity.class.getName(), first(info).getComponent().getClassName());
        // newIntent reuses the same activity. Waiting for the new name proves the screen reloaded
        // topic 38 instead of keeping topic 37.
        controller.newIntent(new Intent().putExtra(IntentKey.topicId, "38"));
        waitFor(() -> "读书小组".equals(name.getText().toString()));
        click(info.findViewById(R.id.tvEnterLiveRoom));
        // The same user is not a guest of topic 38, so entering now opens the show list.
        assertEquals(TopicShowActivity.class.getName(), first(info).getComponent().getClassName());
    }

    @Test
    public void protectedShowAsksForItsPasswordAgainAfterAWrongOneAndThenTheRoomIsFull() throws Exception {
        loginByPassword("13800000001", "123456");
        TopicShowActivity shows = shows("38");
        // Topic 38 has two shows, and the first is marked as needing a password.
        assertEquals("选择专场\n三号专场\n需密码\n四号专场\n", texts(shows.findViewById(android.R.id.content)));
        choose(shows, 0);
        // The first password is rejected and the dialog is confirmed. Only the second, correct one
        // opens the room.
        type("1111");
        retry();
        type("4321");
        assertEquals(LiveRoomActivity.class.getName(), first(shows).getComponent().getClassName());

        loginByPassword("13800000004", "123456");
        // Index 1 is the second show. For this user the server refuses entry because the room is
        // full, and no loading overlay may stay behind.
        choose(shows("38"), 1);
        toast("直播间已满员，不能进入");
        assertNull(dialog("加载中..."));
    }

    @Test
    public void unpaidTopicOpensTheCourseAndRepeatedWrongPasswordsAreStopped() throws Exception {
        loginByPassword("13800000001", "123456");
        TopicShowActivity shows = shows("37");
        // For this user the second show of topic 37 is unpaid, so the started intent carries the
        // course page to show instead of opening a room.
        choose(shows, 1);
        ShowUrlEntity course = (ShowUrlEntity) first(shows).getSerializableExtra(Constant.SP.urlToShow);
        // The course address is built from the server's base URL with the topic id as tid.
        assertEquals(server.url() + "web/courses/detail?tid=37", course.getUrl_show());
        assertNull(dialog("加载中..."));

        loginByPassword("13800000003", "123456");
        choose(shows("38"), 0);
        // The first two wrong passwords each bring back the retry dialog.
        for (int i = 0; i < 2; i++) {
            type("0000");
            retry();
        }
        // The third wrong password gets the too-many-attempts toast instead of another retry
        // dialog.
        type("0000");
        toast("密码输入错误次数较多，不能进入");
        assertNull(dialog("加载中..."));
    }

    @Test
    public void enteringOpensTheRoomOnceWithItsDanmakuSettingOrToldTheFailure() throws Exception {
        loginByPassword("13800000001", "123456");
        TopicInfoActivity info = topic("36");
        click(info.findViewById(R.id.tvEnterLiveRoom));
        // The room intent carries the danmaku setting as the string "1". The null check after it
        // proves only one activity was started.
        assertEquals("1", started(info).getStringExtra(IntentKey.openBarrage));
        assertNull(started());

        // While the enter path is marked unreachable, the click must end in the failure toast. The
        // loading overlay must also be gone.
        server.unreachable = "/room/enter";
        try {
            click(info.findViewById(R.id.tvEnterLiveRoom));
            toast("进入直播间失败，请重新进入");
            assertNull(dialog("加载中..."));
        } finally {
            // Cleared in finally so a failed assertion does not leave the path unreachable.
            server.unreachable = null;
        }
    }

    @Test
    public void aRoomLeftPassesNoMessageOnToTheRoomEnteredNext() throws Exception {
        // The first room is left with the back icon and then fully destroyed before topic 37's
        // room opens.
        ActivityController<LiveRoomActivity> left = enter("13800000003", "36");
        click(left.get().findViewById(R.id.ivBack));
        left.pause().stop().destroy();
        // The chat tab of topic 37's room is the fragment watched for stray messages.
        ChattingRoomFragment chat = QuestionJobsTest.fragment(enter("13800000003", "37").get(), ChattingRoomFragment.class);
        // The count is taken only after the chat history has loaded, so a late history load cannot
        // pass for a leaked message.
        waitFor(() -> chat.adapter.getData().size() > 0);
        int shown = chat.adapter.getData().size();
        push(5101, 2, 0, "三十六号的聊天"); // a chat message of topic 36, whose room the user is still in
        idle();
        assertEquals(shown, chat.adapter.getData().size());
    }

    @Test
    public void roomOfATopicWithNoBroadcastYetDropsItsSpinnerAndListsTheFirstPushedMessage() throws Exception {
        // Topic 37 has no broadcast messages yet, so the loading overlay must close on an empty
        // history.
        LiveRoomActivity room = enter("13800000003", "37").get();
        idle();
        assertNull(dialog("加载中..."));
        assertEquals(0, rows(room).size());
        // Channel 0 with type 0 is a plain broadcast text, which becomes the first and only row.
        push(37, 5101, 0, 0, "欢迎各位");
        assertEquals("欢迎各位", last(room).getMsg());
    }

    @Test
    public void roomShowsHistoryAndPushedMessagesAndKeepsThePlaceWhenReentered() throws Exception {
        ActivityController<LiveRoomActivity> controller = enter("13800000001", "36");
        LiveRoomActivity room = controller.get();
        waitFor(() -> rows(room).size() > 0);
        // The title comes from the topic loaded for the room.
        assertEquals("财富管理公开课", ((TextView) room.findViewById(R.id.tvTitle)).getText().toString());
        click(room.findViewById(R.id.tvChattingRoom));
        // The chat tab is page 2 of the room's pager, and the live tab is page 0.
        assertEquals(2, room.viewPager.getCurrentItem());
        click(room.findViewById(R.id.tvLive));
        assertEquals(0, room.viewPager.getCurrentItem());

        // the last ten of the eleven broadcast messages, oldest first; pulling down shows the first one
        List<Message> rows = rows(room);
        // History loads the newest ten of the eleven messages in chronological order, so the first
        // broadcast message is left out until a refresh.
        assertEquals(10, rows.size());
        assertEquals("今天聊聊家庭资产配置", rows.get(0).getMsg());
        String system = texts(row(room, rows.get(1)));
        // A system row shows the notice but not the host's name.
        assertTrue(system, system.endsWith("主持人开启了直播\n") && !system.contains("李主持"));
        assertTrue(texts(row(room, last(room))).endsWith("王嘉宾\n定投指数基金\n"));
        // The first fragment of the room is the live list. Calling onRefresh directly stands for
        // the pull-down that loads older messages.
        LiveFragment live = (LiveFragment) room.getSupportFragmentManager().getFragments().get(0);
        live.onRefresh();
        idle();
        // The list held from before the refresh now starts with the oldest message.
        assertEquals("欢迎大家来到直播间", rows.get(0).getMsg());

        push(5001, 0, 0, "大家好");
        assertTrue(texts(row(room, last(room))).endsWith("王嘉宾\n大家好\n"));
        // Type 1 is a voice message whose JSON gives the file and its length in seconds. The row
        // shows the length followed by a quote mark, for example 7".
        push(5002, 0, 1, "{\"srcurl\":\"" + server.url() + "files/app/audio/v.amr\",\"duration\":7}");
        assertTrue(texts(row(room, last(room))).endsWith("王嘉宾\n7\"\n"));
        String picture = server.url() + "files/app/img/p.jpg";
        // Type 2 is a picture whose JSON names the source, thumbnail and compressed URLs and the
        // size as strings.
        push(5003, 0, 2, "{\"srcurl\":\"" + picture + "\",\"thumburl\":\"" + picture + "\",\"compurl\":\""
                + picture + "\",\"width\":\"40\",\"height\":\"30\"}");
        // The picture's view is taken now, before later pushes add rows below it.
        View image = row(room, last(room)).findViewById(R.id.image);
        push(5004, 0, 8, "嘉宾王嘉宾已上线");
        // Type 8 on channel 0 is a system notice whose row shows only its text.
        assertEquals("嘉宾王嘉宾已上线\n", texts(row(room, last(room))));
        // On channel 5, a type 8 message carries the member count, which updates the header
        // instead of adding a row.
        push(5005, 5, 8, "12");
        assertEquals("12", ((TextView) room.findViewById(R.id.tvMemberNum)).getText().toString());

        // the picture opens full screen, and a tap closes it
        click(image);
        // The full-screen picture is built from the intent the picture click started.
        BitmapDetailActivity detail = Robolectric.buildActivity(BitmapDetailActivity.class, first(room)).setup().get();
        View photo = detail.findViewById(R.id.iv_bitmap_detail);
        // A down and up at the same point count as a tap. The one-second idle lets the close run
        // before isFinishing is checked.
        touch(photo, MotionEvent.ACTION_DOWN, 10);
        touch(photo, MotionEvent.ACTION_UP, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());

        // leaving keeps the place: entering again opens at the same messages, the first one included
        click(room.findViewById(R.id.ivBack));
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        // Re-entering must show the same window of messages: the oldest one loaded by the refresh,
        // and the notice pushed last.
        LiveRoomActivity again = live("13800000001");
        assertEquals("欢迎大家来到直播间", rows(again).get(0).getMsg());
        assertEquals("嘉宾王嘉宾已上线", last(again).getMsg());
    }
}
