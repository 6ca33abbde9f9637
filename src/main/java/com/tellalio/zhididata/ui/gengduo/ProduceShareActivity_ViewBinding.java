/*
 * Connects ProduceShareActivity's five view fields to its layout. The constructors look up each id
 * under a root view and assign the matching field. unbind sets those fields to null and drops the
 * activity reference.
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

public class ProduceShareActivity_ViewBinding implements Unbinder {
  private ProduceShareActivity target;

  @UiThread
  public ProduceShareActivity_ViewBinding(ProduceShareActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProduceShareActivity_ViewBinding(ProduceShareActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type.
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.btnZhiDiShare = Utils.findRequiredViewAsType(source, R.id.btn_zhidi_share, "field 'btnZhiDiShare'", ImageView.class);
    target.btnZhiWuShare = Utils.findRequiredViewAsType(source, R.id.btn_zhiwu_share, "field 'btnZhiWuShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProduceShareActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.btnZhiDiShare = null;
    target.btnZhiWuShare = null;
  }
}
