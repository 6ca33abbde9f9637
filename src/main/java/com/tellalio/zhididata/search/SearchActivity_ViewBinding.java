/*
 * Wires SearchActivity to its layout. It finds the title text and icon, then attaches debounced
 * click listeners that route the back button and the three tabs to the activity's methods; unbind
 * clears the fields and detaches every listener. The tab views are not stored on the activity,
 * which looks them up itself by ID in initSecondaryMenu.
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View titlebarBackView;

  private View searchCommercialView;

  private View searchOfficeView;

  private View searchLandView;

  /**
   * Looks views up from the window's decor view, so the content view must be set first or the
   * required lookups fail.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_titlebar_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_titlebar_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'back'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_commercial, "method 'searchCommercial'");
    searchCommercialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCommercial();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_office, "method 'searchOffice'");
    searchOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOffice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_land, "method 'searchLand'");
    searchLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchLand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_titlebar_icon = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    searchCommercialView.setOnClickListener(null);
    searchCommercialView = null;
    searchOfficeView.setOnClickListener(null);
    searchOfficeView = null;
    searchLandView.setOnClickListener(null);
    searchLandView = null;
  }
}
