/*
 * Tests of how the app signs and handles requests for a logged-in user. They check that a nickname
 * full of characters special in URLs comes back unchanged, that a failure carries the server's
 * message, that a stored user with a changed key leads to the login screen without either callback
 * running, and that a login with a passed expiry time counts as logged out. Result records
 * whichever callback BaseCallBack calls, so a test can poll its fields.
 */
package com.zendenor.xuehu;

import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.*;
import com.zendenor.xuehu.netinterface.ChangePasswordAPI;
import com.zendenor.xuehu.netinterface.LoginAPI;
import com.zendenor.xuehu.netinterface.MineInformationAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.activity.*;
import com.zendenor.xuehu.utils.SPHelp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

import static org.junit.Assert.*;

public class RequestRulesTest extends Jobs {

    /** Keeps what BaseCallBack hands on. */
    static class Result<T extends BaseResponseEntity> extends BaseCallBack<T> {
        /**
         * Both fields stay null until a callback runs, and tests wait on them becoming set.
         */
        Response<T> ok;
        StateException failed;

        public void onSuccess(Response<T> response) { ok = response; }
        public void onFailure(StateException exception) { failed = exception; }
    }

    @Test
    public void signedCallsOfTheUserArriveAsSentAndFailuresCarryTheServersMessage() throws Exception {
        loginByPassword("13800000001", "123456");
        Result<BaseResponseEntity> edit = new Result<>();
        // The nickname mixes &, =, +, spaces and %, which all take escaping in a query or form
        // body.
        MineInformationAPI.get(null, "张&同学=1+1 号 50%", null, null, null, null, null, null, edit);
        Result<ChangePasswordResponseEntity> change = new Result<>();
        // Sends a wrong old password, so the change fails.
        ChangePasswordAPI.get("0123456789ABCDEF0123456789ABCDEF", "X", change);
        // Both requests are in flight at once; the wait needs the edit's success and the change's
        // failure.
        waitFor(() -> edit.ok != null && change.failed != null);
        assertEquals("原密码错误", change.failed.getMessage());
        // Logging in again fetches the user from the server, so the nickname read next is the one
        // the server stored.
        loginByPassword("13800000001", "123456");
        assertEquals("张&同学=1+1 号 50%", UserData.getNickName());
    }

    @Test
    public void aForeignUserSignatureIsRefusedAndOpensLogin() throws Exception {
        loginByPassword("13800000001", "123456");
        String user = SPHelp.getInstance().getString(Constant.SP.appUser);
        // Rewrites the stored user with a different key, so the next signed request carries a
        // signature made from that key.
        SPHelp.getInstance().put(Constant.SP.appUser, user.replace(UserData.getUser().getUserKey(), "0123456789abcdef"));
        // An open screen lets next() see which activity the refusal starts.
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Result<BaseResponseEntity> edit = new Result<>();
        MineInformationAPI.get(null, "冒名", null, null, null, null, null, null, edit);
        next(screen, LoginActivity.class);
        // The refusal logs the user out, and neither callback of the refused edit runs.
        assertNull(UserData.getUser());
        assertNull(edit.ok);
        assertNull(edit.failed);
    }

    @Test
    public void theLoginEndsWhenItsExpiryTimePasses() throws Exception {
        loginByPassword("13800000001", "123456");
        LoginResponseEntity.Data user = UserData.getUser();
        // With an expiry of, say, 30 minutes the login must end more than 29 minutes from now; the
        // spare minute covers the time the login took.
        assertTrue(user.getMsec() > System.currentTimeMillis() + (server.expireMinutes - 1) * 60000L);
        assertTrue(LoginAPI.isLogined(RuntimeEnvironment.getApplication()));
        // A millisecond in the past is enough for the login to count as over.
        user.setMsec(System.currentTimeMillis() - 1);
        UserData.setUser(user);
        assertFalse(LoginAPI.isLogined(RuntimeEnvironment.getApplication()));
        // The mine tab then offers to log in.
        assertEquals("点击登录", text(mineTab(), R.id.mine_edit_information));
    }
}
