/*
 * Runs the settings screen. initView sets up the title bar, shows the logout entry only to a
 * logged-in user and fills in the app version. Tapping the version row starts APPAPI.checkVersion.
 * Tapping logout opens a confirm dialog; on confirm, the app logs out on the server first and then
 * from the EMClient chat session. Local user details are cleared, a ToShowFragmentEvent is posted
 * on EventBus and the activity finishes only after both logouts succeed.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zendenor.xuehu.App;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.event.ToShowFragmentEvent;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.UpdateVersionResponseEntity;
import com.zendenor.xuehu.netinterface.APPAPI;
import com.zendenor.xuehu.netinterface.LoginAPI;
import com.zendenor.xuehu.netinterface.LogoutAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SettingActivity extends BaseFragmentActivity {
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.appVersion)
    RelativeLayout appVersion;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;

    private UpdateVersionResponseEntity.Data updateVersionResponseEntity;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.appVersion, R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appVersion:
                APPAPI.checkVersion(this, true
                );
                break;
            case R.id.logout:
                logout();
                break;
        }
    }

    private void logout() {
        // Nothing is sent until the positive button is pressed; the negative button's handler is
        // empty.
        new AlertDialog(this).builder().setMsg("确定退出账号？")
                .setCancelable(true)
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server logout must succeed before the chat client is asked to log
                        // out. A server failure stops here with a toast, and the local user data
                        // stays in place.
                        LogoutAPI.logout(new BaseCallBack<BaseResponseEntity>() {
                            @Override
                            public void onSuccess(Response<BaseResponseEntity> response) {
                                //退出环信
                                EMClient.getInstance().logout(true, new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // Local user data is cleared only here, once both the
                                        // server and the chat client have logged out, and the
                                        // event is posted before finish() closes this screen.
                                        LogoutAPI.clearLocalUserInfo();
                                        EventBus.getDefault().post(new ToShowFragmentEvent());
                                        finish();
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        // The chat client's error path posts the toast through
                                        // runOnUiThread, while the server callback's onFailure
                                        // above shows it directly.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort("退出失败");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int i, String s) {

                                    }
                                });
                            }

                            @Override
                            public void onFailure(StateException e) {
                                showToastShort("退出失败");
                            }
                        });
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");
        // The menu text is cleared, so the title bar shows only the back image and the title.
        tvMenu.setText("");

        // The logout entry is hidden when LoginAPI.isLogined reports no user, so the logout flow
        // can only start while someone is logged in.
        if (LoginAPI.isLogined(this)) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }

        tvAppVersion.setText(App.getAppVsersion());
    }

}
