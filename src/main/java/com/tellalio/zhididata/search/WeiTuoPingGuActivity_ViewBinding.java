/*
 * Connects the activity's annotated view fields to views found in its layout, and clears them
 * again. The constructor looks up each view by id and assigns it, building the list fields in the
 * same order as the ids in the activity's @BindViews annotations. unbind releases the activity by
 * setting every one of those fields to null. The activity creates this binding through
 * ButterKnife.bind in onCreate and calls unbind in onDestroy.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.LinearLayoutView;
import com.tellalio.zhididata.view.NiceSpinner;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class WeiTuoPingGuActivity_ViewBinding implements Unbinder {
  private WeiTuoPingGuActivity target;

  @UiThread
  public WeiTuoPingGuActivity_ViewBinding(WeiTuoPingGuActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    // onCreate calls ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeiTuoPingGuActivity_ViewBinding(WeiTuoPingGuActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent or the view has another type, naming the
    // field in the message. A layout change that drops one of these views therefore fails here at
    // bind time, not later.
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    // iv_back is declared as a plain View, so it is looked up without a type check.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_titlebar_back, "field 'iv_back'");
    target.assess_weituo = Utils.findRequiredViewAsType(source, R.id.assess_weituo, "field 'assess_weituo'", ImageView.class);
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resizeLayout, "field 'resizeLayout'", LinearLayoutView.class);
    target.sv_detail_info = Utils.findRequiredViewAsType(source, R.id.sv_detail_info, "field 'sv_detail_info'", ScrollView.class);
    // List order follows the ids in the annotation. The activity reads these lists by index and
    // pairs them with its fields and editFields arrays, so reordering either side mixes up what is
    // sent.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_detail_baseinfo_name, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_assess_property_type, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_assess_building_area, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_assess_loft_area, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_assess_price, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_assess_total_price, "field 'textViews'", TextView.class));
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_detail_baseinfo_address, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_name, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_phone, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_total_floors, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_current_tao, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_remark, "field 'editTexts'", EditText.class));
    target.niceSpinners = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ns_assess_sex, "field 'niceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.ns_gjs, "field 'niceSpinners'", NiceSpinner.class));
    target.linearLayouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_loudong, "field 'linearLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_taofang, "field 'linearLayouts'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiTuoPingGuActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped first, so the binding no longer holds the activity.
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_icon = null;
    target.iv_back = null;
    target.assess_weituo = null;
    target.resizeLayout = null;
    target.sv_detail_info = null;
    target.textViews = null;
    target.editTexts = null;
    target.niceSpinners = null;
    target.linearLayouts = null;
  }
}
