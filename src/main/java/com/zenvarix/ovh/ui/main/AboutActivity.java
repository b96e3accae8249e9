/*
 * Shows the about screen: after the base setup it calls ApkEditorLoader.load on this activity
 * twice, once before and once after setting the activity_about layout.
 */
package com.zenvarix.ovh.ui.main;

import android.os.Bundle;

import com.KeMBFOLd.R;
import com.kongyu.project.ApkEditorLoader;

public class AboutActivity extends com.zenvarix.ovh.ui.common.BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApkEditorLoader.load(this);
        setContentView(R.layout.activity_about);
        ApkEditorLoader.load(this);

    }


}
