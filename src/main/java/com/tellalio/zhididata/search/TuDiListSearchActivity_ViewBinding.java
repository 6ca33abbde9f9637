/*
 * Butter Knife binding for TuDiListSearchActivity: it looks up the title text, title icon, back
 * view and result list in the root view and assigns them to the activity's fields, and unbind sets
 * them back to null.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.LoadMoreListView;

public class TuDiListSearchActivity_ViewBinding implements Unbinder {
  private TuDiListSearchActivity target;

  @UiThread
  public TuDiListSearchActivity_ViewBinding(TuDiListSearchActivity target) {
    // The single-argument form searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuDiListSearchActivity_ViewBinding(TuDiListSearchActivity target, View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_titlebar_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_titlebar_icon'", ImageView.class);
    // The back view is stored as a plain View, so no type cast is checked.
    target.iv_titlebar_back = Utils.findRequiredView(source, R.id.iv_titlebar_back, "field 'iv_titlebar_back'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_search_listview, "field 'listview'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuDiListSearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_titlebar_icon = null;
    target.iv_titlebar_back = null;
    target.listview = null;
  }
}
