/*
 * Binds the views of AssessResidenceActivity's layout into that activity's fields, and clears them
 * again on unbind. Each constructor looks up every required view by id, so binding must run after
 * the layout is in place, and unbind must run once before the activity is dropped. The spinner,
 * layout and edit-text groups are stored as lists whose positions follow the order of ids given
 * here, so any code that indexes them depends on that order.
 */
package com.tellalio.zhididata.assess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.NiceSpinner;

public class AssessResidenceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private AssessResidenceActivity target;

  @UiThread
  public AssessResidenceActivity_ViewBinding(AssessResidenceActivity target) {
    // Searches the window's decor view, which holds the whole content tree, so views are only
    // found once the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessResidenceActivity_ViewBinding(AssessResidenceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the tree or the view is not of the
    // given class; the quoted field name only appears in that error message.
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.baseInfoName = Utils.findRequiredViewAsType(source, R.id.tv_house_detail_baseinfo_name, "field 'baseInfoName'", TextView.class);
    // List positions follow this argument order: index 0 is the property type spinner and index 4
    // the taofang spinner. Reordering these ids changes which view each index returns.
    target.specialNiceSpinners = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_assess_property_type, "field 'specialNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_building_number, "field 'specialNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_total_floors, "field 'specialNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_current_floor, "field 'specialNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_taofang, "field 'specialNiceSpinners'", NiceSpinner.class));
    // Ten spinners in argument order, so index 0 is the house count spinner and index 9 the quanli
    // spinner.
    target.generalNiceSpinners = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_assess_house_count, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_house_type, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_tong_feng, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_cai_guang, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_building_type, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_building_gongnuan, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_building_gongqi, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_jing_guan, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_building_zhuangxiu, "field 'generalNiceSpinners'", NiceSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_building_quanli, "field 'generalNiceSpinners'", NiceSpinner.class));
    target.linearLayouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_assess_content_tao_adjust, "field 'linearLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_assess_content_zhuang_adjust, "field 'linearLayouts'", LinearLayout.class));
    // The et_assess_building_number spinner above and the assess_building_number EditText here are
    // different ids, and the layout must contain both.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_assess_building_area, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_assess_loft_area, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.assess_building_number, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.assess_taofang, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessResidenceActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first; the fields are then cleared through the local
    // copy.
    this.target = null;

    // Nulling each field removes the activity's references to the views, so they can be collected
    // with the old view tree.
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.baseInfoName = null;
    target.specialNiceSpinners = null;
    target.generalNiceSpinners = null;
    target.linearLayouts = null;
    target.editTexts = null;
  }
}
