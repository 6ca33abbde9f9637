/*
 * Binds four required views of a MoreMainFragment to its fields, looked up under the root view
 * passed in. Only this two-argument constructor exists, because a fragment has no window to
 * default to; the fragment passes its inflated root. unbind clears the same four fields and may
 * run only once.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class MoreMainFragment_ViewBinding implements Unbinder {
  private MoreMainFragment target;

  @UiThread
  public MoreMainFragment_ViewBinding(MoreMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type, naming the field in the
    // message.
    target.moreMain = Utils.findRequiredViewAsType(source, R.id.lv_more_main, "field 'moreMain'", ListView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreMainFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreMain = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
  }
}
