/*
 * Shows the phone-binding part of the account screen: it shows the WeChat nickname and whether a
 * mobile number is bound, and when one is bound it shows that number masked. onStart sets this
 * state from the cached user every time the screen becomes visible. When the row is unbound, a tap
 * opens BindPhoneActivity, and onStart shows the new state on return. When it is bound, a tap
 * opens a bottom sheet that confirms and then calls AccountUnbindAPI.unbind. On a "0" result the
 * cached isBindMobile flag is set to "0" and saved, and the row switches to unbound.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.netinterface.AccountUnbindAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.AlertDialog;

import retrofit2.Response;

public class AccountActivity extends BaseFragmentActivity  {
    @BindView(R.id.goto_bind)
    TextView goto_bind;

    @BindView(R.id.account_tishi)
    TextView account_tishi;

    @BindView(R.id.account_wxname)
    TextView account_wxname;

    @BindView(R.id.account_phone)
    TextView account_phone;

    private  Button mine_account_cancle;
    private  Button mine_account_unbind;
    private  AlertDialog alertDialog2;

    @Override
    protected Object getCotentView() {
        // Gives the base class the layout resource id, returned as an Object.
        return R.layout.activity_account;
    }

    @Override
    protected void onStart() {
        // Runs on every return to this screen, so the result of BindPhoneActivity shows without
        // any extra callback.
        super.onStart();
        //设置沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //设置页面微信昵称标识
        String wxName = UserData.getWXInformation().getNickname();
        //设置页面手机号
        String mobile = UserData.getMobile();
        //在页面根据状态设置其文字显示见面
        account_wxname.setText(wxName);
        // The row state comes from the cached user's isBindMobile flag.
        String flag = UserData.getUser().getIsBindMobile();
        Log.i("Debug0", "mobile:" + UserData.getIsBindMobile());
        // Only "1" counts as bound. Every other value, null included, takes the unbound branch.
        if ("1".equals(flag)) {
            goto_bind.setText("已经绑定");
            goto_bind.setTextColor(Color.GRAY);
            account_tishi.setVisibility(View.GONE);
            //设置手机号显示的框，以及UI隐藏手机号中间四位
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);//隐藏中间4位
            account_phone.setText(mobile);
            account_phone.setVisibility(View.VISIBLE);
        } else {
            goto_bind.setText("尚未绑定");
            goto_bind.setTextColor(getResources().getColor(R.color.my_blue));
            account_tishi.setVisibility(View.VISIBLE);
            // When unbound, the number view is hidden and the hint is shown.
            account_phone.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.mine_account_back, R.id.goto_bind_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_account_back:
                //跳转到MainActivity
                startActivity(new Intent(AccountActivity.this,MainActivity.class));
                break;
            case R.id.goto_bind_layout:
                //已经绑定时点击只能解绑，不能再次绑定
                String bind_flag = goto_bind.getText().toString();
                // Branches on the row's label text, which onStart and the unbind callback keep in
                // step with the cached flag.
                if ("尚未绑定".equals(bind_flag)) {
                    //当手机号尚未绑定时，点击跳转至相应绑定页面进行绑定手机号操作
                    startActivity(new Intent(AccountActivity.this, BindPhoneActivity.class));
                } else if ("已经绑定".equals(bind_flag)) {
                    //解绑弹出框的内容view
                    View view1 = LayoutInflater.from(this).inflate(R.layout.mine_phone_unbind, null);
                    //拿到dialog并设置
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this,
                            R.style.DialogTheme);
                    builder.setView(view1);

                    // Declared final so the nested listeners and the callbacks can close this
                    // sheet.
                    final android.support.v7.app.AlertDialog dialog = builder.create();
                    Window dialogWindow = dialog.getWindow();
                    // Anchored at the bottom and full width with no padding, so it slides up as a
                    // bottom sheet.
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setWindowAnimations(R.style.dialog_animation);
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                    //获得window窗口的属性
                    android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    //设置窗口宽度为充满全屏
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    //设置窗口高度为包裹内容
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    //将属性设置给窗口
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                    //实现dialog测回调
                    mine_account_unbind = (Button) view1.findViewById(R.id.mine_account_unbind);
                    mine_account_unbind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a new confirmation dialog on every tap of the unbind button.
                            alertDialog2 = new AlertDialog(AccountActivity.this).builder();
                            alertDialog2.setMsg("确定要解除绑定您的手机号吗？");
                            alertDialog2.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //进行解绑操作
                                    AccountUnbindAPI.unbind(new BaseCallBack<BaseResponseEntity>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponseEntity> response) {
                                            String result = response.body().getResult();
                                            // The result code decides the outcome: "0" is success,
                                            // and any other code shows the failure toast.
                                            if ("0".equals(result)) {
                                                showToastShort("解绑成功");
                                                //从本地中取出用户信息，更改IsBindMobile标识，再重新保存于本地
                                                LoginResponseEntity.Data user = UserData.getUser();
                                                user.setIsBindMobile("0");
                                                // The updated user is saved through UserData, and
                                                // onStart reads that user on the next visit.
                                                UserData.setUser(user);
                                                //页面组件改变样式和显示
                                                goto_bind.setText("尚未绑定");
                                                goto_bind.setTextColor(getResources().getColor(R.color.my_blue));
                                                account_tishi.setVisibility(View.VISIBLE);
                                                account_phone.setVisibility(View.GONE);
                                            }else{
                                                showToastShort("解绑失败");
                                            }
                                            // Closed whatever the result code; a failure also
                                            // closes it in onFailure.
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onFailure(StateException exception) {
                                            showToastShort("解绑失败");
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                            alertDialog2.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancelling the confirmation also closes the bottom sheet.
                                    dialog.dismiss();
                                }
                            });
                            alertDialog2.show();

                        }
                    });
                    mine_account_cancle = (Button) view1.findViewById(R.id.mine_account_cancle);
                    mine_account_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sheet's own cancel button only closes the sheet.
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }
}
