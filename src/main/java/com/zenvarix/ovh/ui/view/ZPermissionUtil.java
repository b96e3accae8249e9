/*
 * Answers two permission questions: whether the usage-stats app op is allowed for this app, and
 * whether a runtime permission is granted to an activity.
 */
package com.zenvarix.ovh.ui.view;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.content.ContextCompat;

public class ZPermissionUtil {

    /**
     * Created eagerly, so getInstance always returns the same object.
     */
    private static final ZPermissionUtil INSTANCE = new ZPermissionUtil();

    public static ZPermissionUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the user has given this app usage access, which the app sizes need.
     */
    public static boolean hasPermissionToReadNetworkHistory(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts: a default, ignored or errored op reads as no access, and
        // checkOpNoThrow returns a mode instead of throwing.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public boolean isPermissions(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
