/*
 * Gives each screen a fixed start: keep itself as context, set the subclass's layout, bind
 * annotated views, then let the subclass fill them.
 */
package com.zenvarix.ovh.ui.main;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Sets the subclass's layout, binds its views, then lets it fill them.
 */
public abstract class BaseActivity extends com.zenvarix.ovh.ui.common.BaseActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Must follow setContentView, as binding looks views up in the layout just set.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
