package com.zendenor.xuehu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.umeng.socialize.UMShareAPI;
import com.zendenor.xuehu.ui.activity.*;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes, shared by the job tests. */
abstract class Jobs extends AppTestBase {

    /** The WeChat sign-in stand-in answers as WeChat account n. */
    static void wechat(String n) {
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-openid-000" + n);
        wx.put("unionid", "wx-unionid-000" + n);
        wx.put("nickname", "微信同学");
        wx.put("access_token", "token-" + n);
        UMShareAPI.setIdentity(wx);
    }

    @After
    public void defaultWechat() {
        UMShareAPI.setIdentity(null);
    }

    /** ButterKnife takes one tap a frame: a tap, then the frame runs. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the latest dialog. */
    static void confirm(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvChattingRoom);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The activity that the screen starts next, waiting for it when a server answer starts it. */
    static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
