/*
 * Wires RegisterActivity's @BindView fields to the views of its layout and releases them again.
 * ButterKnife.bind(activity) builds it from the activity and its window's decor view, and
 * RegisterActivity keeps the returned Unbinder and calls it in onDestroy. Construction must come
 * after setContentView, because every lookup searches the view tree that is already inflated.
 */
package com.tellalio.zhididata;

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
import com.tellalio.zhididata.view.NiceSpinner;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;


    // Each lookup finds the view by id and casts it to the given class. The quoted field name is
    // used in the error raised when the view is missing or of another type.
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);

    target.cityChoice = Utils.findRequiredViewAsType(source, R.id.et_registration_city, "field 'cityChoice'", EditText.class);
    target.industryChoice = Utils.findRequiredViewAsType(source, R.id.tv_registration_industry, "field 'industryChoice'", NiceSpinner.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_registration_phone, "field 'et_phone'", EditText.class);
    target.et_img_code = Utils.findRequiredViewAsType(source, R.id.et_registration_img_code, "field 'et_img_code'", EditText.class);
    target.btn_img_code = Utils.findRequiredViewAsType(source, R.id.btn_registration_getimgcode, "field 'btn_img_code'", ImageView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_registration_code, "field 'et_code'", EditText.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_registration_getcode, "field 'btn_code'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_registration_submit, "field 'btn_submit'", Button.class);
    target.et_first_password = Utils.findRequiredViewAsType(source, R.id.et_registration_first_pw, "field 'et_first_password'", EditText.class);
    target.et_second_password = Utils.findRequiredViewAsType(source, R.id.et_registration_second_pw, "field 'et_second_password'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException. Afterwards every
    // bound field of the activity is null, so code that touches those views later fails on null.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;

    target.cityChoice = null;
    target.industryChoice = null;
    target.et_phone = null;
    target.et_img_code = null;
    target.btn_img_code = null;
    target.et_code = null;
    target.btn_code = null;
    target.btn_submit = null;
    target.et_first_password = null;
    target.et_second_password = null;
  }
}
