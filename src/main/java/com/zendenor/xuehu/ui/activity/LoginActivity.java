/*
 * Signs a user in by SMS verify code, by password, or through WeChat OAuth via the Umeng share
 * API. Each path sends credentials to the server through LoginAPI and hands the result to
 * LoginCallback. On success, LoginCallback posts a sticky LoginSuccessEvent, caches user info in
 * shared preferences, then logs into the HX chat service before finishing. The fields loginType
 * and isLoginByWechat are written by the view switches and callbacks and read by
 * cacheLoginUserInfo to record how the user signed in. A Handler-driven countdown in duringSeconds
 * locks the get-code button.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendenor.xuehu.MD5;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.WebUserEntity;
import com.zendenor.xuehu.model.event.LoginSuccessEvent;
import com.zendenor.xuehu.model.event.ShowToastEvent;
import com.zendenor.xuehu.model.event.ToShowFragmentEvent;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.model.response.WXUserInfoEntity;
import com.zendenor.xuehu.netinterface.HXAPI;
import com.zendenor.xuehu.netinterface.LoginAPI;
import com.zendenor.xuehu.netinterface.LogoutAPI;
import com.zendenor.xuehu.netinterface.VerifyCodeAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.EditTextClose;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.DataFormatHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseFragmentActivity {
    /**
     * These labels serve as title and menu text: in code mode the menu shows the password label as
     * the way to switch, and in password mode the menu is blank.
     */
    private static final String LOGIN_PASSWORD = "密码登录";
    private static final String LOGIN_MOBILE = "手机登录";
    /**
     * Values held in loginType and written by cacheLoginUserInfo as the account's login type,
     * alongside 3 for WeChat.
     */
    public static final int LOGIN_BY_VERIFY_CODE = 1;
    public static final int LOGIN_BY_PASSWORD = 2;
    /**
     * Countdown length; with one tick per 1000 ms the get-code button stays locked for about a
     * minute.
     */
    public static final int SIXTY_SECONDS = 60;
    /**
     * The only message code timeHandler acts on; messages with any other code are ignored.
     */
    private final int WHAT_MESSAGE_DELAY = 100;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;

    @BindView(R.id.ivUserName)
    ImageView ivUserName;
    @BindView(R.id.etUserName)
    EditTextClose etUserName;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.ivVerifyCodeDivider)
    ImageView ivVerifyCodeDivider;
    @BindView(R.id.getVerifyCode)
    TextView getVerifyCode;
    @BindView(R.id.login)
    TextView login;

    /**
     * Starts as verify-code, matching initView's call to loginByVerifyCodeView; it decides which
     * method the login button calls and what ivBack does.
     */
    private int loginType = LOGIN_BY_VERIFY_CODE;
    /**
     * Set once the WeChat profile has arrived and the server login starts. Cleared by
     * cacheLoginUserInfo and by the failure and cancel callbacks, so a later password or code
     * login is not recorded as WeChat.
     */
    private boolean isLoginByWechat = false;
    /**
     * Decremented after each label refresh. Starting at 60, the label shows 60s, 59s … 1s, and
     * when the value reaches 0 the next tick restores the get-code text.
     */
    private int duringSeconds = SIXTY_SECONDS;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // mShareAPI must be set here before a WeChat click or onActivityResult uses it.
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void initView() {
        super.initView();
        loginByVerifyCodeView();
    }

    private void refreshVerifyCodeLabel() {
        // While seconds remain, this shows the count in grey and schedules the next tick one
        // second later, forming a loop with timeHandler. At zero it restores the get_verify_code
        // text in blue and schedules nothing, which ends the loop. Restoring that text also
        // unlocks getVerifyCode, which compares the label against this string.
        if (getVerifyCode != null) {
            if (duringSeconds > 0) {
                getVerifyCode.setText(String.valueOf(duringSeconds) + "s"); //设置按钮文字
                getVerifyCode.setTextColor(0xff666666);
                timeHandler.sendEmptyMessageDelayed(WHAT_MESSAGE_DELAY, 1000);
            } else { //倒计时结束
                getVerifyCode.setText(getString(R.string.get_verify_code));
                getVerifyCode.setTextColor(0xff2181F7);
            }
        }
    }

    /**
     * Code mode reuses the username and password fields for phone number and code, with plain-text
     * input for the code; both fields are cleared on every switch.
     */
    private void loginByVerifyCodeView() {
        tvTitle.setText(LOGIN_MOBILE);
        tvMenu.setText(LOGIN_PASSWORD);
        ivUserName.setImageResource(R.drawable.icon_shouji);
        etUserName.setHint(R.string.login_convenient_username_hint);
        etPassword.setHint(R.string.login_convenient_password_hint);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT);

        getVerifyCode.setVisibility(View.VISIBLE);
        ivVerifyCodeDivider.setVisibility(View.VISIBLE);
        etUserName.setText("");
        etPassword.setText("");
        loginType = LOGIN_BY_VERIFY_CODE;
    }

    /**
     * Password mode masks input with the password variation and hides the get-code button and
     * divider; a countdown already running keeps ticking while hidden.
     */
    private void loginByPasswordView() {
        tvTitle.setText(LOGIN_PASSWORD);
        tvMenu.setText("");
        ivUserName.setImageResource(R.drawable.icon_zhanghao);
        etUserName.setHint(R.string.login_username_hint);
        etPassword.setHint(R.string.login_password_hint);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        getVerifyCode.setVisibility(View.GONE);
        ivVerifyCodeDivider.setVisibility(View.GONE);
        etUserName.setText("");
        etPassword.setText("");
        loginType = LOGIN_BY_PASSWORD;
    }

    public void getVerifyCode(View view) {
        // The button label acts as the lock: during a countdown it reads like "42s", differs from
        // the get_verify_code string, and the request is skipped.
        if (!getString(R.string.get_verify_code).equals(getVerifyCode.getText().toString())) {
            return; // 倒计时中不再发送
        }
        String userName = etUserName.getText().toString();
        if (DataFormatHelp.checkMobileNumber(userName)) {
            LoadProgressView.getInstance().showLoad(this);
            VerifyCodeAPI.getVerifyCode(userName, new BaseCallBack<BaseResponseEntity>() {
                @Override
                public void onSuccess(Response<BaseResponseEntity> response) {
                    LoadProgressView.getInstance().cancelLoad();
                    showToastShort("获取验证码成功");
                }

                @Override
                public void onFailure(StateException exception) {
                    LoadProgressView.getInstance().cancelLoad();
                    showToastShort("获取验证码失败：" + exception.getMessage());
                }
            });
            if (getString(R.string.get_verify_code).equals(getVerifyCode.getText())) {
                // The counter is reset and the first tick sent straight away, without waiting for
                // the request's response, so a failed request still locks the button.
                duringSeconds = SIXTY_SECONDS;
                timeHandler.sendEmptyMessage(WHAT_MESSAGE_DELAY);
            }
        } else {
            showToastShort("请输入正确的手机号码");
        }
    }

    public void loginByPassword(View view) {
        String userName = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        // Accepts either a phone number or an email. The password is sent as its uppercased MD5
        // digest, so the plain text never reaches LoginAPI.
        if (DataFormatHelp.checkMobileNumber(userName) || DataFormatHelp.checkEmail(userName)) {
            if (TextUtils.isEmpty(password)) {
                showToastShort("请输入密码");
            } else {
                LoadProgressView.getInstance().showLoad(this);
                LoginAPI.loginByPassword(userName, MD5.getMD5(password).toUpperCase(), new LoginCallback());
            }
        } else {
            showToastShort("请输入正确手机号码/邮箱");
        }

    }

    public void loginByVerifyCode(View view) {
        String userName = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        // Only a phone number is accepted here, and the code typed into the password field is sent
        // unhashed.
        if (DataFormatHelp.checkMobileNumber(userName)) {
            if (TextUtils.isEmpty(password)) {
                showToastShort("请输入验证码");
            } else {
                LoadProgressView.getInstance().showLoad(this);
                LoginAPI.loginByVerifyCode(userName, password, new LoginCallback());
            }
        } else {
            showToastShort("请输入正确手机号码");
        }
    }

    private void cacheLoginUserInfo(LoginResponseEntity.Data data) {
        // The expiry is treated as minutes and turned into an absolute millisecond deadline: an
        // expiry of 30 gives now + 30·60·1000 = now + 1,800,000 ms. If the expiry is zero or
        // negative, msec is left as received.
        if (data.getExpireTime() > 0) {
            data.setMsec(System.currentTimeMillis() + data.getExpireTime() * 60 * 1000);
        }
        SPHelp.getInstance().saveDao(Constant.SP.appUser, data);
        WebUserEntity entity = new WebUserEntity();
        // The recorded type is loginType (1 or 2), overridden by 3 for a WeChat login, and the
        // flag is reset so it applies only once.
        int type = loginType;
        if (isLoginByWechat) {
            type = 3; // 微信登录
            isLoginByWechat = false;
        }
        entity.setLoginType(type);
        // The account is whatever the username field holds at this point, which may be empty after
        // a WeChat login.
        entity.setAccount(etUserName.getText().toString());
        entity.setUserId(data.getUserId() + "");
        SPHelp.getInstance().saveDao(Constant.SP.webUser, entity);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 登录环信
    ///////////////////////////////////////////////////////////////////////////
    private void loginHX(LoginResponseEntity.Data data) {
        // Uses the chat credentials returned by the server. Success finishes the screen; failure
        // clears the cached local user info through LogoutAPI and leaves the screen open. Toasts
        // are posted through EventBus, addressed by this class name, and shown by onEvent.
        HXAPI.loginHX(data.getHxName(), data.getHxPwd(), this, new HXAPI.HXLoginListener() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new ShowToastEvent(LoginActivity.this.getClass().getName(), "登录成功"));
                finish();
            }

            @Override
            public void onError(int code, String message) {
                EventBus.getDefault().post(new ShowToastEvent(LoginActivity.this.getClass().getName(), "登录聊天服务器失败！请重新登录"));
                LogoutAPI.clearLocalUserInfo();
            }
        });
    }

    /**
     * Shared by all three login paths. On success it hides the loader, posts the sticky
     * LoginSuccessEvent, caches data, and only then starts the chat login, so the event is posted
     * whichever way the chat login ends.
     */
    public class LoginCallback extends BaseCallBack<LoginResponseEntity> {

        @Override
        public void onSuccess(Response<LoginResponseEntity> response) {
            LogHelp.d("lyg", "登录服务器成功！");
            LoadProgressView.getInstance().cancelLoad();
            LoginResponseEntity.Data data = response.body().getData();
            EventBus.getDefault().postSticky(new LoginSuccessEvent());
            cacheLoginUserInfo(data); // 登录成功缓存一些用户用到的信息
            loginHX(data); // 登录环信
        }

        @Override
        public void onFailure(StateException e) {
            LoadProgressView.getInstance().cancelLoad();
            isLoginByWechat = false;
            // Server messages are matched exactly, so any other message, null included, falls
            // through to the generic toast.
            if ("未注册".equals(e.getMessage())) {  // 用户未注册
                showToastShort("该用户不存在");
            } else if ("密码错误".equals(e.getMessage())) {  // 密码错误
                showToastShort("密码错误");
            } else {
                showToastShort("登录服务器失败");
            }
            LogHelp.e("lyg", e);
        }
    }

    /**
     * Built without an explicit looper, so it runs on the thread that creates the activity. Each
     * tick calls super.dispatchMessage first, then refreshes the label and decrements
     * duringSeconds.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case WHAT_MESSAGE_DELAY:
                    if (getVerifyCode != null) {
                        refreshVerifyCodeLabel();
                        duringSeconds--;
                    }
                    break;
            }
        }

    };

    ///////////////////////////////////////////////////////////////////////////
    // 微信 回调接口
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToastEvent event) {
        // Shows only toasts addressed to this class name, compared ignoring case; events meant for
        // other screens are dropped. The subscription asks EventBus to deliver on the main thread.
        if (getClass().getName().equalsIgnoreCase((event.getTargetClass()))) {
            showToastShort(event.getToast());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets Umeng finish the WeChat authorization and call
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    UMShareAPI mShareAPI;
    /**
     * On completion with a non-empty map, this reads the OAuth fields and stores them in UserData.
     * It then fetches the profile using the access token and openid, and logs into the server with
     * openid, unionid and the fetched nickname and avatar. String.valueOf turns a missing key into
     * the text "null". With a null or empty map nothing further runs.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null && !data.isEmpty()) {
                final String openId = String.valueOf(data.get("openid"));
                final String unionId = String.valueOf(data.get("unionid"));
                String wxName = String.valueOf(data.get("nickname"));
                String headimgurl = String.valueOf(data.get("headimgurl"));
                final WXUserInfoEntity wxEntity = new WXUserInfoEntity();
                wxEntity.setUnionid(unionId);
                wxEntity.setOpenid(openId);
                wxEntity.setNickname(wxName);
                wxEntity.setHeadimgurl(headimgurl);
                UserData.setWXInformation(wxEntity);

                LogHelp.i("Debug", "nickname:" + wxName + ";headimgurl:" + headimgurl);
                final String accessToken = String.valueOf(data.get("access_token")); //授权令牌
                LoginAPI.getWXUserInfo(accessToken, openId, new Callback<WXUserInfoEntity>() {
                    @Override
                    public void onResponse(Call<WXUserInfoEntity> call, Response<WXUserInfoEntity> response) {
                        // A null response or body hides the loader and shows the failure toast. On
                        // the success path the loader stays up until LoginCallback hides it.
                        if (response == null || response.body() == null) {
                            LoadProgressView.getInstance().cancelLoad();
                            showToastShort("微信登录失败");
                            return;
                        }
                        WXUserInfoEntity entity = response.body();
                        LogHelp.i("Debug", "WXUserInfoEntity:---nickname:" + entity.getNickname() + ";headimgurl:" + entity.getHeadimgurl());
                        if (entity != null) { // 请求微信服务器获取用户信息成功，发送请求给server
                            // Set just before the server call so cacheLoginUserInfo records type
                            // 3.
                            isLoginByWechat = true;
                            LogHelp.i("Debug", "openid:" + openId);
                            LoginAPI.loginByWechat(openId, unionId, entity.getNickname(),
                                    entity.getHeadimgurl(), new LoginCallback());
                        }
                    }

                    @Override
                    public void onFailure(Call<WXUserInfoEntity> call, Throwable t) {
                        LoadProgressView.getInstance().cancelLoad();
                        showToastShort("微信登录失败");
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Both error and cancel hide the loader and clear the WeChat flag.
            LoadProgressView.getInstance().cancelLoad();
            isLoginByWechat = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadProgressView.getInstance().cancelLoad();
            isLoginByWechat = false;
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 点击事件
    ///////////////////////////////////////////////////////////////////////////
    @OnClick({R.id.ivBack, R.id.tvMenu, R.id.getVerifyCode, R.id.login, R.id.loginByWechat})
    public void onClick(View view) {
        // In password mode, ivBack returns to code mode instead of leaving; otherwise it tells the
        // main screen to show itself and finishes. tvMenu only switches into password mode, and
        // login dispatches on loginType.
        switch (view.getId()) {
            case R.id.ivBack:
                if (loginType == LOGIN_BY_PASSWORD) {
                    loginByVerifyCodeView();
                } else {
                    // 通知mainActivity可以显示主页面
                    EventBus.getDefault().post(new ToShowFragmentEvent());
                    finish();
                }
                break;
            case R.id.tvMenu:
                if (loginType != LOGIN_BY_PASSWORD) {
                    loginByPasswordView();
                }
                break;
            case R.id.getVerifyCode:
                getVerifyCode(view);
                break;
            case R.id.login:
                if (loginType == LOGIN_BY_PASSWORD) {
                    loginByPassword(view);
                } else if (loginType == LOGIN_BY_VERIFY_CODE) {
                    loginByVerifyCode(view);
                }
                break;
            case R.id.loginByWechat:
                LoadProgressView.getInstance().showLoad(this);
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike ivBack, the system back button always leaves, posting the same
        // ToShowFragmentEvent first.
        super.onBackPressed();
        //通知显示首页主界面
        EventBus.getDefault().post(new ToShowFragmentEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every pending message stops the countdown loop, so no tick reaches the activity
        // after destruction.
        timeHandler.removeCallbacksAndMessages(null);
    }
}
