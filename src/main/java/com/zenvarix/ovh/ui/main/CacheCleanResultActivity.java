/*
 * Titles the result screen and makes its back button close it; the rest comes from its layout.
 */
package com.zenvarix.ovh.ui.main;

import android.widget.TextView;

import com.KeMBFOLd.R;

/**
 * Shown after a clean, and instead of the scan while the last clean is recent.
 */
public class CacheCleanResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_clean_result;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("缓存清理");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
