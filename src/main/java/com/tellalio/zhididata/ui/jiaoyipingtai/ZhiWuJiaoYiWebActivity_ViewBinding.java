/*
 * Wires ZhiWuJiaoYiWebActivity's WebView and three title-bar views to its fields and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * throws if the id is missing or the view has another type. The WebView id comes from the
 * library's R class, while the title-bar ids come from the app's R class, so both resource sets
 * must be present in the layout.
 */
package com.tellalio.zhididata.ui.jiaoyipingtai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhidi.library.R;

public class ZhiWuJiaoYiWebActivity_ViewBinding implements Unbinder {
  private ZhiWuJiaoYiWebActivity target;

  @UiThread
  public ZhiWuJiaoYiWebActivity_ViewBinding(ZhiWuJiaoYiWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiWuJiaoYiWebActivity_ViewBinding(ZhiWuJiaoYiWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, com.fenberix.realeatateinfomobile.activity.R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, com.fenberix.realeatateinfomobile.activity.R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, com.fenberix.realeatateinfomobile.activity.R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiWuJiaoYiWebActivity target = this.target;
    // A second unbind throws, because the first one nulled target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
  }
}
