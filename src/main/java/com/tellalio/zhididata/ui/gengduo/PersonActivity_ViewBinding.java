/*
 * Binds eight single required views and a two-view list of a PersonActivity to its fields by
 * resource id. The list is built from the username view and then the job view, and the activity
 * relies on that order when it indexes 0 and 1. No listeners are registered here; the activity
 * sets its own click listeners. unbind clears every field, including the list, and may run only
 * once.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    // The default source is the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target, View source) {
    this.target = target;

    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", ImageView.class);
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.iv_person_changepassword, "field 'changePassword'", ImageView.class);
    target.changeJob = Utils.findRequiredViewAsType(source, R.id.iv_person_changejob, "field 'changeJob'", ImageView.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.ll_changejob = Utils.findRequiredViewAsType(source, R.id.ll_changejob, "field 'll_changejob'", LinearLayout.class);
    // The argument order fixes the list indexes: tv_person_username becomes element 0 and
    // tv_person_job becomes element 1.
    target.userInfoes = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_person_username, "field 'userInfoes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_person_job, "field 'userInfoes'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.btnExit = null;
    target.changePassword = null;
    target.changeJob = null;
    target.llPassword = null;
    target.ll_changejob = null;
    // Clearing the list field drops the activity's reference to both text views at once.
    target.userInfoes = null;
  }
}
