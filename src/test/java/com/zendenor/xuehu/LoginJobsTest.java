package com.zendenor.xuehu;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.WebUserEntity;
import com.zendenor.xuehu.ui.activity.ChangePasswordActivity;
import com.zendenor.xuehu.ui.activity.LoginActivity;
import com.zendenor.xuehu.ui.activity.MainActivity;
import com.zendenor.xuehu.utils.SPHelp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestBase {

    /** Main's course tab asks for a log-in: the LoginActivity it starts. */
    private static LoginActivity loginFromCourseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvQustion);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void type(LoginActivity login, String user, String pwd) {
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(pwd);
    }

    /** ButterKnife takes one click a frame: a tap, then the frame runs. */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in by password as the user does (AppTestBase.loginByPassword taps twice in one frame). */
    static void login(String user, String pwd) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvMenu);
        type(login, user, pwd);
        click(login, R.id.login);
        waitFor(login::isFinishing);
    }

    static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLogsInWithCountdown() throws Exception {
        final LoginActivity login = loginFromCourseTab();
        TextView label = (TextView) login.findViewById(R.id.getVerifyCode);
        type(login, "1380000", "");
        click(login, R.id.getVerifyCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(login, "13800000001", "");
        click(login, R.id.getVerifyCode);
        toast("获取验证码成功");
        assertEquals("60s", label.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", label.getText().toString());

        type(login, "13800000001", server.lastCode("13800000001"));
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserData.getUser().getUserId());
        assertEquals(LoginActivity.LOGIN_BY_VERIFY_CODE,
                SPHelp.getInstance().getDao(Constant.SP.webUser, WebUserEntity.class).getLoginType());
    }

    @Test
    public void passwordLoginAnswersUnknownUserAndWrongPassword() throws Exception {
        final LoginActivity login = loginFromCourseTab();
        click(login, R.id.tvMenu);
        type(login, "13899999999", "123456");
        click(login, R.id.login);
        toast("该用户不存在");
        type(login, "13800000001", "654321");
        click(login, R.id.login);
        toast("密码错误");
        assertNull(UserData.getUser());
        type(login, "13800000001", "123456");
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals("张同学", UserData.getUser().getName());
    }

    @Test
    public void wechatLoginFindsTheWechatUser() throws Exception {
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-openid-0002");
        wx.put("unionid", "wx-unionid-0002");
        wx.put("nickname", "微信同学");
        wx.put("access_token", "token-2");
        UMShareAPI.setIdentity(wx);
        final LoginActivity login = loginFromCourseTab();
        click(login, R.id.loginByWechat);
        waitFor(login::isFinishing);
        UMShareAPI.setIdentity(null);
        assertEquals(2, UserData.getUser().getUserId());
        assertEquals(3, UserData.getUser().getLoginType());
    }

    @Test
    public void expiredSessionReopensLoginFromAnyScreen() throws Exception {
        server.expireMinutes = 0;
        login("13800000001", "123456");
        server.expireMinutes = 7 * 24 * 60;
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        for (int id : new int[]{R.id.mine_old_password, R.id.mine_new_password, R.id.mine_confirm_password}) {
            ((EditText) screen.findViewById(id)).setText("123456");
        }
        click(screen, R.id.mine_change_password_save);
        waitFor(() -> UserData.getUser() == null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
