/*
 * Fills FragmentBaseInfo's baseInfoViews with three ListViews looked up by id under the given
 * root, and sets that field to null on unbind.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class FragmentBaseInfo_ViewBinding implements Unbinder {
  private FragmentBaseInfo target;

  @UiThread
  public FragmentBaseInfo_ViewBinding(FragmentBaseInfo target, View source) {
    this.target = target;

    // The list order of info1, info2 and info3 is what initBaseInfo relies on when it indexes 0, 1
    // and 2.
    target.baseInfoViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.lv_base_info1_list, "field 'baseInfoViews'", ListView.class),
        Utils.findRequiredViewAsType(source, R.id.lv_base_info2_list, "field 'baseInfoViews'", ListView.class),
        Utils.findRequiredViewAsType(source, R.id.lv_base_info3_list, "field 'baseInfoViews'", ListView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBaseInfo target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseInfoViews = null;
  }
}
