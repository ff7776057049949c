package com.zendenor.xuehu;

import android.app.Activity;
import android.widget.*;

import com.umeng.socialize.UMShareAPI;
import com.zendenor.xuehu.ui.activity.*;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes, shared by the job tests. */
abstract class Jobs extends AppTestBase {

    /** The WeChat sign-in stand-in answers as WeChat account n. */
    static void wechat(String n) {
        // The openid and unionid both end in n, so each account number gives its own WeChat
        // identity; "2" is answered as user 2 in the WeChat log-in test.
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-openid-000" + n);
        wx.put("unionid", "wx-unionid-000" + n);
        wx.put("nickname", "微信同学");
        wx.put("access_token", "token-" + n);
        UMShareAPI.setIdentity(wx);
    }

    /**
     * Runs after every test so the identity set there does not carry over into the next test.
     */
    @After
    public void defaultWechat() {
        UMShareAPI.setIdentity(null);
    }

    /** Clicks the activity's view with the id, then the frame runs (see AppTestBase.click). */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps a button of the latest dialog. */
    static void confirm(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The tvChattingRoom tab opens the Mine views. Started intents are cleared so a test's
     * started() sees only what it triggers itself.
     */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvChattingRoom);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }
}
