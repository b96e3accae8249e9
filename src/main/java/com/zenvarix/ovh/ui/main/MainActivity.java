/*
 * Wires each launcher entry to start its screen and, while the stored privacy flag is false, shows
 * the privacy dialog and closes the launcher if the flag is still false after the dialog's click
 * callback.
 */
package com.zenvarix.ovh.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.ui.dialog.DialogPrivacy;

/**
 * The launcher: one entry for each tool. Until the privacy policy is agreed to, it asks first and
 * closes the app when it is refused.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        open(R.id.tv_cache_clean, CacheCleanActivity.class);
        open(R.id.tv_admin_apk, AdminApkActivity.class);
        open(R.id.tv_about, AboutActivity.class);
        if (!policyAgreed()) {
            DialogPrivacy dialog = new DialogPrivacy(this);
            dialog.setOnClickListener(() -> {
                // Read again after the dialog's click, so only a choice that left the flag false
                // closes the launcher.
                if (!policyAgreed()) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    private boolean policyAgreed() {
        // A missing file or key reads as false, so a fresh install always sees the dialog.
        return getSharedPreferences("sjkl", MODE_PRIVATE).getBoolean("privacy_policy", false);
    }

    private void open(int id, Class<?> screen) {
        // Each tap starts a new instance of the screen.
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
