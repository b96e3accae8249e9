package com.zenvarix.ovh;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installs apps in Robolectric's package manager, each with an APK file and cache files on
 * external storage of known sizes.
 */
public final class Apps {

    public static final int SYSTEM = ApplicationInfo.FLAG_SYSTEM;

    public static PackageInfo install(String packageName, int uid, int flags, int apkBytes, int... cacheFiles) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File apk = write(new File(context.getCacheDir(), packageName + ".apk"), apkBytes);
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
        for (int i = 0; i < cacheFiles.length; i++) {
            write(new File(cache, i == 0 ? "top" : "deeper/" + i), cacheFiles[i]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        return info;
    }

    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
