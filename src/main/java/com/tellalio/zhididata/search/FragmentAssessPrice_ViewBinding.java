/*
 * Connects FragmentAssessPrice's annotated view fields to the views under a given root, which the
 * fragment passes as its viewRoot. A new binding is made on every onCreateView, and each one is
 * released by the fragment's onDestroyView. Lookups check both the id and the view type. unbind
 * nulls the fields and can run only once.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.MyScrollView;
import com.zhidi.library.bannerview.ConvenientBanner;

public class FragmentAssessPrice_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets the check below reject a second call.
   */
  private FragmentAssessPrice target;

  @UiThread
  public FragmentAssessPrice_ViewBinding(FragmentAssessPrice target, View source) {
    this.target = target;

    // Throws if the id is missing under the source root or the view has a different type, and
    // names the field in the message.
    target.priceListView = Utils.findRequiredViewAsType(source, R.id.lv_detail_info_price_list, "field 'priceListView'", ListView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.price_photo, "field 'convenientBanner'", ConvenientBanner.class);
    target.bt_detail_info_assess = Utils.findRequiredViewAsType(source, R.id.bt_detail_info_assess, "field 'bt_detail_info_assess'", ImageView.class);
    target.price_trend = Utils.findRequiredViewAsType(source, R.id.chart_price_trend, "field 'price_trend'", WebView.class);
    target.ll_detail_info_price_picture = Utils.findRequiredViewAsType(source, R.id.ll_detail_info_price_picture, "field 'll_detail_info_price_picture'", LinearLayout.class);
    target.ll_detail_info_photo = Utils.findRequiredViewAsType(source, R.id.ll_detail_info_photo, "field 'll_detail_info_photo'", LinearLayout.class);
    target.sv_detail_info = Utils.findRequiredViewAsType(source, R.id.sv_detail_info, "field 'sv_detail_info'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAssessPrice target = this.target;
    // Fails on a repeated unbind instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceListView = null;
    target.convenientBanner = null;
    target.bt_detail_info_assess = null;
    target.price_trend = null;
    target.ll_detail_info_price_picture = null;
    target.ll_detail_info_photo = null;
    target.sv_detail_info = null;
  }
}
