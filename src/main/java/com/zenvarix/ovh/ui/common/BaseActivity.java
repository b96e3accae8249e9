/*
 * An empty FragmentActivity that the app's screens extend, adding nothing of its own.
 */
package com.zenvarix.ovh.ui.common;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
