/*
 * Binds one CacheListItem per row: icon, name, and a line with the APK file's size and the cache
 * size. A selector toggles the item's isSelect and tells the activity, and tapping the row opens
 * the system details page for that package.
 */
package com.zenvarix.ovh.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.KeMBFOLd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvarix.ovh.ui.bean.CacheListItem;
import com.zenvarix.ovh.ui.main.AdminApkActivity;
import com.zenvarix.ovh.utils.FileSizeUtil;

import java.io.File;
import java.util.List;

public class ApkInfoAdapter extends BaseQuickAdapter<CacheListItem, BaseViewHolder> {

    public AdminApkActivity activity;

    public ApkInfoAdapter(int layoutResId, @Nullable List<CacheListItem> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CacheListItem item) {

        helper.setImageDrawable(R.id.img_icon, item.mIcon);
        helper.setText(R.id.tv_name, item.appName);
        // The first size is read from the file at apkPath on each bind, not from apkSize;
        // File.length gives 0 for a missing file.
        helper.setText(R.id.tv_version, "应用：" + FileSizeUtil.getFileSize(new File(item.apkPath).length()) + " 缓存：" + FileSizeUtil.getFileSize(item.mCacheSize));
        ImageView img_select = helper.getView(R.id.img_choose);
        img_select.setSelected(item.isSelect);
        helper.getView(R.id.img_choose).setOnClickListener(v -> {
            item.isSelect = !item.isSelect;
            img_select.setSelected(item.isSelect);
            // activity is never set in this class, so the caller must assign it before any
            // selector is tapped.
            activity.upClearStatus();
        });
        helper.itemView.setOnClickListener(v -> {
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.parse("package:" + item.mPackageName));
            mContext.startActivity(localIntent);
        });
    }
}
