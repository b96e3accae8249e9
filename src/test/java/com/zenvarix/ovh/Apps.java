/*
 * Installs fake apps into Robolectric's package manager, writing a zero-filled APK in the app's
 * cache folder and zero-filled cache files under external storage for each. It records each uid's
 * total cache bytes in a static map, which answerStorageStats serves through a proxy storage-stats
 * service, so the sizes a screen reads match the files written. The map is read when stats are
 * queried, so every install must come before the screen asks.
 */
package com.zenvarix.ovh;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.usage.IStorageStatsManager;
import android.app.usage.StorageStats;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installs apps in Robolectric's package manager, each with an APK file and cache files on
 * external storage of known sizes.
 */
public final class Apps {

    public static final int SYSTEM = ApplicationInfo.FLAG_SYSTEM;

    /**
     * Shared by all tests in a JVM; installing the same uid again replaces its total.
     */
    private static final Map<Integer, Long> CACHE_BYTES = new HashMap<>();

    public static PackageInfo install(String packageName, int uid, int flags, int apkBytes, int... cacheFiles) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File apk = write(new File(context.getCacheDir(), packageName + ".apk"), apkBytes);
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
        long cacheBytes = 0;
        for (int i = 0; i < cacheFiles.length; i++) {
            // The first file lies straight in the cache folder and the rest one folder deeper, so
            // size sums must recurse to match.
            write(new File(cache, i == 0 ? "top" : "deeper/" + i), cacheFiles[i]);
            // For files of 600 and 400 bytes the recorded total is 1000.
            cacheBytes += cacheFiles[i];
        }
        CACHE_BYTES.put(uid, cacheBytes);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is the last dotted part: com.test.one shows as one.
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * Robolectric's storage stats service answers nothing: this one answers for the primary
     * volume, which it adds, with each installed app's cache bytes.
     */
    public static void answerStorageStats() {
        ShadowServiceManager.addBinderService(Context.STORAGE_STATS_SERVICE, IStorageStatsManager.class,
                (IStorageStatsManager) Proxy.newProxyInstance(Apps.class.getClassLoader(), new Class<?>[]{IStorageStatsManager.class},
                        (proxy, method, args) -> {
                            // Only queryStatsForUid with a null volume argument gets stats; every
                            // other call, including other volumes, gets null.
                            if (!method.getName().equals("queryStatsForUid") || args[0] != null) {
                                return null;
                            }
                            StorageStats stats = new StorageStats();
                            // A uid that was never installed reports 0 cache bytes.
                            stats.cacheBytes = CACHE_BYTES.getOrDefault((Integer) args[1], 0L);
                            return stats;
                        }));
        File storage = Environment.getExternalStorageDirectory();
        // Adds the primary volume so the screen finds it among the mounted volumes.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("primary",
                storage, storage, "内部存储", true, false, true, false, false, 0, UserHandle.of(0), null, null, Environment.MEDIA_MOUNTED));
    }

    private static File write(File file, int bytes) throws IOException {
        // Creates the folder tree as needed before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
