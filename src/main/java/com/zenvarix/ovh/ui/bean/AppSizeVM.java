/*
 * Collects per-app storage sizes for installed packages that are neither system apps nor updated
 * system apps, and publishes them one CacheListItem at a time through a single LiveData.
 * getLiveData starts a worker thread and returns the LiveData at once. The thread uses
 * StorageStatsManager on Android O and later, and the hidden getPackageSizeInfo method through
 * reflection before that. Items are handed to the main thread one by one, and nothing signals that
 * the scan has ended, so observers only see a stream of items.
 */
package com.zenvarix.ovh.ui.bean;

import android.annotation.SuppressLint;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.annotation.RequiresApi;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class AppSizeVM extends ViewModel {

    /**
     * Shared by every call to getLiveData, so items from repeated scans land in the same LiveData.
     */
    private MutableLiveData<CacheListItem> liveData=new MutableLiveData<>();
    // postValue would keep only the last of several values posted before the main thread runs,
    // so each item is set on the main thread instead.
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getAppSizeO(Context context){
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pkgs = pm.getInstalledPackages(0);
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        List<StorageVolume> storageVolumes = ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes();
        for (PackageInfo pkgInfo : pkgs) {
            // Skips system apps and updated system apps, as the pre-O path does.
            if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                continue;
            }
            for ( StorageVolume sv : storageVolumes ) {
                String id = sv.getUuid();
                UUID uuid;
                try {
                    uuid = id == null ? StorageManager.UUID_DEFAULT : UUID.fromString(id);
                } catch (IllegalArgumentException e) {
                    // A volume whose id is no UUID (a FAT SD card's, for one) can't be queried, and
                    // is skipped.
                    continue;
                }
                // getUid returns -1 when the package can no longer be found; it is looked up again
                // for each volume.
                int uid = getUid(context,pkgInfo.packageName);
                StorageStats storageStats = null;
                try {
                    storageStats = storageStatsManager.queryStatsForUid(uuid,uid);
                } catch ( IOException e ) {
                    // A failed query is logged, and the null check below then skips this volume.
                    e.printStackTrace();
                }
                if (storageStats == null) {
                    continue;
                }
                CacheListItem item=new CacheListItem();
                item.mPackageName=pkgInfo.packageName;
                item.mIcon=pkgInfo.applicationInfo.loadIcon(pm);
                item.appName=pkgInfo.applicationInfo.loadLabel(pm).toString();
                item.mCacheSize  = storageStats.getCacheBytes();
                item.dataSize  = storageStats.getDataBytes();
                item.apkSize  = storageStats.getAppBytes();
                item.apkPath=pkgInfo.applicationInfo.sourceDir;
                mainThread.post(() -> liveData.setValue(item));

            }
        }
    }
    /**
     * Before O the sizes come from an asynchronous callback, so items arrive in callback order,
     * not package order, and may arrive after this loop has returned.
     */
    private void getAppsize(Context context){
        try {
            Method localMethod = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            PackageManager localPackageManager = context.getPackageManager();
            List<PackageInfo> packages=localPackageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
            for(int i=0;i<packages.size();i++) {
                PackageInfo localPackageInfo = packages.get(i);
                //是系统程序
                if ((localPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }else if ((localPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    //更新过的系统app
                    continue;
                }
                // The observer is called later, off this thread, and builds the item from the
                // stats it receives.
                localMethod.invoke(context.getPackageManager(), localPackageInfo.packageName, new IPackageStatsObserver.Stub() {
                    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {

                        CacheListItem item=new CacheListItem();
                        item.mPackageName=localPackageInfo.packageName;
                        item.mIcon=localPackageInfo.applicationInfo.loadIcon(localPackageManager);
                        item.appName=localPackageInfo.applicationInfo.loadLabel(localPackageManager).toString();
                        item.mCacheSize  = stats.cacheSize;
                        item.dataSize  = stats.dataSize;
                        item.apkSize  = stats.codeSize;
                        item.apkPath=localPackageInfo.applicationInfo.sourceDir;
                        mainThread.post(() -> liveData.setValue(item));


                    }
                });

            }
        }catch (Exception e){
            // Any failure, such as getMethod finding no such method, ends the whole loop, so later
            // packages get no item.
            e.printStackTrace();
        }
    }
    /**
     * Returns the app's uid, or -1 when the package name is not found.
     */
    private int getUid(Context context,String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Each call starts a new scan thread; the same LiveData is returned every time.
     */
    public MutableLiveData<CacheListItem> getLiveData(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    getAppSizeO(context);
                }else {
                    getAppsize(context);
                }
            }
        }).start();
        return liveData;
    }
}
