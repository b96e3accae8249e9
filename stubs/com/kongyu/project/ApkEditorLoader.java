// Stand-in for a loader that was injected into the app and whose code can't be had: it does nothing.
package com.kongyu.project;

import android.app.Activity;

public class ApkEditorLoader {

    public static void load(Activity activity) {
    }
}
