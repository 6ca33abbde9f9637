/*
 * Butter Knife binding for SearchLandActivity: it stores the title text and icon in the activity's
 * fields, wires the floating search button to searchDialog and the back button to back, and keeps
 * both button views so unbind can detach their listeners.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class SearchLandActivity_ViewBinding implements Unbinder {
  private SearchLandActivity target;

  private View faSearchView;

  private View titlebarBackView;

  @UiThread
  public SearchLandActivity_ViewBinding(SearchLandActivity target) {
    // With no root given, lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLandActivity_ViewBinding(final SearchLandActivity target, View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_titlebar_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_titlebar_icon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fa_search, "method 'searchDialog'");
    faSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'back'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLandActivity target = this.target;
    // Only one unbind is allowed; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_titlebar_icon = null;

    // Removing the listeners drops their references back to the activity.
    faSearchView.setOnClickListener(null);
    faSearchView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
