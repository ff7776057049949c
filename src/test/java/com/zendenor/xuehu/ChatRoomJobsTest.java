/*
 * Robolectric test of a live room's chat tab: history paging, sending, receiving through the chat
 * server, resending a failed text and a failed picture, and switching between shows. Helpers come
 * from QuestionJobsTest (fragment, row, picture, drawableId). Failures are forced through
 * server.unreachable, and incoming messages are relayed by EMChatServer.
 */
package com.zendenor.xuehu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageChannel;
import com.zendenor.xuehu.ui.activity.LiveRoomActivity;
import com.zendenor.xuehu.ui.fragment.ChattingRoomFragment;
import com.zendenor.xuehu.utils.MessageHelp;
import com.zendenor.xuehu.viewmodel.MessageVM;

import org.junit.Test;

import static com.zendenor.xuehu.LiveRoomJobsTest.enter;
import static com.zendenor.xuehu.QuestionJobsTest.drawableId;
import static com.zendenor.xuehu.QuestionJobsTest.fragment;
import static com.zendenor.xuehu.QuestionJobsTest.picture;
import static com.zendenor.xuehu.QuestionJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chatting in a live room (job 25); a tall screen lays out every row. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ChatRoomJobsTest extends AppTestBase {

    /**
     * Returns the msg_status view of the row whose text matches; the row helper locates the row.
     */
    static View status(RecyclerView list, String text) {
        return row(list, text).findViewById(R.id.msg_status);
    }

    @Test
    public void historyPagingSendReceiveResendAndSwitchShow() throws Exception {
        LiveRoomActivity room = enter("13800000003", "37").get();
        room.findViewById(R.id.tvChattingRoom).performClick();
        final ChattingRoomFragment chat = fragment(room, ChattingRoomFragment.class);
        View view = chat.getView();
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.rvLive);
        // The newest page arrives first, so message 12 appears while 02 is still missing.
        waitFor(() -> texts(list).contains("一号专场聊天12"));
        assertFalse(texts(list).contains("一号专场聊天02")); // the latest 10
        chat.onRefresh(); // pull down for older ones
        waitFor(() -> texts(list).contains("一号专场聊天01"));

        View keyboard = view.findViewById(R.id.imKeyboard);
        EditText input = (EditText) keyboard.findViewById(R.id.etMessage);
        input.setText("主持人来了");
        keyboard.findViewById(R.id.btnSend).performClick();
        // A successful send leaves the status view not VISIBLE.
        waitFor(() -> status(list, "主持人来了").getVisibility() != View.VISIBLE);

        Message pushed = new Message(); // another member's message, relayed through the chat server
        pushed.setMsgId(90000);
        pushed.setTopicId(37);
        pushed.setShowId(1);
        pushed.setMsgChannel(MessageChannel.chatting.ordinal());
        pushed.setUserId(4);
        pushed.setUserName("王嘉宾");
        pushed.setMsg("嘉宾到了");
        pushed.setTime(String.valueOf(System.currentTimeMillis()));
        // The chat room name "t37" and sender "xh4" match the message's topic 37 and user 4.
        EMChatServer.getInstance().sendToChatRoom("t37", "xh4", new Gson().toJson(pushed));
        waitFor(() -> texts(list).contains("嘉宾到了"));

        server.unreachable = "/room/msg_sent";
        input.setText("断网了");
        keyboard.findViewById(R.id.btnSend).performClick();
        // The failed send shows ease_msg_state_failed_resend, and clicking it resends once the
        // server is reachable again.
        waitFor(() -> drawableId(((ImageView) status(list, "断网了")).getDrawable()) == R.drawable.ease_msg_state_failed_resend);
        server.unreachable = null;
        status(list, "断网了").performClick();
        waitFor(() -> status(list, "断网了").getVisibility() != View.VISIBLE);

        // a failed picture (the chat keyboard has no picture button) is resent through the album path
        final Message picture = MessageHelp.generateSentImgMessage(picture(), "png", 40, 30, MessageChannel.chatting.ordinal(), 1, 37);
        // The picture is built already failed with the imageSent item type and appended straight
        // to the adapter's data, so its row shows the resend mark.
        picture.setStatus(EMMessage.Status.FAIL.ordinal());
        picture.setItemType(MessageVM.imageSent);
        chat.adapter.getData().add(picture);
        chat.adapter.notifyDataSetChanged();
        final int at = chat.adapter.getData().indexOf(picture);
        list.scrollToPosition(at);
        // The row is bound only after scrolling, so the test waits for its view holder before
        // clicking.
        waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.msg_status).performClick();
        waitFor(() -> picture.getStatus() == EMMessage.Status.SUCCESS.ordinal());
        // After the resend, the message text holds the uploaded file's URL under app/img/.
        assertTrue(picture.getMsg().startsWith(Config.QINIU_SERVER_URL + "app/img/"));

        TextView switcher = (TextView) view.findViewById(R.id.tvSwitchShow);
        assertEquals("一号专场", switcher.getText().toString());
        click(switcher);
        row((ViewGroup) view.findViewById(R.id.showList), "二号专场").performClick();
        waitFor(() -> texts(list).contains("二号专场开放聊天"));
        assertEquals("二号专场", switcher.getText().toString());
        // Switching to another show replaces the list rather than adding to it.
        assertFalse(texts(list).contains("一号专场聊天12"));
    }
}
