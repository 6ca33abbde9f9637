/*
 * Binding helper for ChangePasswordActivity: it looks up the title bar views, the submit button
 * and the three password fields from a root view, using the decor view when given only the
 * activity, and assigns them to its fields. unbind drops the target and nulls each field, and
 * throws IllegalStateException if called again.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.btn_findback_password = Utils.findRequiredViewAsType(source, R.id.btn_findback_password, "field 'btn_findback_password'", Button.class);
    // listOf keeps argument order, which fixes the indices doSubmit relies on: new password,
    // confirmation, old password. Each lookup reports 'editTexts' as the field name if its view is
    // missing.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_findback_first_pw, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_findback_confirm_password, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_findback_old_pw, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.btn_findback_password = null;
    target.editTexts = null;
  }
}
