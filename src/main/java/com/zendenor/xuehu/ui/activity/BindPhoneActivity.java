/*
 * Screen for binding a phone number to the logged-in user. Tapping the code button checks the
 * number, asks the server for a verification code and starts a 60-second countdown on the button's
 * label. The countdown is driven by timeHandler ticks. Tapping save checks the number and code,
 * then calls the bind API. A result of "0" updates the cached user and moves on to the
 * set-password screen. The back button opens the account screen.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.zendenor.xuehu.model.response.BindPhoneResponseEntity;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.netinterface.BindPhoneAPI;
import com.zendenor.xuehu.netinterface.VerifyCodeAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.DataFormatHelp;
import com.zendenor.xuehu.utils.LogHelp;

import retrofit2.Response;

public class BindPhoneActivity extends BaseFragmentActivity{

    @BindView(R.id.mine_get_message)
    TextView mine_get_message;
    @BindView(R.id.mine_bind_message)
    TextView mine_bind_message;
    @BindView(R.id.mine_myphone_number)
    EditText mine_myphone_number;
    private String bind_message;
    private String phone_number;

    /**
     * Message code for one countdown tick, handled by timeHandler.
     */
    private final int WHAT_MESSAGE_DELAY = 100;
    /**
     * Seconds left on the countdown; it is shown on the label and then decremented on each tick.
     */
    private int duringSeconds = SIXTY_SECONDS;
    public static final int SIXTY_SECONDS = 60;

    @Override
    protected void onStart() {
        super.onStart();
        // Translucent status and navigation bars are set each time the activity starts.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    }

    @Override
    protected Object getCotentView() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.mine_get_message, R.id.mine_bindphone_save,R.id.mine_bindphone_back})
    //被注解的方法不能是private修饰的
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_bindphone_back:
                startActivity(new Intent(BindPhoneActivity.this,AccountActivity.class));
                break;
            case R.id.mine_get_message:
                Log.i("Debug", "验证码:");
                getVerifyCode(view);
                break;
            case R.id.mine_bindphone_save:
                // validate also copies both inputs into fields, and the success callback reads
                // phone_number from there.
                if (!validate()) {
                    break;
                }
                Log.i("Debug", "bind:"+phone_number);
                Log.i("Debug", "bind:"+bind_message);
                Log.i("Debug", ""+UserData.getUserId());
                BindPhoneAPI.get(phone_number, bind_message, new BaseCallBack<BindPhoneResponseEntity>() {
                    @Override
                    public void onSuccess(Response<BindPhoneResponseEntity> response) {
                        String result = response.body().getResult();
                        // Only a result of "0" updates the user and moves on; any other result is
                        // ignored without a message.
                        if("0".equals(result)) {
                            LoginResponseEntity.Data user = UserData.getUser();
                            // The cached user is marked as bound with the new number and written
                            // back through setUser, so later screens see the binding.
                            user.setIsBindMobile("1");
                            user.setMobile(phone_number);
                            UserData.setUser(user);
                            startActivity(new Intent(BindPhoneActivity.this, SetPasswordActivity.class));
                        }
                    }

                    @Override
                    public void onFailure(StateException exception) {
                        LogHelp.i("Debug", "bindphone:" + exception.getMessage());
                        // The failure message goes to the log and is also shown as a short toast.
                        showToastShort(exception.getMessage());
                    }
                });
                break;

            default:
                break;
        }
    }

    private boolean validate() {
        // Both inputs are read fresh on every save; the number is checked first, so with both
        // inputs wrong only the number message shows.
        phone_number = mine_myphone_number.getText().toString();
        bind_message = mine_bind_message.getText().toString();
        if(!DataFormatHelp.checkMobileNumber(phone_number)){
            showToastShort("请输入正确手机号码");
            return false;
        }else if(TextUtils.isEmpty(bind_message)){
            showToastShort("请输入验证码");
            return false;
        }
        return true;
    }

    //发送验证码
    public void getVerifyCode(View view) {
        // No new code is requested while the countdown runs.
        if (!getString(R.string.get_verify_code).equals(mine_get_message.getText().toString())) {
            return;
        }
        // A local copy is used here, so the field that the bind callback reads is left unchanged.
        String phone_number = mine_myphone_number.getText().toString();
        Log.i("Debug", "myphone:"+phone_number);
        if (DataFormatHelp.checkMobileNumber(phone_number)) {
            // The loading view is cancelled in both callbacks, so it closes whichever way the
            // request ends.
            LoadProgressView.getInstance().showLoad(this);
            VerifyCodeAPI.getVerifyCode(phone_number, new BaseCallBack<BaseResponseEntity>() {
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
            // The countdown starts as soon as the request is sent, without waiting for the
            // response: the counter goes back to 60 and the first tick fires at once.
            if (getString(R.string.get_verify_code).equals(mine_get_message.getText())) {
                duringSeconds=SIXTY_SECONDS;
                timeHandler.sendEmptyMessage(WHAT_MESSAGE_DELAY);
            }
        } else {
            showToastShort("请输入正确的手机号码");
        }
    }

    private void refreshVerifyCodeLabel(){
        if(mine_get_message !=null) {
            // Trace: the first tick shows "60s" and queues the next tick one second later, and
            // each tick lowers the count by one. After the tick that shows "1s", the count reaches
            // 0, and the next tick puts the get-code label back in blue and stops scheduling.
            if(duringSeconds>0){
                mine_get_message.setText(String.valueOf(duringSeconds) + "s");
                mine_get_message.setTextColor(0xff666666);
                timeHandler.sendEmptyMessageDelayed(WHAT_MESSAGE_DELAY, 1000);
            }else{
                mine_get_message.setText(getString(R.string.get_verify_code));
                mine_get_message.setTextColor(0xff2181f7);
            }
        }
    }


    Handler timeHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case WHAT_MESSAGE_DELAY:
                    // mine_bind_message becomes null once the views are unbound, so a late tick
                    // does nothing.
                    if(mine_bind_message !=null)
                    {
                        refreshVerifyCodeLabel();
                        // The count is decremented after the label is refreshed, so the value
                        // shown is the one before the decrement.
                        duringSeconds--;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed, so the delayed countdown stops once the activity is
        // destroyed.
        timeHandler.removeCallbacksAndMessages(null);
    }
};
