/*
 * Connects PDFActivity's annotated view fields, from the PDF view to the page counter, to views
 * looked up by id, and resets them on unbind. The one-argument constructor searches the activity's
 * decor view, the other the supplied view. Each lookup casts the view to the stated class, and the
 * quoted field name appears in the error raised when the id is absent. Clearing runs only once; a
 * second unbind throws.
 */
package com.tellalio.zhididata.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.zhidi.library.pdfviewer.PDFView;
import com.zhidi.library.pdfviewer.ScrollBar;

public class PDFActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null to record that unbind has already run.
   */
  private PDFActivity target;

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target, View source) {
    this.target = target;

    // Utils refers to the binding library's helper class, not the app's services Utils.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.scrollBar = Utils.findRequiredViewAsType(source, R.id.scrollBar, "field 'scrollBar'", ScrollBar.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.pinLun = Utils.findRequiredViewAsType(source, R.id.fa_pinlun, "field 'pinLun'", FloatingActionButton.class);
    target.pager_size = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'pager_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any further unbind call fails at
    // the check above.
    this.target = null;

    target.pdfView = null;
    target.scrollBar = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.pinLun = null;
    target.pager_size = null;
  }
}
