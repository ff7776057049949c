/*
 * Lets the user bind a new mobile number. Clicking the send-code label validates the typed number,
 * rejects it if it equals the stored one, and calls getVerifyCode. That method requests an SMS
 * code through VerifyCodeAPI and is where the label's 60-second countdown, driven by timeHandler,
 * begins. Save repeats the checks, requires a code and calls ChangePhoneAPI; on result "0" it
 * writes the new number into the cached user through UserData and opens Account2Activity. The
 * countdown state lives in duringSeconds and in the label text, which getVerifyCode reads to tell
 * whether a countdown is running.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.ChangePhoneResponseEntity;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.netinterface.ChangePhoneAPI;
import com.zendenor.xuehu.netinterface.VerifyCodeAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.DataFormatHelp;

import retrofit2.Response;

public class ChangePhoneActivity extends BaseFragmentActivity {

    @BindView(R.id.mine_myphone)
    EditText mine_myPhone;
    @BindView(R.id.mine_message_check)
    EditText mine_message_check;
    @BindView(R.id.mine_changephone_message)
    TextView mine_changephone_message;

    private String mobile;
    private String mcode;

    /**
     * Message code used only by the countdown, and onDestroy clears every pending message on
     * timeHandler.
     */
    private final int WHAT_MESSAGE_DELAY = 100;
    public static final int SIXTY_SECONDS = 60;

    /**
     * Remaining seconds, reset to SIXTY_SECONDS for each new countdown and decremented once per
     * tick.
     */
    private int duringSeconds = SIXTY_SECONDS;
    @Override
    protected Object getCotentView() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @OnClick({R.id.mine_changephone_message,R.id.mine_changephone_save,R.id.mine_changephone_back})
    public void onClick(View v){
        // The inputs are read before the switch, so even the back click reads them, though it does
        // not use them.
        String old_mobile = UserData.getMobile();
        mobile = mine_myPhone.getText().toString();
        mcode = mine_message_check.getText().toString();
        switch (v.getId()){
            case R.id.mine_changephone_back:
                startActivity(new Intent(this,IdentityValidateActivity.class));
                break;
            case R.id.mine_changephone_message:
                if(!DataFormatHelp.checkMobileNumber(mobile) ){
                    showToastShort("请输入正确手机号码");
                    return;
                }
                if(old_mobile.equals(mobile)){
                    showToastShort("新手机号必须和旧手机号不一致");
                    return;
                }
                getVerifyCode(v);
                break;
            case R.id.mine_changephone_save:
                if(!DataFormatHelp.checkMobileNumber(mobile) ){
                    showToastShort("请输入正确手机号码");
                    return;
                }
                if(TextUtils.isEmpty(mcode)){
                    showToastShort("请输入验证码");
                    return;
                }
                if(old_mobile.equals(mobile)){
                    showToastShort("新手机号必须和旧手机号不一致");
                    return;
                }
                // mobile is a field, so the callback uses the value from this click unless another
                // click overwrites it before the response arrives.
                ChangePhoneAPI.get(mobile, mcode, new BaseCallBack<ChangePhoneResponseEntity>() {
                    @Override
                    public void onSuccess(Response<ChangePhoneResponseEntity> response) {
                        if("0".equals(response.body().getResult())){
                            // The new number is written into the cached user object, which is
                            // handed back to UserData.setUser before the screen changes.
                            LoginResponseEntity.Data user = UserData.getUser();
                            user.setMobile(mobile);
                            UserData.setUser(user);
                            startActivity(new Intent(ChangePhoneActivity.this,Account2Activity.class));
                        }else {
                            showToastShort("绑定失败");
                        }
                    }

                    @Override
                    public void onFailure(StateException exception) {
                        showToastShort("绑定失败");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(View view) {
        // No new code is requested while the countdown runs.
        if (!getString(R.string.get_verify_code).equals(mine_changephone_message.getText().toString())) {
            return;
        }
        String userName = mine_myPhone.getText().toString();
        if (DataFormatHelp.checkMobileNumber(userName)) {
            // The loading view is dismissed in both callbacks, so it closes whether the request
            // succeeds or fails.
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
            // Any countdown begins here, after the request is sent, rather than in its callbacks.
            if (getString(R.string.get_verify_code).equals(mine_changephone_message.getText())) {
                duringSeconds = SIXTY_SECONDS;
                timeHandler.sendEmptyMessage(WHAT_MESSAGE_DELAY);
            }
        } else {
            showToastShort("请输入正确的手机号码");
        }

    }

    /**
     * Draws one countdown tick. While seconds remain, it shows them with an "s" suffix and
     * schedules the next tick one second later. At zero it restores the send-code text and color,
     * which lets getVerifyCode pass its guard again.
     */
    private void refreshVerifyCodeLabel() {
        if (mine_changephone_message != null) {
            if (duringSeconds > 0) {
                mine_changephone_message.setText(String.valueOf(duringSeconds)+"s");
                mine_changephone_message.setTextColor(0xff666666);
                timeHandler.sendEmptyMessageDelayed(WHAT_MESSAGE_DELAY, 1000);
            } else {
                mine_changephone_message.setText(getString(R.string.get_verify_code));
                mine_changephone_message.setTextColor(0xff2181f7);
            }
        }
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper and can
     * update views.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Each tick draws first and then decrements. A value of 60 shows "60s", and after
                // sixty ticks the value reaches 0. The next tick then restores the label and
                // leaves duringSeconds at -1.
                case WHAT_MESSAGE_DELAY:
                    if (mine_changephone_message != null) {
                        refreshVerifyCodeLabel();
                        duringSeconds--;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed tick, so no refresh runs after the activity is destroyed.
        timeHandler.removeCallbacksAndMessages(null);
    }
}
