/*
 * Lets the user change the account password. The save handler reads three inputs, requires all of
 * them to be non-empty and the new and confirm entries to match, then sends MD5 hashes of the old
 * and new password, upper-cased, through ChangePasswordAPI. A result of "0" in the response body
 * opens Account2Activity, and a failure callback shows the exception message as a toast. The back
 * control also opens Account2Activity rather than finishing this screen.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.MD5;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.ChangePasswordResponseEntity;
import com.zendenor.xuehu.netinterface.ChangePasswordAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;

import retrofit2.Response;

public class ChangePasswordActivity extends BaseFragmentActivity {

    @BindView(R.id.mine_old_password)
    EditText mine_old_password;
    @BindView(R.id.mine_new_password)
    EditText mine_new_password;
    @BindView(R.id.mine_confirm_password)
    EditText mine_confirm_password;

    /**
     * Filled from the inputs on each save click, and the new-password value is compared with
     * confirm_password before any request is made.
     */
    private String old_password;
    private String new_password;
    private String confirm_password;
    @Override
    protected Object getCotentView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flags are added in onStart, so they are applied again each time the activity becomes
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @OnClick({R.id.mine_change_password_save,R.id.mine_change_password_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.mine_change_password_back:
                startActivity(new Intent(this,Account2Activity.class));
                break;
            case R.id.mine_change_password_save:
                old_password = mine_old_password.getText().toString();
                new_password = mine_new_password.getText().toString();
                confirm_password = mine_confirm_password.getText().toString();
                // Example: old "a", new "b" and an empty confirm stop here with a toast and no
                // request.
                if(TextUtils.isEmpty(old_password) || TextUtils.isEmpty(new_password) ||
                        TextUtils.isEmpty(confirm_password)){
                    showToastShort("请输入密码");
                    return;
                }
                // The entries are compared as raw text before hashing, so "abc" and "abc " count
                // as different.
                if(!new_password.equals(confirm_password)){
                showToastShort("新密码输入不一致");
                    return;
                }
                // Only the hashes are passed to the API, and the confirm value is never sent.
                ChangePasswordAPI.get(MD5.getMD5(old_password).toUpperCase(),
                        MD5.getMD5(new_password).toUpperCase(),
                        new BaseCallBack<ChangePasswordResponseEntity>() {
                    @Override
                    public void onSuccess(Response<ChangePasswordResponseEntity> response) {
                        // Any other result code leaves the user on this screen with no message.
                        if("0".equals(response.body().getResult())){
                            startActivity(new Intent(ChangePasswordActivity.this,Account2Activity.class));
                        }
                    }

                    @Override
                    public void onFailure(StateException exception) {
                        showToastShort(exception.getMessage());
                    }
                });
                break;
        }
    }

}
