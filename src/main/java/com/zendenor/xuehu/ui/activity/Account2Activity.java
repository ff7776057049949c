/*
 * Shows the account screen: it masks the stored mobile number, shows whether a WeChat account is
 * bound, and lets the user bind or unbind it. A tap on the WeChat row reads that row's current
 * label to choose a path. When unbound, it runs UMeng OAuth with umAuthListener, which sends the
 * returned openid and unionid to BindWXAPI. When bound, it opens a bottom sheet whose unbind
 * button asks for confirmation and then calls BindWXAPI.unBindWechat. After each server success
 * the cached user's isBindWeixin flag is changed and saved, and the row's label, colour and hint
 * are switched, so the label always matches what the click handler compares against.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.model.response.WXUserInfoEntity;
import com.zendenor.xuehu.netinterface.BindWXAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.AlertDialog;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.util.Map;

import retrofit2.Response;

public class Account2Activity extends BaseFragmentActivity  {

    @BindView(R.id.account2_phone_number)
    TextView account2_phone_number;

    @BindView(R.id.mine_bind_wx)
    TextView mine_bind_wx;

    @BindView(R.id.account2_bindWX_tishi)
    TextView account2_bindWX_tishi;

    /**
     * Created anew each time the unbind sheet opens, and replaced on the next opening.
     */
    private  Button mine_wx_unbind;
    private  Button mine_wx_cancle;
    private  AlertDialog alertDialog2;

    /**
     * Assigned in initData; the bind path in onClick calls doOauthVerify on it.
     */
    UMShareAPI mShareAPI;
    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

    /**
     * Gives the base class the layout resource id, returned as an Object.
     */
    @Override
    protected Object getCotentView() {
        return R.layout.activity_account2;
    }

    @Override
    protected void onStart() {
        // Runs each time the screen comes back into view, so the masked number is written again
        // after a return from the phone-change screen.
        super.onStart();
        //设置沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //设置账户手机号
        String mobile = UserData.getMobile();
        // Keeps the first three and the last characters from index 7 on. For example, 13812345678
        // becomes 138****5678.
        String mobile2 = mobile.substring(0, 3) + "****" + mobile.substring(7);//隐藏中间4位
        account2_phone_number.setText(mobile2);
    }

    @Override
    protected void initData() {
        // Sets the WeChat row from the cached user's flag.
        super.initData();
        //判断微信绑定状态
        String flag = UserData.getUser().getIsBindWeixin();
        // "1" means bound and "0" means unbound. Any other value, null included, leaves the row as
        // the layout defines it.
        if ("1".equals(flag)) {
            mine_bind_wx.setText("已经绑定");
            mine_bind_wx.setTextColor(Color.GRAY);
            account2_bindWX_tishi.setVisibility(View.GONE);
        } else if ("0".equals(flag)) {
            mine_bind_wx.setText("尚未绑定");
            mine_bind_wx.setTextColor(getResources().getColor(R.color.my_blue));
            account2_bindWX_tishi.setVisibility(View.VISIBLE);
        }
        // The share API is kept for the OAuth call that the unbound path makes in onClick.
        mShareAPI = UMShareAPI.get(this);
    }

    private boolean isLoginByWechat = false;
    private int loginType = 1;

    /**
     * Filled by the OAuth callback and by cacheLoginUserInfo, then passed to the bind request.
     */
    private  String openId;
    private  String unionId;

    //授权的监听回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Null or empty authorization data ends the callback with no toast and no bind
            // request.
            if(null != data && !data.isEmpty()){

                //获取openid和unionid
                openId = String.valueOf(data.get("openid"));
                unionId = String.valueOf(data.get("unionid"));
                String nickname = String.valueOf(data.get("nickname"));
                String headImg = String.valueOf(data.get("headimgurl"));

                isLoginByWechat = true;

                //保存微信信息于本地
                WXUserInfoEntity wxEntity = new WXUserInfoEntity();
                wxEntity.setOpenid(openId);
                wxEntity.setUnionid(unionId);
                UserData.setWXInformation(wxEntity);

                LogHelp.i("Debug","openid:"+openId+";unionId:"+unionId);
                //进行绑定微信操作
                BindWXAPI.bindWechat(openId,unionId,new BaseCallBack<BaseResponseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseResponseEntity> response) {
                        // The response body's result code decides the outcome: "0" is success, and
                        // any other code shows the failure toast.
                        String result = response.body().getResult();
                        if ("0".equals(result)) {
                            LoginResponseEntity.Data user = UserData.getUser();
                            user.setIsBindWeixin("1");
                            // Saving the updated user under the app-user key keeps the bound state
                            // after the screen is left.
                            SPHelp.getInstance().saveDao(Constant.SP.appUser, user);
                            //设置页面UI变化
                            showToastShort("绑定成功");
                             // These label strings must match the ones onClick compares, or a
                             // later tap on the row does nothing.
                             mine_bind_wx.setText("已经绑定");
                             mine_bind_wx.setTextColor(Color.GRAY);
                             account2_bindWX_tishi.setVisibility(View.GONE);
                        }else{
                            showToastShort("绑定失败");
                        }
                    }

                    @Override
                    public void onFailure(StateException exception) {
                        LogHelp.i("Debug","bindwx_exception:"+exception.getMessage());
                        // Only this exact server message gets its own toast. Every other failure
                        // shows the generic long toast.
                        if("该微信号已注册".equals(exception.getMessage())){
                            showToastShort("该微信号已注册");
                        }else{
                            showToastLong("绑定失败");
                        }
                    }
                });
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // An error or a cancelled authorization hides the loading view and clears the flag,
            // and it leaves the row unchanged.
            LoadProgressView.getInstance().cancelLoad();
            isLoginByWechat = false;
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadProgressView.getInstance().cancelLoad();
            isLoginByWechat = false;
        }
    };

    /**
     * 计算登录过期时间，并读取本地保存的微信openid和unionid
     */
    private void cacheLoginUserInfo(LoginResponseEntity.Data data) {
        // The expiry time is in minutes and is turned into an absolute time in milliseconds. For
        // example, 30 gives now plus 1,800,000. A value of zero or less leaves msec as it was.
        if (data.getExpireTime() > 0) {
            data.setMsec(System.currentTimeMillis() + data.getExpireTime() * 60000);
        }
        WXUserInfoEntity wxInformation = UserData.getWXInformation();
        // Fills openId and unionId again from the locally saved WeChat information.
        openId= wxInformation.getOpenid();
        unionId= wxInformation.getUnionid();
        LogHelp.i("Debug","openid2:"+openId+";unionId2:"+unionId);
    }

    /**
     * One handler serves all four ids, and the ViewBinder attaches it to each view.
     */
    @OnClick({R.id.mine_account2_back, R.id.mine_account2_updatepaaword, R.id.mine_account2_changephone,R.id.bind_wx_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_account2_back:
                // Back opens MainActivity instead of finishing this screen.
                startActivity(new Intent(Account2Activity.this,MainActivity.class));
                break;
            case R.id.mine_account2_updatepaaword:
                startActivity(new Intent(Account2Activity.this, ChangePasswordActivity.class));
                break;
            case R.id.mine_account2_changephone:
                startActivity(new Intent(Account2Activity.this, IdentityValidateActivity.class));
                break;
            case R.id.bind_wx_layout:
                // The visible label is the state used here. It is "尚未绑定" when unbound and "已经绑定"
                // when bound, and any other text makes the tap do nothing.
                String bind_wx = mine_bind_wx.getText().toString();
                if ("尚未绑定".equals(bind_wx)) {
                    mShareAPI.doOauthVerify(Account2Activity.this, platform, umAuthListener);
                } else if ("已经绑定".equals(bind_wx)) {
                    //解绑弹出框的内容view
                    View view1 = LayoutInflater.from(this).inflate(R.layout.mine_wx_unbind, null);
                    //拿到dialog并设置
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this,
                            R.style.DialogTheme);
                    builder.setView(view1);

                    // Declared final so the nested button listeners and the network callbacks can
                    // dismiss this same sheet.
                    final android.support.v7.app.AlertDialog dialog = builder.create();
                    Window dialogWindow = dialog.getWindow();
                    // Makes the dialog a bottom sheet: anchored at the bottom with no decor
                    // padding, full width and as tall as its content.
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
                    // The buttons are looked up in the inflated view1, so the lookup does not
                    // depend on the dialog having been shown.
                    dialog.show();
                    //实现dialog测回调
                    mine_wx_unbind = (Button) view1.findViewById(R.id.mine_wx_unbind);
                    mine_wx_unbind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a new confirmation dialog on every tap of the sheet's unbind
                            // button.
                            alertDialog2 = new AlertDialog(Account2Activity.this).builder();
                            alertDialog2.setMsg("确定要解除绑定您的微信号吗？");
                            alertDialog2.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //进行解绑操作，使其与服务器断开连接
                                    BindWXAPI.unBindWechat(new BaseCallBack<BaseResponseEntity>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponseEntity> response) {
                                            String result = response.body().getResult();
                                            if ("0".equals(result)) {
                                                showToastShort("解绑成功");
                                                //从本地取出用户数据，更新是否绑定标识，重新保存于本地
                                                LoginResponseEntity.Data user = UserData.getUser();
                                                // Sets the cached flag to "0" and saves it, so
                                                // initData shows the row as unbound next time.
                                                user.setIsBindWeixin("0");
                                                SPHelp.getInstance().saveDao(Constant.SP.appUser, user);
                                                //设置页面显示的UI变化
                                                mine_bind_wx.setText("尚未绑定");
                                                mine_bind_wx.setTextColor(getResources().getColor(R.color.my_blue));
                                                account2_bindWX_tishi.setVisibility(View.VISIBLE);
                                            }else{
                                                showToastShort("解绑失败");
                                            }
                                            // The bottom sheet is closed on both result codes; a
                                            // failure also closes it in onFailure.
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
                    mine_wx_cancle = (Button) view1.findViewById(R.id.mine_wx_cancle);
                    mine_wx_cancle.setOnClickListener(new View.OnClickListener() {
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
