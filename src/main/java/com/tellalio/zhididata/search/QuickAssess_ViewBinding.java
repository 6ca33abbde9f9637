/*
 * Wires QuickAssess to its layout. The constructor finds each required view, stores it in the
 * activity's fields and attaches debounced click listeners that call back into the activity;
 * unbind reverses all of this. The three edit texts are listed in the order et_lh, et_mj, et_th,
 * and QuickAssess relies on that order for its index-based parameter names and for the unit-number
 * check at index 2.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.NiceSpinner;

public class QuickAssess_ViewBinding implements Unbinder {
  private QuickAssess target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them.
   */
  private View wuYeMingChengView;

  private View titlebarBackView;

  private View assessView;

  /**
   * Looks views up from the window's decor view, so the layout must already be set or the required
   * lookups fail.
   */
  @UiThread
  public QuickAssess_ViewBinding(QuickAssess target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickAssess_ViewBinding(final QuickAssess target, View source) {
    this.target = target;

    View view;
    // The name field is both stored in the activity and made clickable, so its view is also kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.et_wuyemingcheng, "field 'et_wuyemingcheng' and method 'showSearchDialog'");
    target.et_wuyemingcheng = Utils.castView(view, R.id.et_wuyemingcheng, "field 'et_wuyemingcheng'", TextView.class);
    wuYeMingChengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchDialog();
      }
    });
    target.assess_type = Utils.findRequiredViewAsType(source, R.id.et_assess_type, "field 'assess_type'", NiceSpinner.class);
    target.priceListView = Utils.findRequiredViewAsType(source, R.id.lv_detail_info_price_list, "field 'priceListView'", ListView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.ll_assess_price = Utils.findRequiredViewAsType(source, R.id.ll_assess_price, "field 'll_assess_price'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'back'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_assess, "method 'assess'");
    assessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assess();
      }
    });
    // The order here fixes the indices QuickAssess uses.
    target.editTexts = Utils.listOf(
        Utils.<EditText>findRequiredViewAsType(source, R.id.et_lh, "field 'editTexts'", EditText.class),
        Utils.<EditText>findRequiredViewAsType(source, R.id.et_mj, "field 'editTexts'", EditText.class),
        Utils.<EditText>findRequiredViewAsType(source, R.id.et_th, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAssess target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_wuyemingcheng = null;
    target.assess_type = null;
    target.priceListView = null;
    target.tv_titlebar_title = null;
    target.iv_icon = null;
    target.ll_assess_price = null;
    target.editTexts = null;

    // Listeners are removed so the views no longer reference the activity.
    wuYeMingChengView.setOnClickListener(null);
    wuYeMingChengView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    assessView.setOnClickListener(null);
    assessView = null;
  }
}
