/*
 * Shows a list of residential properties for the current city and opens a detail view when a row
 * is clicked. The first view creation starts a search with an empty name through web interface 14.
 * On success, each entity that parsing leaves in webData.mOverlayData becomes one row: three
 * strings in residenceList and one flag in bItemEnable. Row positions must stay in step with
 * mOverlayData, because clicks and detail requests index it by row. Until results arrive, and
 * after a failure, clearData fills the list with ten empty placeholder rows. onResume searches
 * again when the shared current city has changed.
 */
package com.tellalio.zhididata.assess;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.utility.InfoSearchArrayAdapter;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AssessResidenceListFragment extends ListFragment implements AdapterView.OnItemClickListener{
  private String kTag = "AssessResidenceListFragment";
  /**
   * Set by the first onCreateView; later calls return the cached viewRoot instead of inflating and
   * searching again.
   */
  private boolean isViewInited = false;
  private View viewRoot;
  /**
   * City whose results are shown, or -1 before the first search; onResume compares it with the
   * current city to decide whether to reload.
   */
  private int mCurrentResidenceCityID = -1;

  private MyApplication myapp;
  private WebDataStructure webData;

  private ProgressDialog progressdlg = null;
  private InfoSearchArrayAdapter residenceListAdapter = null;
  /**
   * Flat list with three strings per row (name, related info, location), so row n starts at index
   * 3*n.
   */
  private ArrayList<String> residenceList = new ArrayList<String>();
  /**
   * One flag per row; true rows open the assessment detail and false rows the general detail.
   */
  private ArrayList<Boolean> bItemEnable = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The fragment reuses the view it already built. It must detach that view from any old parent
    // first, because Android refuses to add a view that still has a parent.
    if(isViewInited) {
      if (viewRoot.getParent() != null) ((ViewGroup) viewRoot.getParent()).removeView(viewRoot);
      return viewRoot;
    }

    myapp = MyApplication.getInstance();
    webData = myapp.webInterface.webData;
    MyApplication.MyLog(kTag, kTag+" onCreateView", MyApplication.logActivityFragmentCreate);

    // Fills placeholder rows before the adapter is created, so the list has rows to show while the
    // first search runs.
    clearData();

    residenceListAdapter = new InfoSearchArrayAdapter(inflater.getContext(),
            R.layout.simple_info_search_list_item, residenceList, bItemEnable);
    setListAdapter(residenceListAdapter);

    viewRoot = inflater.inflate(R.layout.fragment_assess_listview, container, false);
    viewRoot.setBackgroundColor(Color.WHITE);

    isViewInited = true;

    mCurrentResidenceCityID = webData.mCurrentCityID;
    // The dialog is created below, after this call; this only works because the show is posted 50
    // ms ahead, and by then progressdlg is set.
    onSearch("");

    if(progressdlg == null) {
      progressdlg = new ProgressDialog(getActivity());
      progressdlg.setMessage(getString(R.string.message_search_waiting));
      progressdlg.setCancelable(false);
      progressdlg.setCanceledOnTouchOutside(false);
    }

    return viewRoot;
  }

  @Override
  public void onResume() {
    super.onResume();
    MyApplication.MyLog(kTag, kTag+" onResume", MyApplication.logActivityFragmentCreate);

    // The city was changed elsewhere, which makes the shared overlay and assessment results stale,
    // so they are cleared before the rows are reset and reloaded.
    if(mCurrentResidenceCityID != webData.mCurrentCityID) {
      webData.mOverlayData.clear();
      webData.mAssessResult.clear();
      clearData();
      residenceListAdapter.notifyDataSetChanged();
      mCurrentResidenceCityID = webData.mCurrentCityID;
      onSearch("");
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if(!hidden) {
      MyApplication.MyLog(kTag, kTag + " onHiddenChanged: " + hidden, MyApplication.logActivityFragmentCreate);
    }
  }

  /**
   * Resets to 10 placeholder rows, that is 30 empty strings and 10 false flags, keeping the
   * three-strings-per-flag ratio that onItemClick relies on.
   */
  public void clearData() {
    residenceList.clear();
    bItemEnable.clear();
    for(int i=0; i<10;i++) {
      residenceList.add("");
      residenceList.add("");
      residenceList.add("");
      bItemEnable.add(false);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getListView().setOnItemClickListener(this);
    getListView().setCacheColorHint(Color.TRANSPARENT);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Enabled rows index mOverlayData directly, so it must hold an entry for this position;
    // placeholder rows are always false and never take this branch.
    if(bItemEnable.get(position)) {
      webData.GetAssessDetailInfo(webData.mOverlayData.get(position).getWuYeBianHao(), getActivity());
    }
    else {
      if (residenceList.size() >= (position+1)*3) {  //防止越界Crash
        // An empty name at 3*position marks a placeholder row from clearData, so such a click does
        // nothing; for example, position 9 reads index 27.
        if(!residenceList.get(3*position).equals(""))
          gotoDetailInfo(position);
      }
    }
  }

  public void onSearch(String inputWord) {
    MyApplication.MyLog(kTag, "Start to search: "+inputWord, MyApplication.logGeneralDebug);

    final Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        progressdlg.show();
      }
    }, 50); //show the dialog asynchronously

    // Only name and cityID vary between calls; the other six values are fixed.
    List<NameValuePair> data = new ArrayList<NameValuePair>();
    data.add(new BasicNameValuePair("name", inputWord));
    data.add(new BasicNameValuePair("location", ""));
    data.add(new BasicNameValuePair("wuYeYongTu", "ZhuZhai"));
    data.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
    data.add(new BasicNameValuePair("regionID", "all"));
    data.add(new BasicNameValuePair("jinDeDanWei", ""));
    data.add(new BasicNameValuePair("diKuaiYongTu", ""));
    data.add(new BasicNameValuePair("nianFen", ""));

    // Interface number 14 must match the one passed to parseWebInterfaceResponse on success; any
    // iRet other than 0 counts as a failure.
    myapp.webInterface.AsyncCall(14, data, 15000, new WebInterface.CallbackFunction() {
      @Override
      public void onReturn(int iRet, String responseCallback) {
        handler.removeCallbacksAndMessages(null); // a reply within 50 ms: the dialog is not shown
        progressdlg.dismiss();
        if(iRet == 0) {
          onInfoSearchSuccess(responseCallback);
        }else {
          onInfoSearchFail(iRet, responseCallback);
        }
      }
    });
  }

  private void onInfoSearchSuccess(String responseCallback) //success of search
  {
    MyApplication.MyLog(kTag, "onInfoSearchSuccess"+responseCallback, MyApplication.logWebSuccess);
    webData.parseWebInterfaceResponse(14, responseCallback, getActivity());

    // With no parsed entities, the rows already shown are left unchanged.
    int len = webData.mOverlayData.size();
    if (len > 0) {
      residenceList.clear();
      bItemEnable.clear();
      for(int i=0; i < len; i++) {
        SearchInfoEntity entity = webData.mOverlayData.get(i);
        // The order name, related info, location must match the three-per-row layout that
        // onItemClick reads.
        residenceList.add(entity.getWuYeMingCheng());
        residenceList.add(entity.getXiangGuanXinXi());
        residenceList.add(entity.getZuoLuo());
        bItemEnable.add(entity.getYunXuPingGu());
      }
    }
    residenceListAdapter.notifyDataSetChanged();
    getListView().setSelectionAfterHeaderView(); //每次搜索之后，滑到最上面
  }

  private void onInfoSearchFail(int iError, String responseCallback) //fail of search
  {
    // errMsg maps the error code to a format string that receives the interface label, so iError
    // must be a valid index into it.
    String errmsg = getString(webData.errMsg[iError], getResources().getString(R.string.interfacemessage_infosearch));
    MyApplication.MyLog(kTag, "onInfoSearchFail: " + iError + ", " + errmsg, MyApplication.logFailure);

    // Code 4 gets a warning about an empty result instead of the formatted error.
    if (iError == 4) {
      TastyToast.makeText(getActivity(),
              getResources().getString(R.string.errormessage_empty_search_result), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
    } else {
      TastyToast.makeText(getActivity(), errmsg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }
    // Clearing the overlay together with the rows keeps positions and mOverlayData in step,
    // leaving ten placeholder rows.
    webData.mOverlayData.clear();
    clearData();
    residenceListAdapter.notifyDataSetChanged();
  }

  private void gotoDetailInfo(int position) {
    SearchInfoEntity result = webData.mOverlayData.get(position);
    // Opens the general detail with the first usage entry and the row's property number; position
    // must index an existing overlay entry.
    webData.GetDetailInfo(WebDataStructure.usage[0], result.getWuYeBianHao(), getActivity());
  }
}
