/*
 * Shows the splash image and, after a fixed delay, opens MainActivity and closes itself. initView
 * queues an empty message for 2000 ms, and the handler's dispatchMessage makes the switch.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import com.zendenor.xuehu.R;

public class SplashActivity extends BaseFragmentActivity {
    @BindView(R.id.ivSplash)
    ImageView ivSplash;
    Handler splashHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // dispatchMessage is overridden directly, so any message reaching this handler
            // triggers the switch whatever its what value.
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected Object getCotentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        splashHandler.sendEmptyMessageDelayed(0, 2000);
    }

    // Left before the two seconds passed: the main screen is not opened after all.
    @Override
    protected void onDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
