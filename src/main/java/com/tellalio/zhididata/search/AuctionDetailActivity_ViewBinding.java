/*
 * Looks up the activity's pager, title bar views, four tab areas and four underline images from
 * the decor view, assigns them to its fields, and nulls them all on unbind. The four underline ids
 * go into one list in tab order, and the activity indexes that list by page position. Each lookup
 * is required, so a layout missing any of these ids fails at bind time instead of leaving a field
 * null.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class AuctionDetailActivity_ViewBinding implements Unbinder {
  private AuctionDetailActivity target;

  @UiThread
  public AuctionDetailActivity_ViewBinding(AuctionDetailActivity target) {
    // Uses the decor view, so setContentView must run first, as it does in the activity's
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionDetailActivity_ViewBinding(AuctionDetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.land_info = Utils.findRequiredViewAsType(source, R.id.rl_land_info, "field 'land_info'", RelativeLayout.class);
    target.land_gh = Utils.findRequiredViewAsType(source, R.id.rl_land_gh, "field 'land_gh'", RelativeLayout.class);
    target.land_jy = Utils.findRequiredViewAsType(source, R.id.rl_land_jy, "field 'land_jy'", RelativeLayout.class);
    target.land_qt = Utils.findRequiredViewAsType(source, R.id.rl_land_qt, "field 'land_qt'", RelativeLayout.class);
    // Argument order fixes the list indexes: 0 is the info line, 1 gh, 2 jy and 3 qt, matching
    // pages 0 to 3.
    target.lines = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_land_info_line, "field 'lines'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_land_gh_line, "field 'lines'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_land_jy_line, "field 'lines'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_land_qt_line, "field 'lines'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionDetailActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.land_info = null;
    target.land_gh = null;
    target.land_jy = null;
    target.land_qt = null;
    target.lines = null;
  }
}
