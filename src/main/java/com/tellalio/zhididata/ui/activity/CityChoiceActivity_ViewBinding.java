/*
 * Connects CityChoiceActivity's annotated view fields to the views found by their ids, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches the given view. Each lookup finds the id and casts it to the
 * stated class, and the quoted string names the field in the error raised when a view is absent.
 */
package com.tellalio.zhididata.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.view.DelEditText;
import com.zhidi.library.letterview.MyLetterListView;
import com.zhidi.library.sectionview.NoLoadingPinnedSectionView;

public class CityChoiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null on unbind to mark the binding as cleared.
   */
  private CityChoiceActivity target;

  @UiThread
  public CityChoiceActivity_ViewBinding(CityChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChoiceActivity_ViewBinding(CityChoiceActivity target, View source) {
    this.target = target;

    // Utils here is the binding library's helper imported above, not the app's services Utils.
    target.positionText = Utils.findRequiredViewAsType(source, R.id.tv_current_postion_city, "field 'positionText'", TextView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_icon, "field 'iv_icon'", ImageView.class);
    target.pinnedSectionListView = Utils.findRequiredViewAsType(source, R.id.list_city_listview, "field 'pinnedSectionListView'", NoLoadingPinnedSectionView.class);
    target.myLetterListView = Utils.findRequiredViewAsType(source, R.id.my_letterview, "field 'myLetterListView'", MyLetterListView.class);
    target.choiceTopView = Utils.findRequiredViewAsType(source, R.id.choice_top, "field 'choiceTopView'", ImageView.class);
    target.citySearchEdit = Utils.findRequiredViewAsType(source, R.id.edit_city_search, "field 'citySearchEdit'", DelEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChoiceActivity target = this.target;
    // unbind works once only; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null so the activity no longer holds these views.
    target.positionText = null;
    target.tv_titlebar_title = null;
    target.iv_back = null;
    target.iv_icon = null;
    target.pinnedSectionListView = null;
    target.myLetterListView = null;
    target.choiceTopView = null;
    target.citySearchEdit = null;
  }
}
