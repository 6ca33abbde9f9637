/*
 * Assigns the detail screen's pager, two tab areas, title bar views and two underline images from
 * the decor view, and nulls them on unbind. Each lookup is required, so a layout missing any id
 * fails at bind time instead of leaving a field null.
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

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the decor view, so setContentView must already have run, as it has in the activity's
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.baseInfo = Utils.findRequiredViewAsType(source, R.id.rl_detail_baseinfo, "field 'baseInfo'", RelativeLayout.class);
    target.assessPrice = Utils.findRequiredViewAsType(source, R.id.rl_detail__assessprice, "field 'assessPrice'", RelativeLayout.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.baseInfo_line = Utils.findRequiredViewAsType(source, R.id.iv_detail_baseinfo_line, "field 'baseInfo_line'", ImageView.class);
    target.detail_assess_line = Utils.findRequiredViewAsType(source, R.id.iv_detail_assess_line, "field 'detail_assess_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target on the first call makes any second unbind throw rather than clearing the
    // fields again.
    this.target = null;

    // The activity may already have set this to null when back was tapped. Assigning null again
    // changes nothing.
    target.mViewPager = null;
    target.baseInfo = null;
    target.assessPrice = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.baseInfo_line = null;
    target.detail_assess_line = null;
  }
}
