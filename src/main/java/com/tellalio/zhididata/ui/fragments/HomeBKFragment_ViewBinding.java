/*
 * Binds HomeBKFragment's list view from the given root view and clears it on unbind;
 * findRequiredViewAsType throws if the id is missing or has another type, and a second unbind
 * throws IllegalStateException.
 */
package com.tellalio.zhididata.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class HomeBKFragment_ViewBinding implements Unbinder {
  private HomeBKFragment target;

  @UiThread
  public HomeBKFragment_ViewBinding(HomeBKFragment target, View source) {
    this.target = target;

    target.bk_list = Utils.findRequiredViewAsType(source, R.id.bk_list, "field 'bk_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBKFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bk_list = null;
  }
}
