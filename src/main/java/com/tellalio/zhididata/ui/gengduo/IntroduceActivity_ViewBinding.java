/*
 * Binds eight required views of an IntroduceActivity to its fields by resource id, and unbind
 * later clears them. No listeners are registered here; the activity sets its own click listeners
 * after binding. A missing or wrongly typed view makes the lookup throw, naming the field in the
 * description string.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    // The default source is the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target, View source) {
    // Kept so unbind can reach the same instance and clear its fields.
    this.target = target;

    target.introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'introduce'", TextView.class);
    target.dianHua = Utils.findRequiredViewAsType(source, R.id.tv_introduce_dianhua1, "field 'dianHua'", TextView.class);
    target.dianHua2 = Utils.findRequiredViewAsType(source, R.id.tv_introduce_dianhua2, "field 'dianHua2'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.tv_introduce_email, "field 'email'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.tv_introduce_location, "field 'location'", TextView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introduce = null;
    target.dianHua = null;
    target.dianHua2 = null;
    target.email = null;
    target.location = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
  }
}
