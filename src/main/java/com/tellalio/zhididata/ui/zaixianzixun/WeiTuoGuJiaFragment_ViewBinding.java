/*
 * Binds the WeiTuoGuJiaFragment views found under a given root into its fields, and clears them on
 * unbind. Only the root-taking constructor exists, so the fragment passes its own inflated view.
 * Single views are bound first, then two lists whose order defines every index the fragment uses.
 * All lookups are required, so a missing id or wrong view class throws at bind time.
 */
package com.tellalio.zhididata.ui.zaixianzixun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.LinearLayoutView;
import com.tellalio.zhididata.view.NiceSpinner;

public class WeiTuoGuJiaFragment_ViewBinding implements Unbinder {
  private WeiTuoGuJiaFragment target;

  @UiThread
  public WeiTuoGuJiaFragment_ViewBinding(WeiTuoGuJiaFragment target, View source) {
    // Stored so unbind can find the fields to clear and can detect a repeated call.
    this.target = target;

    target.btnAssess = Utils.findRequiredViewAsType(source, R.id.iv_assess, "field 'btnAssess'", ImageView.class);
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resizeLayout, "field 'resizeLayout'", LinearLayoutView.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    // The list order is the index order for editTexts: 0 name, 1 phone, 2 project, 3 area, 4
    // location, 5 remark. The fragment's fields array and its checks by index depend on it.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_weituo_name, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_wtr_phone, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_assess_name, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_assess_area, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_assess_location, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_assess_remark, "field 'editTexts'", EditText.class));
    // The index order for niceSpinners: 0 sex, 1 type, 2 appraiser. This matches spinnerFields and
    // the fragment's use of index 2 for appraisers.
    target.niceSpinners = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_wtr_sex, "field 'niceSpinners'", NiceSpinner.class), 
        Utils.findRequiredViewAsType(source, R.id.et_assess_type, "field 'niceSpinners'", NiceSpinner.class), 
        Utils.findRequiredViewAsType(source, R.id.et_assess_gjs, "field 'niceSpinners'", NiceSpinner.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiTuoGuJiaFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAssess = null;
    target.resizeLayout = null;
    target.ll_header = null;
    // The lists are dropped whole, so any later use of editTexts or niceSpinners in the fragment
    // finds null.
    target.editTexts = null;
    target.niceSpinners = null;
  }
}
