/*
 * Binds eight views from a ZhouKanPingLunActivity layout into the activity's fields by id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's
 * window. The two-argument constructor searches any given root. Every lookup is required, so a
 * missing id or a view of another class throws while binding, not later on first use.
 */
package com.tellalio.zhididata.ui.shichangfenxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.LinearLayoutView;

public class ZhouKanPingLunActivity_ViewBinding implements Unbinder {
  private ZhouKanPingLunActivity target;

  @UiThread
  public ZhouKanPingLunActivity_ViewBinding(ZhouKanPingLunActivity target) {
    // The decor view is the window's root, so this only finds the views once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhouKanPingLunActivity_ViewBinding(ZhouKanPingLunActivity target, View source) {
    this.target = target;

    target.et_pinglun = Utils.findRequiredViewAsType(source, R.id.et_pinglun, "field 'et_pinglun'", EditText.class);
    target.lv_pinglun = Utils.findRequiredViewAsType(source, R.id.lv_pinglun, "field 'lv_pinglun'", ListView.class);
    target.iv_commit_content = Utils.findRequiredViewAsType(source, R.id.iv_commit_content, "field 'iv_commit_content'", ImageView.class);
    target.tv_pinglunshu = Utils.findRequiredViewAsType(source, R.id.tv_pinglunshu, "field 'tv_pinglunshu'", TextView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    // Field names need not match ids: iv_back and iv_icon come from the titlebar ids, and the
    // quoted text only appears in error messages.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resizeLayout, "field 'resizeLayout'", LinearLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhouKanPingLunActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views it no longer shows.
    target.et_pinglun = null;
    target.lv_pinglun = null;
    target.iv_commit_content = null;
    target.tv_pinglunshu = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.resizeLayout = null;
  }
}
