/*
 * Fills the dialog's list and image fields from the window's view tree, and clears them again on
 * unbind.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class AssessZhuZhaiResultDialog_ViewBinding implements Unbinder {
  private AssessZhuZhaiResultDialog target;

  @UiThread
  public AssessZhuZhaiResultDialog_ViewBinding(AssessZhuZhaiResultDialog target) {
    // Uses the decor view as the source, so the content view must already be set, as the dialog's
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessZhuZhaiResultDialog_ViewBinding(AssessZhuZhaiResultDialog target, View source) {
    this.target = target;

    target.lv_assess_result_list = Utils.findRequiredViewAsType(source, R.id.lv_assess_result_list, "field 'lv_assess_result_list'", ListView.class);
    target.wtpg = Utils.findRequiredViewAsType(source, R.id.iv_wtpg, "field 'wtpg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessZhuZhaiResultDialog target = this.target;
    // Clearing target on the first call makes a second unbind throw. The dialog avoids this by
    // nulling its Unbinder after one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_assess_result_list = null;
    target.wtpg = null;
  }
}
