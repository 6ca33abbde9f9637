/*
 * Butter Knife binding for SearchResidency: it fills the title text, title icon and floating
 * search button fields, routes taps on that button to searchDialog and on the back view to back,
 * and unbind clears the fields and detaches both listeners.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class SearchResidency_ViewBinding implements Unbinder {
  private SearchResidency target;

  private View faSearchView;

  private View titlebarBackView;

  @UiThread
  public SearchResidency_ViewBinding(SearchResidency target) {
    // Without a root view, lookups run over the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResidency_ViewBinding(final SearchResidency target, View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_titlebar_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_titlebar_icon'", ImageView.class);
    View view;
    // One lookup serves both the fa_search field and its click handler; castView then checks that
    // the view is a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.fa_search, "field 'fa_search' and method 'searchDialog'");
    target.fa_search = Utils.castView(view, R.id.fa_search, "field 'fa_search'", FloatingActionButton.class);
    // The raw views are kept so unbind can remove their listeners.
    faSearchView = view;
    // The debouncing listener ignores taps that arrive in quick succession.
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
    SearchResidency target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_titlebar_icon = null;
    target.fa_search = null;

    faSearchView.setOnClickListener(null);
    faSearchView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
