/*
 * Binds the views of a FeedBackActivity to its fields by resource id, and later clears them. The
 * constructor looks up each required view under the source view, casts it and assigns it to the
 * matching field. The agree checkbox also gets a checked-change listener that forwards each change
 * to target.onAgreeClick. That view is kept in feedbackAgreeView so that unbind can detach the
 * listener. Call unbind only once; a second call throws.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.NiceSpinner;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Holds the checkbox apart from the target's field so unbind can still reach it to remove the
   * listener after the target's fields are nulled.
   */
  private View feedbackAgreeView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The default source is the window's decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.feedback_type, "field 'niceSpinner'", NiceSpinner.class);
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    // The checkbox is looked up and cast in two steps because the same view is both stored in a
    // field and given a listener; the description names both for the error ButterKnife throws when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.feedback_agree, "field 'feedBackAgree' and method 'onAgreeClick'");
    target.feedBackAgree = Utils.castView(view, R.id.feedback_agree, "field 'feedBackAgree'", CheckBox.class);
    feedbackAgreeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAgreeClick(buttonView, isChecked);
      }
    });
    target.feedbackPhone = Utils.findRequiredViewAsType(source, R.id.feedback_phone, "field 'feedbackPhone'", EditText.class);
    target.phoneLinear = Utils.findRequiredViewAsType(source, R.id.feedback_phone_linear, "field 'phoneLinear'", LinearLayout.class);
    target.feedback_btn = Utils.findRequiredViewAsType(source, R.id.feedback_btn, "field 'feedback_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.niceSpinner = null;
    target.feedbackContent = null;
    target.feedBackAgree = null;
    target.feedbackPhone = null;
    target.phoneLinear = null;
    target.feedback_btn = null;

    ((CompoundButton) feedbackAgreeView).setOnCheckedChangeListener(null);
    feedbackAgreeView = null;
  }
}
