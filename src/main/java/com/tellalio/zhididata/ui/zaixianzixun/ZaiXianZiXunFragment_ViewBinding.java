/*
 * Binds ZaiXianZiXunFragment's views into its fields and connects the back icon to its back
 * method. A lookup that finds no view, or one of another class, throws at bind time. The back view
 * is kept in its own field so unbind can remove its listener after nulling the target's fields.
 * Unbinding a second time throws.
 */
package com.tellalio.zhididata.ui.zaixianzixun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;

public class ZaiXianZiXunFragment_ViewBinding implements Unbinder {
  private ZaiXianZiXunFragment target;

  private View ivBackView;

  @UiThread
  public ZaiXianZiXunFragment_ViewBinding(ZaiXianZiXunFragment target) {
    // Uses the window root, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZaiXianZiXunFragment_ViewBinding(final ZaiXianZiXunFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.rlZhuanYeRenShi = Utils.findRequiredViewAsType(source, R.id.rl_zhuanyerenshi, "field 'rlZhuanYeRenShi'", RelativeLayout.class);
    target.rlWeiTuoGuJia = Utils.findRequiredViewAsType(source, R.id.rl_weituogujia, "field 'rlWeiTuoGuJia'", RelativeLayout.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    // Looked up untyped because the same view serves both the iv_back field and the click
    // listener. castView then checks its class for the field.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    // Kept so unbind can detach the listener after the target's fields are cleared.
    ivBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // back is package-private, which the binding can call only because it is in the same
        // package.
        target.back();
      }
    });
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.zhuanyerenshi_line = Utils.findRequiredViewAsType(source, R.id.iv_zhuanyerenshi_line, "field 'zhuanyerenshi_line'", ImageView.class);
    target.weituogujia_line = Utils.findRequiredViewAsType(source, R.id.iv_weituogujia_line, "field 'weituogujia_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZaiXianZiXunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.rlZhuanYeRenShi = null;
    target.rlWeiTuoGuJia = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.zhuanyerenshi_line = null;
    target.weituogujia_line = null;

    // Removing the listener drops the anonymous class's hold on the finished activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
