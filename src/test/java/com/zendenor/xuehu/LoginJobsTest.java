/*
 * Tests LoginActivity as reached from the main screen's course tab, covering the SMS-code,
 * password and WeChat paths and an expired session. A successful login finishes the activity only
 * after the chat client has also logged in, so each test waits for isFinishing before reading
 * UserData. WeChat answers come from the identity set by Jobs.wechat, which is cleared after every
 * test. Server switches such as unreachable and chatDown make one step fail and are reset within
 * the test.
 */
package com.zendenor.xuehu;

import android.os.Looper;

import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.WebUserEntity;
import com.zendenor.xuehu.ui.activity.*;
import com.zendenor.xuehu.utils.SPHelp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends Jobs {

    /** Main's course tab asks for a log-in. */
    private static LoginActivity loginFromCourseTab() throws Exception {
        // A fresh main screen has no user logged in, so the course tab has to ask for a login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvQustion);
        return next(main, LoginActivity.class);
    }

    @Test
    public void smsCodeLogsInWithCountdown() throws Exception {
        LoginActivity login = loginFromCourseTab();
        // A seven-digit number is rejected locally with a toast before any code is requested.
        type(login, R.id.etUserName, "1380000");
        click(login, R.id.getVerifyCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUserName, "13800000001");
        click(login, R.id.getVerifyCode);
        toast("获取验证码成功");
        // The countdown starts at 60 seconds and drops one step per second of main-looper time,
        // for example from 60s to 59s after one second.
        assertEquals("60s", text(login, R.id.getVerifyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(login, R.id.getVerifyCode));

        // The code the server issued for this number is typed back in.
        type(login, R.id.etPassword, server.lastCode("13800000001"));
        click(login, R.id.login);
        waitFor(login::isFinishing); // after the chat client's log-in
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserData.getUserId());
        // The stored login type records that the code path was used.
        assertEquals(LoginActivity.LOGIN_BY_VERIFY_CODE,
                SPHelp.getInstance().getDao(Constant.SP.webUser, WebUserEntity.class).getLoginType());
    }

    @Test
    public void passwordLoginAnswersUnknownUserAndWrongPassword() throws Exception {
        LoginActivity login = loginFromCourseTab();
        // Switches the screen to password login.
        click(login, R.id.tvMenu);
        type(login, R.id.etUserName, "13899999999");
        type(login, R.id.etPassword, "123456");
        click(login, R.id.login);
        toast("该用户不存在");
        type(login, R.id.etUserName, "13800000001");
        type(login, R.id.etPassword, "654321");
        click(login, R.id.login);
        toast("密码错误");
        // Failed attempts must not leave a user stored.
        assertNull(UserData.getUser());
        type(login, R.id.etPassword, "123456");
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals("张同学", UserData.getNickName());
    }

    @Test
    public void wechatLoginFindsTheWechatUser() throws Exception {
        // WeChat account 2 belongs to user id 2. After a WeChat login the login type is 3.
        wechat("2");
        LoginActivity login = loginFromCourseTab();
        click(login, R.id.loginByWechat);
        waitFor(login::isFinishing);
        assertEquals(2, UserData.getUserId());
        assertEquals(3, UserData.getLoginType());
    }

    /** A WeChat log-in that fails at WeChat's user info or at the chat server leaves the SMS log-in working. */
    @Test
    public void failedWechatLoginsLeaveTheCodeLoginWorking() throws Exception {
        wechat("2");
        LoginActivity login = loginFromCourseTab();
        // Paths containing "/wx/" fail, so the WeChat user-info step fails.
        server.unreachable = "/wx/";
        click(login, R.id.loginByWechat);
        toast("微信登录失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading overlay
        server.unreachable = null;
        // With chatDown, the server login succeeds but the chat-server login fails, which gives a
        // separate toast.
        server.chatDown = true;
        click(login, R.id.loginByWechat);
        toast("登录聊天服务器失败！请重新登录");
        server.chatDown = false;

        type(login, R.id.etUserName, "13800000001");
        click(login, R.id.getVerifyCode);
        toast("获取验证码成功");
        type(login, R.id.etPassword, server.lastCode("13800000001"));
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals(1, UserData.getUserId());
        assertEquals(LoginActivity.LOGIN_BY_VERIFY_CODE,
                SPHelp.getInstance().getDao(Constant.SP.webUser, WebUserEntity.class).getLoginType());
    }

    @Test
    public void expiredSessionReopensLoginFromAnyScreen() throws Exception {
        // With a lifetime of zero minutes, the session this login receives is already expired. The
        // lifetime is set back before any later login.
        server.expireMinutes = 0;
        loginByPassword("13800000001", "123456");
        server.expireMinutes = 7 * 24 * 60;
        MineInformaionActivity screen = Robolectric.buildActivity(MineInformaionActivity.class).setup().get();
        // Saving calls the server with the expired session. The app must then drop the user and
        // start LoginActivity from this screen.
        click(screen, R.id.information_save);
        waitFor(() -> UserData.getUser() == null);
        next(screen, LoginActivity.class);
    }
}
