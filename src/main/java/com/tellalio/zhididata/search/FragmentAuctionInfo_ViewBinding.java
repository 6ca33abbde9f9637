/*
 * Links FragmentAuctionInfo's title and list fields to views found by id under the given root, and
 * clears them again on unbind.
 */
package com.tellalio.zhididata.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class FragmentAuctionInfo_ViewBinding implements Unbinder {
  private FragmentAuctionInfo target;

  @UiThread
  public FragmentAuctionInfo_ViewBinding(FragmentAuctionInfo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found has another type.
    target.iv_auction_title = Utils.findRequiredViewAsType(source, R.id.iv_auction_title, "field 'iv_auction_title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_base_info_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAuctionInfo target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_auction_title = null;
    target.listView = null;
  }
}
