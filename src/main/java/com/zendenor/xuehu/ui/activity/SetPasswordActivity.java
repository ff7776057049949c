/*
 * Lets the user enter a new password and send it. The confirm click checks the text field, sends a
 * hashed value through SetPasswordAPI and opens AccountActivity when the result is "0". The back
 * click opens BindPhoneActivity. The matching view binder attaches the views and passes each
 * clicked view to onClick cast to Button.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.MD5;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.SetPasswordResponseEntity;
import com.zendenor.xuehu.netinterface.SetPasswordAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;

import retrofit2.Response;

public class SetPasswordActivity extends BaseFragmentActivity {

    @BindView(R.id.mine_login_password)
    EditText mine_login_password;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_set_password;
    }

    @OnClick({R.id.mine_confirm_password, R.id.mine_setpassword_back})
    public void onClick(Button button) {
        switch (button.getId()) {
            case R.id.mine_confirm_password:
                    // An empty field is caught before any request is made; text of only spaces
                    // still passes, since TextUtils.isEmpty checks only for null or zero length.
                    String password = mine_login_password.getText().toString();
                    if (!TextUtils.isEmpty(password)) {
                        // Only the upper-cased result of MD5.getMD5 is sent, not the typed text.
                        SetPasswordAPI.get(MD5.getMD5(password).toUpperCase(), new BaseCallBack<SetPasswordResponseEntity>() {
                            @Override
                            public void onSuccess(Response<SetPasswordResponseEntity> response) {
                                // Only the exact string "0" counts as success. Any other result,
                                // like a transport failure in onFailure below, ends in the same
                                // failure toast.
                                if ("0".equals(response.body().getResult())) {
                                    startActivity(new Intent(SetPasswordActivity.this, AccountActivity.class));
                                } else {
                                    showToastShort("密码设置失败");
                                }
                            }

                            @Override
                            public void onFailure(StateException e) {
                                showToastShort("密码设置失败");
                            }
                        });
                    }else {
                        showToastShort("密码不能为空");
                    }
                    break;
                    case R.id.mine_setpassword_back:
                        startActivity(new Intent(this,BindPhoneActivity.class));
                        break;
                    default:
                        break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the status and navigation bars translucent so the layout can draw beneath them.
        // Adding the flags again on every onStart does no harm, because addFlags only sets bits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
