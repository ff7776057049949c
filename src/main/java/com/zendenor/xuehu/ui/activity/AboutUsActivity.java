/*
 * About screen that shows the app version and handles two views: call_kefu opens the dialer with
 * the kefu_number string resource, and aboutus_back starts MainActivity.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.App;
import com.zendenor.xuehu.R;

public class AboutUsActivity extends BaseFragmentActivity {
    @BindView(R.id.aboutus_version)
    TextView aboutus_version;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so the text is refreshed each time the screen becomes visible; a version
        // of 1.2 shows as v1.2.
        aboutus_version.setText("v"+ App.getAppVsersion());
    }
    @OnClick({R.id.call_kefu, R.id.aboutus_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_kefu:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // The resource string is parsed as is, so ACTION_DIAL needs it to be a tel: URI.
                intent.setData(Uri.parse(getString(R.string.kefu_number)));
                startActivity(intent);
                break;
            case R.id.aboutus_back:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
}
