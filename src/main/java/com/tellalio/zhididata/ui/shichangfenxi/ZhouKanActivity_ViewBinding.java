/*
 * Looks up the title bar, the progress row and the list view of ZhouKanActivity in the window's
 * decor view and assigns them to its fields; unbind nulls the five fields again. Each lookup
 * throws if the id is missing or the view has another type, so a layout that drops report_progress
 * or lv_zk fails as soon as the activity binds.
 */
package com.tellalio.zhididata.ui.shichangfenxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class ZhouKanActivity_ViewBinding implements Unbinder {
  private ZhouKanActivity target;

  @UiThread
  public ZhouKanActivity_ViewBinding(ZhouKanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhouKanActivity_ViewBinding(ZhouKanActivity target, View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.report_progress = Utils.findRequiredViewAsType(source, R.id.report_progress, "field 'report_progress'", LinearLayout.class);
    target.lv_zk = Utils.findRequiredViewAsType(source, R.id.lv_zk, "field 'lv_zk'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhouKanActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.report_progress = null;
    target.lv_zk = null;
  }
}
