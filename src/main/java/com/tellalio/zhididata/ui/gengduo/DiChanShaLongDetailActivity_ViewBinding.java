/*
 * Binds the sign-up screen's views to the activity's fields, including two ordered lists: the
 * three salon text views and the three input fields. Every lookup is required, so a missing id
 * fails at bind time. unbind clears every bound field and throws IllegalStateException on a second
 * call.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class DiChanShaLongDetailActivity_ViewBinding implements Unbinder {
  private DiChanShaLongDetailActivity target;

  @UiThread
  public DiChanShaLongDetailActivity_ViewBinding(DiChanShaLongDetailActivity target) {
    // Searches from the decor view, so this must run after setContentView has installed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiChanShaLongDetailActivity_ViewBinding(DiChanShaLongDetailActivity target, View source) {
    this.target = target;

    target.shangLongBaoMing = Utils.findRequiredViewAsType(source, R.id.iv_shalong_bm, "field 'shangLongBaoMing'", ImageView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    // Listed as title, position, time; DiChanShaLongDetailActivity.initData writes to indices 0, 1
    // and 2 in that order.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_shalong_title, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_shalong_position, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_shalong_time, "field 'textViews'", TextView.class));
    // Listed as name, head-count, phone; the sign-up request reads indices 0, 1 and 2 as username,
    // numOfPeople and phone.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_shalong_number, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_shalong_phone, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DiChanShaLongDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shangLongBaoMing = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.textViews = null;
    target.editTexts = null;
  }
}
