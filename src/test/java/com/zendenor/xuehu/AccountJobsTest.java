/*
 * Robolectric end-to-end tests of the account screens against the local backend server. They cover
 * a phone user binding and unbinding WeChat, changing the password, verifying identity and
 * changing the phone number, and a WeChat user binding a phone, setting a password and unbinding.
 * Each test logs in, opens the account screen from the Mine tab and drives views through the
 * inherited helpers. It then waits for toasts, started activities or server codes before asserting
 * labels and UserData.
 */
package com.zendenor.xuehu;

import android.app.Activity;

import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class AccountJobsTest extends Jobs {

    /** The account screen that the Mine tab's account row opens. */
    private static <T extends Activity> T account(Class<T> type) throws Exception {
        // next asserts that the started activity is of the given type: phone logins reach
        // Account2Activity and WeChat logins reach AccountActivity.
        MainActivity main = mineTab();
        click(main, R.id.mine_user);
        return next(main, type);
    }

    @Test
    public void phoneUserBindsAndUnbindsWechat() throws Exception {
        loginByPassword("13800000001", "123456");
        Account2Activity account = account(Account2Activity.class);
        // The phone number shows only its first three and last four digits.
        assertEquals("138****0001", text(account, R.id.account2_phone_number));
        assertEquals("尚未绑定", text(account, R.id.mine_bind_wx));
        // Binding under wechat("2") is refused as already registered, because the third test shows
        // that identity logging in as user 2; wechat("5") then binds.
        wechat("2");
        click(account, R.id.bind_wx_layout);
        toast("该微信号已注册");
        wechat("5");
        click(account, R.id.bind_wx_layout);
        toast("绑定成功");
        assertEquals("已经绑定", text(account, R.id.mine_bind_wx));

        // Unbinding takes two confirm steps, first mine_wx_unbind and then btn_pos, before the
        // success toast appears.
        click(account, R.id.bind_wx_layout);
        confirm(R.id.mine_wx_unbind);
        confirm(R.id.btn_pos);
        toast("解绑成功");
        assertEquals("尚未绑定", text(account, R.id.mine_bind_wx));
        // The stored user records the unbound state as the string "0".
        assertEquals("0", UserData.getUser().getIsBindWeixin());
    }

    @Test
    public void phoneUserChangesPasswordThenVerifiesIdentityAndChangesPhone() throws Exception {
        loginByPassword("13800000003", "123456");
        Account2Activity account = account(Account2Activity.class);
        click(account, R.id.mine_account2_updatepaaword);
        ChangePasswordActivity password = next(account, ChangePasswordActivity.class);
        type(password, R.id.mine_old_password, "123456");
        type(password, R.id.mine_new_password, "abcdef");
        // A mismatched confirmation only raises a toast; the matching retry returns to
        // Account2Activity.
        type(password, R.id.mine_confirm_password, "abcdeg");
        click(password, R.id.mine_change_password_save);
        toast("新密码输入不一致");
        type(password, R.id.mine_confirm_password, "abcdef");
        click(password, R.id.mine_change_password_save);
        account = next(password, Account2Activity.class);

        click(account, R.id.mine_account2_changephone);
        IdentityValidateActivity identity = next(account, IdentityValidateActivity.class);
        // The password is now abcdef, so 123456 fails validation; the SMS tab then passes with the
        // code the server last issued for this number.
        type(identity, R.id.etIdentityPassword, "123456");
        click(identity, R.id.tvIdentityNext);
        toast("验证失败：身份验证失败");
        click(identity, R.id.tvIdentityMessageTab);
        click(identity, R.id.tvIdentityGetCode);
        toast("获取验证码成功");
        type(identity, R.id.etIdentityCode, server.lastCode("13800000003"));
        click(identity, R.id.tvIdentityNext);
        ChangePhoneActivity phone = next(identity, ChangePhoneActivity.class);

        // Reusing the current number is refused before any code is sent.
        type(phone, R.id.mine_myphone, "13800000003");
        click(phone, R.id.mine_changephone_message);
        toast("新手机号必须和旧手机号不一致");
        type(phone, R.id.mine_myphone, "13800000013");
        click(phone, R.id.mine_changephone_message);
        toast("获取验证码成功");
        String code = server.lastCode("13800000013");
        click(phone, R.id.mine_changephone_message); // during the countdown: no second SMS
        // Waits until the latest dialog has closed, so the second click has finished, before
        // checking that no new code was issued.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(code, server.lastCode("13800000013"));
        type(phone, R.id.mine_message_check, code);
        click(phone, R.id.mine_changephone_save);
        account = next(phone, Account2Activity.class);
        assertEquals("138****0013", text(account, R.id.account2_phone_number));
        // Logging in with the new number and the new password reaches user id 3, which shows both
        // changes reached the server.
        loginByPassword("13800000013", "abcdef");
        assertEquals(3, UserData.getUserId());
    }

    @Test
    public void wechatUserBindsPhoneSetsPasswordAndUnbindsPhone() throws Exception {
        wechat("2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logs in with the WeChat button under wechat("2"); the login activity finishing marks
        // success.
        click(login, R.id.loginByWechat);
        waitFor(login::isFinishing);
        AccountActivity account = account(AccountActivity.class);
        assertEquals("微信同学", text(account, R.id.account_wxname));
        assertEquals("尚未绑定", text(account, R.id.goto_bind));

        click(account, R.id.goto_bind_layout);
        BindPhoneActivity bind = next(account, BindPhoneActivity.class);
        // A 7-digit number is rejected with the invalid-number toast.
        type(bind, R.id.mine_myphone_number, "1380000");
        click(bind, R.id.mine_bindphone_save);
        toast("请输入正确手机号码");
        type(bind, R.id.mine_myphone_number, "13800000022");
        click(bind, R.id.mine_get_message);
        toast("获取验证码成功");
        type(bind, R.id.mine_bind_message, server.lastCode("13800000022"));
        click(bind, R.id.mine_bindphone_save);
        // A correct code leads to SetPasswordActivity, and its confirm button returns to
        // AccountActivity.
        SetPasswordActivity set = next(bind, SetPasswordActivity.class);
        type(set, R.id.mine_login_password, "wxpass1");
        click(set, R.id.mine_confirm_password);
        account = next(set, AccountActivity.class);
        assertEquals("已经绑定", text(account, R.id.goto_bind));
        assertEquals("138****0022", text(account, R.id.account_phone));
        // Password login with the newly bound phone reaches user 2, the same account as the WeChat
        // login.
        loginByPassword("13800000022", "wxpass1");
        assertEquals(2, UserData.getUserId());

        // Unbinding the phone takes the same two confirm steps, this time starting from
        // mine_account_unbind.
        click(account, R.id.goto_bind_layout);
        confirm(R.id.mine_account_unbind);
        confirm(R.id.btn_pos);
        toast("解绑成功");
        assertEquals("尚未绑定", text(account, R.id.goto_bind));
    }
}
