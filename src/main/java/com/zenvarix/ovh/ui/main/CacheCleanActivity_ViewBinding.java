/*
 * Binds CacheCleanActivity's views from its layout and sends clicks on the clear button and the
 * back icon to onViewClicked. Only the two clickable views are kept in fields, so that unbind can
 * remove their listeners. unbind then nulls every bound field and the target, and a second call
 * throws IllegalStateException.
 */
package com.zenvarix.ovh.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.ui.view.WaveView3;

public class CacheCleanActivity_ViewBinding<T extends CacheCleanActivity> implements Unbinder {
    protected T target;

    private View view2131231104;

    private View view2131230912;

    @UiThread
    public CacheCleanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // view1 is bound as a plain View, so no cast is needed.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView3.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
        target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
        view2131231104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon has no field in the activity; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131230912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the null check reject a repeated unbind.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.view1 = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.rlTitleLayout = null;
        target.tvSize = null;
        target.waveView = null;
        target.recycle = null;
        target.tvClear = null;

        // Clearing the listeners drops the anonymous listeners' references to the activity.
        view2131231104.setOnClickListener(null);
        view2131231104 = null;
        view2131230912.setOnClickListener(null);
        view2131230912 = null;

        this.target = null;
    }
}
