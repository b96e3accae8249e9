/*
 * Binds SafeInfo rows with a title, a status label and an icon that spins while staus is 1 and
 * turns green at 2.
 */
package com.zenvarix.ovh.ui.adapter;

import android.support.annotation.Nullable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.KeMBFOLd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvarix.ovh.ui.bean.SafeInfo;

import java.util.List;

public class SafeAdapter extends BaseQuickAdapter<SafeInfo, BaseViewHolder> {


    public SafeAdapter(int layoutResId, @Nullable List<SafeInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SafeInfo safeInfo) {

        ImageView img_staus = helper.getView(R.id.img_ani);

        helper.setText(R.id.tv_name, safeInfo.title);
        // Any staus other than 2, including unexpected values, gets the scanning label.
        helper.setText(R.id.tv_status, safeInfo.staus == 2 ? "安全" : "扫描中");

        if (safeInfo.staus == 1) {
            img_staus.setImageResource(R.drawable.ic_scan_loading);
            img_staus.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_safe));
        } else if (safeInfo.staus == 2) {
            img_staus.setImageResource(R.drawable.ic_circle_green);
            img_staus.clearAnimation();
        }
    }
}
