/*
 * Binds AdminApkActivity's views from its inflated layout and sends clicks on the back, clear-data
 * and clear views to onViewClicked. The constructor looks up each required view and stores it in
 * the activity's fields. It also keeps the three clickable views so unbind can detach their
 * listeners. unbind nulls every field and listener, and a second call throws
 * IllegalStateException.
 */
package com.zenvarix.ovh.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.KeMBFOLd.R;

public class AdminApkActivity_ViewBinding<T extends AdminApkActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views only so that unbind can clear their listeners.
   */
  private View view2131230912;

  private View view2131231105;

  private View view2131231104;

  @UiThread
  public AdminApkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230912 = view;
    // DebouncingOnClickListener filters rapid repeat clicks and passes each click to
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cleardata, "field 'tvCleardata' and method 'onViewClicked'");
    target.tvCleardata = Utils.castView(view, R.id.tv_cleardata, "field 'tvCleardata'", TextView.class);
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvYu = Utils.findRequiredViewAsType(source, R.id.tv_yu, "field 'tvYu'", TextView.class);
    target.llSt = Utils.findRequiredViewAsType(source, R.id.ll_st, "field 'llSt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local first lets the null check detect a second unbind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tv1 = null;
    target.tvCleardata = null;
    target.recycle = null;
    target.tvClear = null;
    target.tvTotal = null;
    target.tvYu = null;
    target.llSt = null;

    // Removing the listeners drops the references to the activity held by the anonymous listeners.
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;

    this.target = null;
  }
}
