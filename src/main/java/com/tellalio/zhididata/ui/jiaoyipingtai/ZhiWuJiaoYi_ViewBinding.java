/*
 * Assigns the three title-bar views found in the layout to the matching fields of ZhiWuJiaoYi and
 * nulls them on unbind. ButterKnife.bind in that activity creates this class through the
 * one-argument constructor, which searches the window's decor view.
 */
package com.tellalio.zhididata.ui.jiaoyipingtai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class ZhiWuJiaoYi_ViewBinding implements Unbinder {
  private ZhiWuJiaoYi target;

  @UiThread
  public ZhiWuJiaoYi_ViewBinding(ZhiWuJiaoYi target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiWuJiaoYi_ViewBinding(ZhiWuJiaoYi target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given type,
    // so a renamed id fails at bind time.
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiWuJiaoYi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
  }
}
