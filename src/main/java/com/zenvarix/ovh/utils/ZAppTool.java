/*
 * Hands uninstalling to the system's own screen, where the user confirms, so the call returns
 * before anything is removed.
 */
package com.zenvarix.ovh.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ZAppTool {

    /**
     * Starts the system's uninstall screen for the package.
     */
    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // Needed when the context is not an activity, which cannot otherwise start one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
