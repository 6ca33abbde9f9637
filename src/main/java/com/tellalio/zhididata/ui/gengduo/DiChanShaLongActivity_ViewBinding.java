/*
 * Binds the list screen's title bar, progress layout and list view to the activity's fields by
 * looking up each id inside a given view. Every lookup is required, so a layout that lacks one of
 * these ids fails at bind time. unbind nulls the same five fields.
 */
package com.tellalio.zhididata.ui.gengduo;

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

public class DiChanShaLongActivity_ViewBinding implements Unbinder {
  private DiChanShaLongActivity target;

  @UiThread
  public DiChanShaLongActivity_ViewBinding(DiChanShaLongActivity target) {
    // Searches from the activity's decor view, so the layout must already be set; onCreate calls
    // ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiChanShaLongActivity_ViewBinding(DiChanShaLongActivity target, View source) {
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
    DiChanShaLongActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.report_progress = null;
    target.lv_zk = null;
  }
}
