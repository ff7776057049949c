/*
 * Lets the user confirm their identity by password or by an SMS code before moving on. Two tabs
 * switch which input is visible, and the password tab's selected state is what the Next button
 * reads later to choose the check. The code button starts a 60-second countdown driven by a
 * Handler that reposts itself every second, and onDestroy clears it. Both checks share one
 * callback that opens ChangePhoneActivity and closes this screen on success.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendenor.xuehu.MD5;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.IdentityByMessageResponseEntity;
import com.zendenor.xuehu.model.response.IdentityValidateResponseEntity;
import com.zendenor.xuehu.netinterface.IdentityByMessageAPI;
import com.zendenor.xuehu.netinterface.IdentityValidateAPI;
import com.zendenor.xuehu.netinterface.VerifyCodeAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;

import retrofit2.Response;

/**
 * 更换手机号前的身份验证：用登录密码（MD5 大写）或发到当前手机的短信验证码，验证通过后进入 ChangePhoneActivity。
 */
public class IdentityValidateActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The button shows 60s first and counts down to 1s before its label returns.
     */
    private static final int SIXTY_SECONDS = 60;

    private TextView tvPasswordTab;
    private TextView tvMessageTab;
    private View layoutMessage;
    private EditText etPassword;
    private EditText etCode;
    private TextView tvGetCode;
    /** 重新获取验证码前剩余的秒数 */
    private int duringSeconds;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_identity_validate;
    }

    @Override
    protected void initView() {
        super.initView();
        tvPasswordTab = (TextView) findViewById(R.id.tvIdentityPasswordTab);
        tvMessageTab = (TextView) findViewById(R.id.tvIdentityMessageTab);
        layoutMessage = findViewById(R.id.layoutIdentityMessage);
        etPassword = (EditText) findViewById(R.id.etIdentityPassword);
        etCode = (EditText) findViewById(R.id.etIdentityCode);
        tvGetCode = (TextView) findViewById(R.id.tvIdentityGetCode);
        for (int id : new int[]{R.id.ivBack, R.id.tvIdentityPasswordTab, R.id.tvIdentityMessageTab,
                R.id.tvIdentityGetCode, R.id.tvIdentityNext}) {
            findViewById(id).setOnClickListener(this);
        }
        // Password tab is the default; Next depends on this initial selection because it checks
        // tvPasswordTab.isSelected().
        selectTab(true);
    }

    /**
     * Sets both tabs and both inputs together, so exactly one tab is selected and one input shown.
     */
    private void selectTab(boolean byPassword) {
        tvPasswordTab.setSelected(byPassword);
        tvMessageTab.setSelected(!byPassword);
        etPassword.setVisibility(byPassword ? View.VISIBLE : View.GONE);
        layoutMessage.setVisibility(byPassword ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvIdentityPasswordTab:
                selectTab(true);
                break;
            case R.id.tvIdentityMessageTab:
                selectTab(false);
                break;
            case R.id.tvIdentityGetCode:
                getVerifyCode();
                break;
            case R.id.tvIdentityNext:
                // Chooses the check by the tab's selected state; selectTab keeps that state in
                // step with which input is visible.
                if (tvPasswordTab.isSelected()) {
                    String password = etPassword.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        showToastShort("请输入密码");
                        return;
                    }
                    // Sends the upper-case MD5 of the password rather than the typed text.
                    IdentityValidateAPI.get(MD5.getMD5(password).toUpperCase(),
                            new ValidateCallBack<IdentityValidateResponseEntity>());
                } else {
                    String code = etCode.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        showToastShort("请输入验证码");
                        return;
                    }
                    IdentityByMessageAPI.get(code, new ValidateCallBack<IdentityByMessageResponseEntity>());
                }
                break;
        }
    }

    /**
     * 验证码发到当前绑定的手机；倒计时中（按钮不是初始文字）不再发送。
     */
    private void getVerifyCode() {
        // The button text doubles as the countdown state: any text other than the original label
        // means a countdown is running, so taps during it send nothing.
        if (!getString(R.string.get_verify_code).equals(tvGetCode.getText().toString())) {
            return;
        }
        // The code goes to the mobile number stored in UserData, not to any typed number.
        VerifyCodeAPI.getVerifyCode(UserData.getMobile(), new BaseCallBack<BaseResponseEntity>() {
            @Override
            public void onSuccess(Response<BaseResponseEntity> response) {
                showToastShort("获取验证码成功");
            }

            @Override
            public void onFailure(StateException exception) {
                showToastShort("获取验证码失败：" + exception.getMessage());
            }
        });
        // The countdown starts at once without waiting for the request result, so a failed send
        // still locks the button for 60 seconds.
        duringSeconds = SIXTY_SECONDS;
        // The first tick runs immediately, so 60s shows right after the tap.
        timeHandler.sendEmptyMessage(0);
    }

    /**
     * 每秒刷新一次倒计时文字，到 0 时恢复初始文字和颜色。
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: starting from 60 it shows 60s, then 59s a second later, down to 1s; the
            // next tick finds 0 and restores the label 60 seconds after the start.
            if (duringSeconds > 0) {
                tvGetCode.setText(duringSeconds + "s");
                tvGetCode.setTextColor(0xff666666);
                duringSeconds--;
                // Reposting is what keeps the countdown going; this chain of messages is what
                // onDestroy removes.
                sendEmptyMessageDelayed(0, 1000);
            } else {
                tvGetCode.setText(R.string.get_verify_code);
                tvGetCode.setTextColor(0xff2181f7);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler stops touching the views of a finished activity.
        timeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 验证通过（result 为 "0"）进入更换手机号，否则提示原因。
     */
    private class ValidateCallBack<T extends BaseResponseEntity> extends BaseCallBack<T> {
        @Override
        public void onSuccess(Response<T> response) {
            startActivity(new Intent(IdentityValidateActivity.this, ChangePhoneActivity.class));
            // finish() removes this screen, so going back from ChangePhoneActivity does not return
            // here.
            finish();
        }

        @Override
        public void onFailure(StateException exception) {
            showToastShort("验证失败：" + exception.getMessage());
        }
    }
}
