/*
 * Hosts the search screen: a title bar and three tabs above a content area that shows either the
 * map fragment or the assessment-industry list fragment. Each tab hides all indicators, shows its
 * own and writes the search type into the shared webData. The first two tabs show the map and open
 * its search dialog; the third switches to the list fragment. Both fragments are created once and
 * reused through replace, and on the map's first load a one-shot callback selects the first tab.
 */
package com.tellalio.zhididata.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.assess.AssessIndustryListFragment;
import com.tellalio.zhididata.interfaces.ICallBack;
import com.tellalio.zhididata.utility.WebDataStructure;

import java.util.ArrayList;

/**
 * 搜索页面
 */
public class SearchActivity extends FragmentActivity implements View.OnClickListener {

    private MyApplication myapp;
    private WebDataStructure webData;
    /**
     * One holder per tab: index 0 is commercial, 1 is office and 2 is land, matching the three ID
     * arrays.
     */
    private ArrayList<ViewHolder> viewHolders;
    private String kTag = "SearchFragment";
    /**
     * False only during the first toMapFragment call from onCreate, which is what lets that call
     * install the first-load callback.
     */
    private boolean isViewInited = false;
    private MapFragment mapFragment;
    private AssessIndustryListFragment assessIndustryListFragment;

    private boolean isPrepared;
    private boolean isTudiZhaopaiGua;
    /**
     * True while the map fragment fills the content area. The first two tabs use it to skip a
     * needless replace.
     */
    private boolean isMapFragment;
    public RelativeLayout zhuZhai;

    /**
     * The three arrays are read in parallel by index, so they must keep the same length and order.
     */
    private static final int[] TAB_RL_IDS = {R.id.rl_search_commercial, R.id.rl_search_office, R.id.rl_search_land};
    private static final int[] TAB_TV_IDS = {R.id.tv_search_commercial, R.id.tv_search_office, R.id.tv_search_land};
    private static final int[] TAB_IV_IDS = {R.id.iv_search_commercial, R.id.iv_search_office, R.id.iv_search_land};
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_titlebar_icon;
    FragmentManager manager;

    @OnClick(R.id.iv_titlebar_back)
    void back() {
        this.finish();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        MyApplication.MyLog(kTag, kTag + (" onCreateView"), MyApplication.logActivityFragmentCreate);

        // Runs before isViewInited is set to true so that the map's first load selects a tab.
        toMapFragment();
        isViewInited = true;
        initTitlebar();
        initSecondaryMenu();
        isPrepared = true;
    }

    private void initSecondaryMenu() {
        viewHolders = new ArrayList<>();
        for (int i = 0; i < TAB_RL_IDS.length; i++) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tab = (RelativeLayout) findViewById(TAB_RL_IDS[i]);
            viewHolder.tabTitle = (TextView) findViewById(TAB_TV_IDS[i]);
            // Every tab starts gray with its indicator hidden.
            viewHolder.tabTitle.setTextColor(0xFFBBBBBB);
            viewHolder.tabIndicator = (ImageView) findViewById(TAB_IV_IDS[i]);
            viewHolder.tabIndicator.setVisibility(View.INVISIBLE);
            viewHolder.bHighlight = false;
            viewHolders.add(viewHolder);
        }
    }


    private void initTitlebar() {
        tv_titlebar_title.setText(R.string.titlebar_search);
        iv_titlebar_icon.setVisibility(View.INVISIBLE);
        // The icon starts hidden but still gets the click listener. The map fragment is handed
        // this same icon in toMapFragment.
        iv_titlebar_icon.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.MyLog(kTag, kTag + (" onPause."), MyApplication.logActivityFragmentCreate);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.MyLog(kTag, kTag + (" onResume."), MyApplication.logActivityFragmentCreate);

    }

    /**
     * Centers the map on the current city's center at the default zoom and reloads its region
     * data. mapFragment must already exist.
     */
    public void updateMapCenter() {
        LatLng cityCenter = webData.mCityInfo.getCityCenter();
        mapFragment.setMapCenterAndZoom(cityCenter, WebDataStructure.defaultZoomLevel);
        mapFragment.initRegionData();
    }

    /**
     * 商业点击切换
     */
    @OnClick(R.id.rl_search_commercial)
    void searchCommercial() {
        updateTabStatus();
        viewHolders.get(0).tabIndicator.setVisibility(View.VISIBLE);
        webData.mActiveSearchType = WebDataStructure.TYPE_COMMERCE;
        if (!isMapFragment) {
            toMapFragment();
        }
        mapFragment.showSearchDialog();
    }

    @OnClick(R.id.rl_search_office)
    void searchOffice() {
        updateTabStatus();
        viewHolders.get(1).tabIndicator.setVisibility(View.VISIBLE);
        webData.mActiveSearchType = WebDataStructure.TYPE_OFFICE;
        if (!isMapFragment) {
            toMapFragment();
        }
        mapFragment.showSearchDialog();
    }

    @OnClick(R.id.rl_search_land)
    void searchLand() {
        updateTabStatus();
        viewHolders.get(2).tabIndicator.setVisibility(View.VISIBLE);
        // The land tab stores the literal 4, while switchToSearchList picks the land list only
        // when the type equals WebDataStructure.TYPE_LAND.
        webData.mActiveSearchType = 4;
        toOtherFragment();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_titlebar_icon) {
            switchToSearchList();
        }
    }

    /**
     * Reuses the existing MapFragment so its state survives tab switches.
     */
    public void toMapFragment() {
        isMapFragment = true;
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            mapFragment.setSearchImageView(iv_titlebar_icon);
        }
        manager.beginTransaction().replace(R.id.search_fl_content, mapFragment, "map_fragment").commit();
        // Only the map's first load (from onCreate) picks a tab: a map put back later loads again.
        if (!isViewInited)
        mapFragment.setCallBack(new ICallBack() {
            @Override
            public void loadAdSuccess() {
                // Cleared first so the tab is selected once, not on every later load.
                mapFragment.setCallBack(null);
                searchCommercial();
            }

            @Override
            public void loadAdFauiled() {

            }
        });
    }

    public void toOtherFragment() {
        isMapFragment = false;
        // The title-bar icon is hidden while the list fragment is shown.
        iv_titlebar_icon.setVisibility(View.INVISIBLE);
        if (assessIndustryListFragment == null) {
            assessIndustryListFragment = new AssessIndustryListFragment();
        }
        manager.beginTransaction().replace(R.id.search_fl_content, assessIndustryListFragment, "other").commit();
    }

    public void switchToSearchList() {
        Intent intent;
        // Land opens TuDiListSearchActivity, and every other type opens ListSearchActivity.
        if (webData.mActiveSearchType == WebDataStructure.TYPE_LAND) {
            intent = new Intent(this, TuDiListSearchActivity.class);
        } else {
            intent = new Intent(this, ListSearchActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 将所有虚线屏蔽掉，重置选中状态。
     */
    public boolean updateTabStatus() {
        // Only hides indicators, leaving titles and bHighlight untouched. The return value is
        // always true.
        for (ViewHolder viewHolder : viewHolders) {
            viewHolder.tabIndicator.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private class ViewHolder {
        public RelativeLayout tab;
        public ImageView tabIndicator;
        public TextView tabTitle;
        public boolean bHighlight;
    }

}
