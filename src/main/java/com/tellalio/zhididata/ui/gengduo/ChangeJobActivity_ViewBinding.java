/*
 * Binding helper for ChangeJobActivity: the one-argument constructor uses the window's decor view
 * as the lookup root, so it finds views only after setContentView, and the two-argument one
 * assigns each annotated field from that root. unbind clears the target reference first, then
 * nulls every field; a second call throws IllegalStateException.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.NiceSpinner;

public class ChangeJobActivity_ViewBinding implements Unbinder {
  private ChangeJobActivity target;

  @UiThread
  public ChangeJobActivity_ViewBinding(ChangeJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeJobActivity_ViewBinding(ChangeJobActivity target, View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    // The industry picker is looked up as NiceSpinner; a layout declaring another view type at
    // this id makes the lookup throw.
    target.industryChoice = Utils.findRequiredViewAsType(source, R.id.tv_registration_industry, "field 'industryChoice'", NiceSpinner.class);
    target.btn_findback_job = Utils.findRequiredViewAsType(source, R.id.btn_findback_job, "field 'btn_findback_job'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeJobActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.industryChoice = null;
    target.btn_findback_job = null;
  }
}
