/*
 * Shows the industries of the current city as a list and lets the user pick one for assessment.
 * updateIndustryList sends web request 16 with the city ID, and its callback fills industryList
 * and the parallel bItemEnable flags, either from webData.mIndustryInfoList or with ten blank,
 * disabled rows on failure. A tap on an enabled row stores the position in
 * webData.mAssessIndustryIndex and opens a dialog with a photo banner; confirming starts
 * AssessIndustryActivity with that row's name. State is shared through webData: the current city
 * ID, the parsed industry list, the chosen index and the assessment results, which are cleared
 * when the city changes.
 */
package com.tellalio.zhididata.assess;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.BaseResponse;
import com.tellalio.zhididata.search.AssessIndustryActivity;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.NetworkImageHolderView;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.zhidi.library.bannerview.ConvenientBanner;
import com.zhidi.library.bannerview.holder.CBViewHolderCreator;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AssessIndustryListFragment extends ListFragment implements
        AdapterView.OnItemClickListener {
    // TAG for Debug
    private String kTag = "AssessIndustryListFragment";
    /**
     * Set on each real view build from the application singleton; the confirm dialog is stored on
     * it.
     */
    private MyApplication myapp;
    private WebDataStructure webData;
    private View viewRoot;
    private LinearLayout industry_progress;

    // Industry list on the view
    private ArrayList<String> industryList = new ArrayList<String>();
    /**
     * Kept the same length as industryList, one flag per row; onItemClick reads it by row
     * position.
     */
    private ArrayList<Boolean> bItemEnable = new ArrayList<Boolean>();
    // List adapter on the view
    private ArrayAdapter<String> industryListAdapter = null;
    /**
     * Lets onCreateView return the view it built earlier instead of building it again. The request
     * callback resets it when the fragment is no longer added.
     */
    private boolean isViewInited = false;
    /**
     * City whose industries the list was last requested for; -1 until the first view build.
     */
    private int mCurrentAssessCityID = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a repeat call the cached view comes back unchanged and no new request is sent;
        // onResume handles a city change instead.
        if (isViewInited) {
            return viewRoot;
        }

        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        MyApplication.MyLog(kTag, kTag + " onCreateView" + this, MyApplication.logActivityFragmentCreate);

        // Initialize the view
        viewRoot = inflater.inflate(R.layout.fragment_assess_industry_listview,
                container, false);
        viewRoot.setBackgroundColor(Color.WHITE);

        isViewInited = true;

        // initialize progressbar
        industry_progress = (LinearLayout) viewRoot.findViewById(R.id.industry_progress);

        // initialize the industry list view
        updateIndustryList();
        // Recorded after the request is sent, so onResume compares against the city the request
        // was made for.
        mCurrentAssessCityID = webData.mCurrentCityID;

        industryListAdapter = new ArrayAdapter<String>(inflater.getContext(), R.layout.simple_list_item, industryList);
        setListAdapter(industryListAdapter);
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.MyLog(kTag, kTag + " onResume, " + this + ", class: " + mCurrentAssessCityID + ", webData: " + webData.mCurrentCityID, MyApplication.logActivityFragmentCreate);
        // Example: the list was built for city 3 and the user switched to city 5; since 3 != 5,
        // the list is requested again, earlier assessment results are dropped, and 5 is recorded.
        if (mCurrentAssessCityID != webData.mCurrentCityID) {
            updateIndustryList();
            industryListAdapter.notifyDataSetChanged();
            webData.mAssessResult.clear();
            mCurrentAssessCityID = webData.mCurrentCityID;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MyApplication.MyLog(kTag, kTag + " onHiddenChanged: " + hidden, MyApplication.logActivityFragmentCreate);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because getListView needs the list adapter's view
        // to exist.
        getListView().setOnItemClickListener(this);
        getListView().setCacheColorHint(Color.TRANSPARENT);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Blocks rows left disabled by clearData after a failed request, and any tap while
        // webData.mIndustryBuildingStructureCode is empty. Either case shows the same warning as
        // an empty reply.
        if (bItemEnable.get(position) == false || webData.mIndustryBuildingStructureCode.size() <= 0) {
            TastyToast.makeText(getContext(), getResources().getString(R.string.errormessage_empty_industry_assess_result), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        // showConfirmDialog and its confirm button both read the chosen industry through this
        // index.
        webData.mAssessIndustryIndex = position;
        showConfirmDialog();
    }

    /**
     * Ten blank rows, all disabled, so a tap on any of them gives the warning from onItemClick.
     */
    private void clearData() {
        industryList.clear();
        bItemEnable.clear();

        for (int i = 0; i < 10; i++) {
            industryList.add("");
            bItemEnable.add(false);
        }
    }

    /**
     * Both lists are emptied before the reply arrives. Rows stay empty with the progress layout
     * visible until the callback fills or blanks them.
     */
    public void updateIndustryList() {
        industry_progress.setVisibility(View.VISIBLE);
        industryList.clear();
        bItemEnable.clear();

        List<BasicNameValuePair> linkParams = new ArrayList<>();
        linkParams.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));

        // 16: industry info request
        MyApplication.getInstance().webInterface.AsyncCall(16, linkParams, 5 * 1000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int error_code, String result_msg) {
                // The user has left the list meanwhile: it is built and asked for again when shown.
                if (!isAdded()) {
                    isViewInited = false;
                    return;
                }
                // Hidden on both success and failure.
                industry_progress.setVisibility(View.GONE);
                if (error_code == 0) {
                    onGetIndustryInfoSuccess(result_msg);
                } else {
                    onGetIndustryInfoFail(error_code, result_msg);
                }
            }
        });
    }

    private void onGetIndustryInfoSuccess(String result_msg) {
        MyApplication.MyLog(kTag, "onGetIndustryInfoSuccess" + result_msg, MyApplication.logWebSuccess);
        // Parsing refreshes webData.mIndustryInfoList, which the loop below reads.
        webData.parseWebInterfaceResponse(16, result_msg, getActivity());

        // The rows are rebuilt in mIndustryInfoList order, replacing those of an earlier reply. This
        // keeps row position i equal to info index i, which showConfirmDialog relies on.
        industryList.clear();
        bItemEnable.clear();
        for (int i = 0; i < webData.mIndustryInfoList.size(); ++i) {
            industryList.add(webData.mIndustryInfoList.get(i).industryName);
            // Every row from a successful reply can be tapped.
            bItemEnable.add(true);
        }
        industryListAdapter.notifyDataSetChanged();
        // An empty reply leaves no rows, so the user is told here instead.
        if (webData.mIndustryInfoList.size() == 0) {
            TastyToast.makeText(getContext(), getResources().getString(R.string.errormessage_empty_industry_assess_result), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        }
    }

    private void onGetIndustryInfoFail(int error_code, String result_msg) {
        // The error body is turned into a BaseResponse only to show its message text.
        BaseResponse baseResponse = BaseResponseUtility.getBaseResponse(result_msg);
        TastyToast.makeText(getContext(), baseResponse.getResponse(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        clearData();
        industryListAdapter.notifyDataSetChanged();
    }


    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_assess_land_confirmation);
        // Kept on the application so the dialog can be reached outside this fragment.
        myapp.popupDialog = dialog;

        // initialize views
        ConvenientBanner banner = (ConvenientBanner) dialog.findViewById(R.id.dialog_assess_land_confirm_picture);
        CBViewHolderCreator<NetworkImageHolderView> holderCreator = new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        };
        // The banner pages are the photo URLs of the industry chosen in onItemClick.
        banner.setPages(holderCreator, webData.mIndustryInfoList.get(webData.mAssessIndustryIndex).industryPhotoURL);
        banner.setCanLoop(false);
        banner.setTextBackgroundVisible(View.GONE);
        // Pages turn automatically every 3000 ms; setCanLoop(false) above stops it wrapping from
        // the last page back to the first.
        banner.startTurning(3000);

        ImageView confirmButton = (ImageView) dialog.findViewById(R.id.bt_dialog_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), AssessIndustryActivity.class);
                // The industry name goes under the key "AssessIndustryActivity". It comes from the
                // row at the same index, which matches the info entry because of how the rows are
                // built.
                intent.putExtra("AssessIndustryActivity", industryList.get(webData.mAssessIndustryIndex));
                startActivity(intent);
            }
        });

        ImageView dismissButton = (ImageView) dialog.findViewById(R.id.bt_dialog_dismiss);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // A tap outside the dialog closes it just as the dismiss button does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
