/*
 * Binds CacheInfo rows for the cache clean list: a title, a formatted size on a selectable label,
 * and a status icon that spins while status is 1. Tapping a row flips its selection and asks the
 * CacheCleanActivity held in the public activity field to refresh.
 */
package com.zenvarix.ovh.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.KeMBFOLd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvarix.ovh.ui.bean.CacheInfo;
import com.zenvarix.ovh.ui.main.CacheCleanActivity;
import com.zenvarix.ovh.utils.FileSizeUtil;

import java.util.List;

public class CacheCleanAdapter extends BaseQuickAdapter<CacheInfo, BaseViewHolder> {

    public CacheCleanActivity activity;

    public CacheCleanAdapter(int layoutResId, @Nullable List<CacheInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CacheInfo cacheInfo) {

        helper.setText(R.id.tv_name, cacheInfo.title);
        TextView tv_choose = helper.getView(R.id.tv_choose);
        tv_choose.setSelected(cacheInfo.isSelect);
        tv_choose.setText(FileSizeUtil.formatFileSize(cacheInfo.size));

        ImageView img_status = helper.getView(R.id.img_staus);
        // Status 1 is the default every new CacheInfo gets; any other value counts as finished.
        if (cacheInfo.status == 1) {
            img_status.setImageResource(R.drawable.ic_scan_loading);
            img_status.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_safe));
        } else {
            img_status.setImageResource(R.drawable.ic_circle_blue);
            // Clearing matters because a recycled view may still carry the spin from an earlier
            // row.
            img_status.clearAnimation();
        }
        // Toggles selection on the model and the view together, so a recycled row shows the same
        // state when bound again, then lets the activity show the new selected size.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cacheInfo.isSelect = !cacheInfo.isSelect;
                tv_choose.setSelected(cacheInfo.isSelect);
                // activity must be set by the caller before rows are tapped.
                activity.upClearStatus();
            }
        });
    }
}
