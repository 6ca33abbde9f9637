/*
 * Binds the activity's view fields by looking up each id under a root view and casting it to the
 * field's type, and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as that root, so it must run after setContentView. Unbinding works only once: target
 * is taken and set to null first, so a second call finds null and throws.
 */
package com.tellalio.zhididata.ui.jiaoyigonggao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class GongGaoActivity_ViewBinding implements Unbinder {
  private GongGaoActivity target;

  @UiThread
  public GongGaoActivity_ViewBinding(GongGaoActivity target) {
    // Searches the whole window content, which is why binding in onCreate follows setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GongGaoActivity_ViewBinding(GongGaoActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the id is missing or its
    // view is not of the given class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.rlTudiFenXi = Utils.findRequiredViewAsType(source, R.id.rl_tudi_fenxi, "field 'rlTudiFenXi'", RelativeLayout.class);
    target.rlZichanChuzhi = Utils.findRequiredViewAsType(source, R.id.rl_zichan_chuzhi, "field 'rlZichanChuzhi'", RelativeLayout.class);
    target.rlTudiGuaPai = Utils.findRequiredViewAsType(source, R.id.rl_tudi_guapai, "field 'rlTudiGuaPai'", RelativeLayout.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.zichan_chuzhi_line = Utils.findRequiredViewAsType(source, R.id.iv_zichan_chuzhi_line, "field 'zichan_chuzhi_line'", ImageView.class);
    target.tudi_guapai_line = Utils.findRequiredViewAsType(source, R.id.iv_tudi_guapai_line, "field 'tudi_guapai_line'", ImageView.class);
    target.tudi_fenxi_line = Utils.findRequiredViewAsType(source, R.id.iv_tudi_fenxi_line, "field 'tudi_fenxi_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongGaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references once it is destroyed.
    target.mViewPager = null;
    target.rlTudiFenXi = null;
    target.rlZichanChuzhi = null;
    target.rlTudiGuaPai = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.zichan_chuzhi_line = null;
    target.tudi_guapai_line = null;
    target.tudi_fenxi_line = null;
  }
}
