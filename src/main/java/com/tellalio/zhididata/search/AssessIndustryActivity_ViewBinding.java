/*
 * Binds AssessIndustryActivity's annotated fields to the views with matching ids and clears them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * looks up each id under source and casts it, failing when a view is missing or has the wrong
 * type. unbind nulls the stored target before it clears the fields, so a second call throws.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.NiceSpinner;

public class AssessIndustryActivity_ViewBinding implements Unbinder {
    private AssessIndustryActivity target;

    @UiThread
    public AssessIndustryActivity_ViewBinding(AssessIndustryActivity target) {
        // The decor view is the window's root, so ids anywhere in the content layout are found;
        // the activity binds after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssessIndustryActivity_ViewBinding(AssessIndustryActivity target, View source) {
        this.target = target;

        target.et_building_structure = Utils.findRequiredViewAsType(source, R.id.et_building_structure, "field 'et_building_structure'", EditText.class);
        target.jianZhuJieGou = Utils.findRequiredViewAsType(source, R.id.ns_building_structure, "field 'jianZhuJieGou'", NiceSpinner.class);
        target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
        target.land_name = Utils.findRequiredViewAsType(source, R.id.tv_industry_land_name, "field 'land_name'", TextView.class);
        // The three lists follow the id order of the activity's BindViews annotations, which its
        // code relies on: editTexts index 1 and 2 are the date fields, and imageViews holds both
        // date icons followed by the assess button.
        target.editTexts = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.et_industry_land_area, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_industry_land_expiration_date, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_industry_land_assess_date, "field 'editTexts'", EditText.class));
        target.fczks = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.et_building_area, "field 'fczks'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_industry_land_assess_used_years, "field 'fczks'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_industry_land_assess_average_floors, "field 'fczks'", EditText.class));
        target.imageViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.iv_expiration_date, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_assess_date, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_assess, "field 'imageViews'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        AssessIndustryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the activity keeps no view references after unbinding.
        target.et_building_structure = null;
        target.jianZhuJieGou = null;
        target.tv_titlebar_title = null;
        target.iv_back = null;
        target.iv_icon = null;
        target.land_name = null;
        target.editTexts = null;
        target.fczks = null;
        target.imageViews = null;
    }
}
