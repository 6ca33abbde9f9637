/*
 * Hosts the search screen as a fragment: the first onCreateView inflates the layout, binds the
 * title bar views, takes the shared WebDataStructure from the application singleton and commits a
 * MapFragment into the search_fl_content container through the child fragment manager, while later
 * calls hand back the cached view. toMapFragment and toOtherFragment swap that container between
 * the map and an AssessIndustryListFragment, and each of those is created once and then reused.
 * switchToSearchList opens a list activity chosen by the shared active search type.
 * updateMapCenter recenters the map on the current city, so it relies on onCreateView having
 * created the map.
 */
package com.tellalio.zhididata.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.assess.AssessIndustryListFragment;
import com.tellalio.zhididata.base.LazyFragment;
import com.tellalio.zhididata.utility.WebDataStructure;

import java.util.ArrayList;

@Deprecated
public class SearchFragment extends LazyFragment implements View.OnClickListener{

    private boolean isPrepared;
    /**
     * Set true by toMapFragment and false by toOtherFragment, so it records which child occupies
     * the content area.
     */
    private boolean isMapFragment;
    /**
     * Created on first need and kept, so repeated toMapFragment calls put the same map instance
     * back instead of building a new one.
     */
    private MapFragment mapFragment;
    private String kTag = "SearchFragment";
    FragmentManager manager;

    private MyApplication myapp;
    private WebDataStructure webData;
    /**
     * Together with viewRoot, this makes onCreateView build the view only once; every later call
     * returns viewRoot.
     */
    private boolean isViewInited = false;
    private View viewRoot = null;
    private AssessIndustryListFragment assessIndustryListFragment;
    private boolean isTudiZhaopaiGua;
    private ArrayList<ViewHolder> viewHolders;
    public RelativeLayout zhuZhai;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_titlebar_icon;

    /**
     * Views of one tab; updateTabStatus walks viewHolders and hides each tabIndicator.
     */
    private class ViewHolder{
        public RelativeLayout tab;
        public ImageView tabIndicator;
        public TextView tabTitle;
        public boolean bHighlight;
    }

    /**
     * Nothing is deferred here; all setup happens in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its old parent first
        if(isViewInited){
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            // A view can have only one parent, so returning one still attached to the old
            // container would make the framework throw when it adds the view again.
            if (parent != null) parent.removeView(viewRoot);
            return viewRoot;
        }

        // The manager must be set before toMapFragment below, which commits through it. The map
        // lives in this fragment's own content, so it is this fragment's child.
        manager = getChildFragmentManager();

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        viewRoot = inflater.inflate(R.layout.fragment_search, container, false);
        // Fills tv_titlebar_title and iv_titlebar_icon through SearchFragment_ViewBinding, which
        // initTitlebar needs.
        ButterKnife.bind(this, viewRoot);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;

        MyApplication.MyLog(kTag, kTag + " onCreateView", MyApplication.logActivityFragmentCreate);

        toMapFragment();

        isViewInited = true;

        initTitlebar();

        initSecondaryMenu();
        isPrepared = true;
        return viewRoot;
    }

    private void initTitlebar() {

        tv_titlebar_title.setText(R.string.titlebar_search);
        // The icon starts hidden but still gets this fragment as its click listener, which routes
        // the click to updateTabStatus.
        iv_titlebar_icon.setVisibility(View.INVISIBLE);

        iv_titlebar_icon.setOnClickListener(this);
    }

    private void initSecondaryMenu() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        MyApplication.MyLog(kTag, kTag + " onPause.", MyApplication.logActivityFragmentCreate);

    }
    @Override
    public void onResume()
    {
        super.onResume();

        MyApplication.MyLog(kTag, kTag + " onResume.", MyApplication.logActivityFragmentCreate);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden){
            MyApplication.MyLog(kTag, kTag + " onHiddenChanged: " + hidden, MyApplication.logActivityFragmentCreate);
        }
    }

    public void updateMapCenter()
    {
        // The zoom is fixed at the default zoom level. This needs mapFragment to exist, so onCreateView must have
        // run first.
        mapFragment.setMapCenterAndZoom(webData.mCityInfo.getCityCenter(), WebDataStructure.defaultZoomLevel);
        mapFragment.initRegionData();
    }

    @Override
    public void onClick(View v) {

        updateTabStatus(v.getId());

    }

    /**
     * Uses replace, so whatever child is in search_fl_content, map or list, is removed and the map
     * is added under the tag "map_fragment".
     */
    public void toMapFragment() {
        isMapFragment = true;

        if(mapFragment == null)
            mapFragment = new MapFragment();

        manager.beginTransaction()
                .replace(R.id.search_fl_content, mapFragment, "map_fragment")
                .commit();
    }

    public void toOtherFragment() {
        isMapFragment = false;

        iv_titlebar_icon.setVisibility(View.INVISIBLE);

        if(assessIndustryListFragment==null)
            assessIndustryListFragment = new AssessIndustryListFragment();

        // Commits through the same child fragment manager that onCreateView stored in manager,
        // replacing the map in search_fl_content.
        getChildFragmentManager()
                .beginTransaction().replace(R.id.search_fl_content, assessIndustryListFragment, "other")
                .commit();
    }

    public void switchToSearchList()
    {
        Intent intent;
        // TYPE_LAND opens the land list; any other search type, for example TYPE_HOUSE, opens the
        // general list.
        if(webData.mActiveSearchType == WebDataStructure.TYPE_LAND)
        {
            intent = new Intent(getActivity(), TuDiListSearchActivity.class);
        }
        else
        {
            intent = new Intent(getActivity(), ListSearchActivity.class);
        }

        startActivity(intent);
    }

    /**
     * Returns false for the title icon and leaves every tab as it is; any other id hides every tab
     * indicator and returns true.
     */
    public boolean updateTabStatus(int id) {
        switch (id) {

            case R.id.iv_titlebar_icon:
                break;

            default:
                for (ViewHolder viewHolder : viewHolders) {
                    viewHolder.tabIndicator.setVisibility(View.INVISIBLE);
                }
                return true;
        }

        return false;
    }

}
