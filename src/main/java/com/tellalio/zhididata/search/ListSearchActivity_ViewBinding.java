/*
 * Connects ListSearchActivity's title bar and list fields to views found by id, either under a
 * given root or under the activity window's decor view, and clears them on unbind.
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
import com.zhidi.library.sectionview.PinnedSectionListView;

public class ListSearchActivity_ViewBinding implements Unbinder {
  private ListSearchActivity target;

  @UiThread
  public ListSearchActivity_ViewBinding(ListSearchActivity target) {
    // Searching the decor view covers the whole content that the activity set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListSearchActivity_ViewBinding(ListSearchActivity target, View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_titlebar_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_titlebar_icon'", ImageView.class);
    // The back control is bound as a plain View, so any view type with that id is accepted.
    target.iv_titlebar_back = Utils.findRequiredView(source, R.id.iv_titlebar_back, "field 'iv_titlebar_back'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_search_listview, "field 'listview'", PinnedSectionListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSearchActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_titlebar_icon = null;
    target.iv_titlebar_back = null;
    target.listview = null;
  }
}
