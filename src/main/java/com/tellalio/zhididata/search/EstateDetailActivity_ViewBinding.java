/*
 * Connects EstateDetailActivity's annotated view fields to the views in its layout, and
 * disconnects them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root view. Each field is filled by a lookup that checks both
 * the view id and the expected type. unbind nulls every field and works only once per binding.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.MyScrollView;
import com.zhidi.library.bannerview.ConvenientBanner;

public class EstateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks a binding that has already been cleared.
   */
  private EstateDetailActivity target;

  @UiThread
  public EstateDetailActivity_ViewBinding(EstateDetailActivity target) {
    // The decor view contains whatever setContentView installed, so this must run after the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstateDetailActivity_ViewBinding(EstateDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type, and puts
    // the quoted field description into the message.
    target.tv_house_detail_baseinfo_name = Utils.findRequiredViewAsType(source, R.id.tv_house_detail_baseinfo_name, "field 'tv_house_detail_baseinfo_name'", TextView.class);
    target.tv_house_detail_baseinfo_location = Utils.findRequiredViewAsType(source, R.id.tv_house_detail_baseinfo_location, "field 'tv_house_detail_baseinfo_location'", TextView.class);
    target.tv_house_detail_baseinfo_region = Utils.findRequiredViewAsType(source, R.id.tv_house_detail_baseinfo_region, "field 'tv_house_detail_baseinfo_region'", TextView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.priceListView = Utils.findRequiredViewAsType(source, R.id.lv_detail_info_price_list, "field 'priceListView'", ListView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.price_photo, "field 'convenientBanner'", ConvenientBanner.class);
    target.ll_detail_info_price_picture = Utils.findRequiredViewAsType(source, R.id.ll_detail_info_price_picture, "field 'll_detail_info_price_picture'", LinearLayout.class);
    // The field name and the layout id differ here: ll_info_price is bound to ll_assess_price.
    target.ll_info_price = Utils.findRequiredViewAsType(source, R.id.ll_assess_price, "field 'll_info_price'", LinearLayout.class);
    target.ll_detail_info_photo = Utils.findRequiredViewAsType(source, R.id.ll_detail_info_photo, "field 'll_detail_info_photo'", LinearLayout.class);
    target.sv_detail_info = Utils.findRequiredViewAsType(source, R.id.sv_detail_info, "field 'sv_detail_info'", MyScrollView.class);
    target.price_trend = Utils.findRequiredViewAsType(source, R.id.chart_price_trend, "field 'price_trend'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstateDetailActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object lives on.
    target.tv_house_detail_baseinfo_name = null;
    target.tv_house_detail_baseinfo_location = null;
    target.tv_house_detail_baseinfo_region = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.priceListView = null;
    target.convenientBanner = null;
    target.ll_detail_info_price_picture = null;
    target.ll_info_price = null;
    target.ll_detail_info_photo = null;
    target.sv_detail_info = null;
    target.price_trend = null;
  }
}
