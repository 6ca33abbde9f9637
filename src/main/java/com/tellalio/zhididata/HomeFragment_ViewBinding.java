/*
 * Binds HomeFragment to the views of its inflated root and detaches it again on unbind. The
 * constructor must run after the layout exists, because each lookup is a required one that throws
 * if its id is missing from source or has the wrong type. unbind must run once, when the view goes
 * away. It clears every field the constructor set, so the fragment keeps no views of a dead
 * layout. The six click views are kept here only so that unbind can take their listeners off.
 */
package com.tellalio.zhididata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.MyScrollView;
import com.zhidi.library.bannerview.ConvenientBanner;

/**
 * Fills HomeFragment's view fields from the root view it inflated, and wires the six shortcut
 * views to their click methods. There is no one-argument constructor, so the fragment passes that
 * root in.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-unbound mark.
   */
  private HomeFragment target;

  /**
   * Kept so that unbind can clear the listener set on this view; the five view fields below serve
   * the same purpose for their own views.
   */
  private View fastView;

  private View residencyView;

  private View landView;

  private View personView;

  private View analysedView;

  private View unresidencyView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when R.id.home_ad is missing or not
    // a ConvenientBanner, so a layout change shows which binding broke.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_ad, "field 'convenientBanner'", ConvenientBanner.class);
    target.iv_titlebar_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_titlebar_icon'", ImageView.class);
    target.bkMore = Utils.findRequiredViewAsType(source, R.id.iv_bk_more, "field 'bkMore'", ImageView.class);
    target.zyrsMore = Utils.findRequiredViewAsType(source, R.id.iv_zyrs_more, "field 'zyrsMore'", ImageView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'city'", TextView.class);
    target.bk = Utils.findRequiredViewAsType(source, R.id.bk_content, "field 'bk'", ViewPager.class);
    target.zyrs = Utils.findRequiredViewAsType(source, R.id.gv_zyrs, "field 'zyrs'", GridView.class);
    target.ll_zyrs = Utils.findRequiredViewAsType(source, R.id.ll_home_zyrs, "field 'll_zyrs'", LinearLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.home_scrollview, "field 'myScrollView'", MyScrollView.class);
    // Each click runs through a debouncing listener, so one quick double tap opens one screen.
    view = Utils.findRequiredView(source, R.id.fast, "method 'fast'");
    // Stored before the listener is attached so that unbind can reach this view again.
    fastView = view;
    // The constructor parameter target is final so the anonymous listener can capture it; the
    // listener calls the fragment directly, not through this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0, the clicked view, is ignored because fast takes no argument.
        target.fast();
      }
    });
    view = Utils.findRequiredView(source, R.id.residency, "method 'residency'");
    residencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.residency();
      }
    });
    view = Utils.findRequiredView(source, R.id.land, "method 'land'");
    landView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.land();
      }
    });
    view = Utils.findRequiredView(source, R.id.person, "method 'person'");
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.person();
      }
    });
    view = Utils.findRequiredView(source, R.id.analysed, "method 'analysed'");
    analysedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.analysed();
      }
    });
    view = Utils.findRequiredView(source, R.id.unresidency, "method 'unresidency'");
    unresidencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unresidency();
      }
    });
    // The list order fixes the indices HomeFragment uses: 0 weekly, 1 land notices, 2 assets.
    target.bk_tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_search_zk, "field 'bk_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_search_zpg, "field 'bk_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_search_zc, "field 'bk_tvs'", TextView.class));
    // Uses the same id order as bk_tvs, so index i here pairs with text i there.
    target.bk_lines = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_search_zk, "field 'bk_lines'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_search_zpg, "field 'bk_lines'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_search_zc, "field 'bk_lines'", ImageView.class));
    // The third id is R.id.rl_search_office; its place in the call, not its name, gives it index
    // 2.
    target.rl_bks = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rl_search_zk, "field 'rl_bks'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_search_zpg, "field 'rl_bks'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_search_office, "field 'rl_bks'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, because the field is cleared next and the fragment's fields still
    // have to be nulled through it.
    HomeFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so a second call hits the check above even if a later step
    // throws.
    this.target = null;

    // Nulls each view field the constructor filled, so the fragment holds no views after its
    // layout is gone.
    target.convenientBanner = null;
    target.iv_titlebar_icon = null;
    target.bkMore = null;
    target.zyrsMore = null;
    target.city = null;
    target.bk = null;
    target.zyrs = null;
    target.ll_zyrs = null;
    target.myScrollView = null;
    target.bk_tvs = null;
    target.bk_lines = null;
    target.rl_bks = null;

    // The listeners hold target, so they are removed to keep the views from holding the fragment.
    fastView.setOnClickListener(null);
    // The view reference is dropped too, so this binding does not keep the old layout reachable.
    fastView = null;
    residencyView.setOnClickListener(null);
    residencyView = null;
    landView.setOnClickListener(null);
    landView = null;
    personView.setOnClickListener(null);
    personView = null;
    analysedView.setOnClickListener(null);
    analysedView = null;
    unresidencyView.setOnClickListener(null);
    unresidencyView = null;
  }
}
