/*
 * Static screen whose layout comes from getCotentView; its only added behavior is the back icon
 * closing the activity, wired after the base initView runs.
 */
package com.zendenor.xuehu.ui.activity;

import android.view.View;

import com.zendenor.xuehu.R;

/**
 * 新功能介绍（"我的"页的"新功能"入口）。
 */
public class GuideActivity extends BaseFragmentActivity {

    @Override
    protected Object getCotentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
