/*
 * Fills the fragment's list field from the inflated layout when ButterKnife.bind(this, viewRoot)
 * runs, and clears the field again on unbind.
 */
package com.tellalio.zhididata.ui.zaixianzixun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class ZhuanYeRenShiFragment_ViewBinding implements Unbinder {
  private ZhuanYeRenShiFragment target;

  @UiThread
  public ZhuanYeRenShiFragment_ViewBinding(ZhuanYeRenShiFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks lv_zhuanyerenshi or if that view is not a ListView.
    target.lv_zhuanyerenshi = Utils.findRequiredViewAsType(source, R.id.lv_zhuanyerenshi, "field 'lv_zhuanyerenshi'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanYeRenShiFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_zhuanyerenshi = null;
  }
}
