/*
 * Shows a web page passed in through a ShowUrlEntity intent extra. initView and onNewIntent both
 * call getURL, which sets the title and loads the entity's URL into the CustomWebView, so a new
 * intent delivered to an existing instance replaces the page. The Chrome client keeps the title
 * bar on the entity's title and falls back to the page's own title when that is empty. Back steps
 * through the web history before finishing the activity.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.ShowUrlEntity;
import com.zendenor.xuehu.ui.widget.CustomWebView;

/**
 * web activity
 */
public class CommonWebActivity extends BaseFragmentActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.commonWebview)
    CustomWebView commonWebview;

    /**
     * Null when the intent lacks the extra, in which case getURL loads nothing.
     */
    ShowUrlEntity urlEntity;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initView() {
        super.initView();
        getURL();
        commonWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (tvTitle != null) {
                    if (TextUtils.isEmpty(urlEntity.getTitle())) {
                        tvTitle.setText(title);
                    } else {
                        tvTitle.setText(urlEntity.getTitle());
                    }
                }
            }
        });
    }

    private void getURL() {
        urlEntity = (ShowUrlEntity) getIntent().getSerializableExtra(Constant.SP.urlToShow);
        if (urlEntity != null) {
            tvTitle.setText(urlEntity.getTitle());
            commonWebview.loadUrl(urlEntity.getUrl_show(),true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and getURL would reload
        // the old page.
        setIntent(intent);
        getURL();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.ivBack, R.id.tvMenu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Example: after following two links, two back clicks return to the first page and
                // a third finishes the activity.
                if(commonWebview.canGoBack()){
                    commonWebview.goBack();
                }else{
                    finish();
                }
                break;
            // The menu click is bound but takes no action.
            case R.id.tvMenu:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commonWebview.destroy();
    }
}
