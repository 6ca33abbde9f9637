/*
 * Connects each view field of ZhuanYeRenShiXiangQingActivity to its view by id.
 * ButterKnife.bind(this) in onCreate reaches the one-argument constructor, which uses the window's
 * decor view as the root. Each lookup throws if the id is missing or the view has another type, so
 * a layout that drops one of these ids fails at bind time rather than later. unbind sets every
 * bound field back to null and may be called only once.
 */
package com.tellalio.zhididata.ui.zaixianzixun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.LinearLayoutView;
import com.tellalio.zhididata.view.NiceSpinner;

public class ZhuanYeRenShiXiangQingActivity_ViewBinding implements Unbinder {
  private ZhuanYeRenShiXiangQingActivity target;

  @UiThread
  public ZhuanYeRenShiXiangQingActivity_ViewBinding(ZhuanYeRenShiXiangQingActivity target) {
    // The decor view contains the whole content set by setContentView, so ids anywhere in that
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanYeRenShiXiangQingActivity_ViewBinding(ZhuanYeRenShiXiangQingActivity target,
      View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_zhuanyerenshi_detail_email, "field 'll_email'", LinearLayout.class);
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.ns_sex, "field 'niceSpinner'", NiceSpinner.class);
    target.gjs_photo = Utils.findRequiredViewAsType(source, R.id.iv_gjs_photo, "field 'gjs_photo'", ImageView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.iv_gjs_call, "field 'call'", ImageView.class);
    target.sendMsg = Utils.findRequiredViewAsType(source, R.id.iv_send_msg, "field 'sendMsg'", ImageView.class);
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resizeLayout, "field 'resizeLayout'", LinearLayoutView.class);
    target.ll_hearder = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_hearder'", LinearLayout.class);
    // List order here fixes the indices the activity uses. For example, textViews.get(0) is the
    // name view, and editTexts index 1 is the phone input that is checked by isMobileNO and paired
    // with fields[1].
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_gjs_name, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gjs_zw, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gjs_email, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zhuanyerenshi_detail_zhengshu, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zhuanyerenshi_detail_jianjie, "field 'textViews'", TextView.class));
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_name, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_message, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanYeRenShiXiangQingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.ll_email = null;
    target.niceSpinner = null;
    target.gjs_photo = null;
    target.call = null;
    target.sendMsg = null;
    target.resizeLayout = null;
    target.ll_hearder = null;
    // Any activity code that reads these lists after onDestroy gets null.
    target.textViews = null;
    target.editTexts = null;
  }
}
