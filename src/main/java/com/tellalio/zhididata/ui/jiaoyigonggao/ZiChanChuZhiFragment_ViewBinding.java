/*
 * ButterKnife binding for ZiChanChuZhiFragment: the constructor looks up the list and the
 * placeholder image in the source view and writes them into the fragment's fields. unbind clears
 * those fields and forgets the target, so a binding can be released only once.
 */
package com.tellalio.zhididata.ui.jiaoyigonggao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class ZiChanChuZhiFragment_ViewBinding implements Unbinder {
  private ZiChanChuZhiFragment target;

  @UiThread
  public ZiChanChuZhiFragment_ViewBinding(ZiChanChuZhiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.lv_zccz = Utils.findRequiredViewAsType(source, R.id.lv_zccz, "field 'lv_zccz'", ListView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.iv_no_gonggao, "field 'noResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiChanChuZhiFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_zccz = null;
    target.noResult = null;
  }
}
