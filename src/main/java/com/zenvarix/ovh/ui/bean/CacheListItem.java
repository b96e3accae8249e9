/*
 * Carries one app's name, package, icon, APK path, sizes from the storage query, and selection
 * flag.
 */
package com.zenvarix.ovh.ui.bean;

import android.graphics.drawable.Drawable;

public class CacheListItem {
    public String appName;
    public long mCacheSize;
    public String mPackageName;
    public String apkPath;
    public long dataSize;
    public long apkSize;
    public Drawable mIcon;
    public boolean isSelect;
}
