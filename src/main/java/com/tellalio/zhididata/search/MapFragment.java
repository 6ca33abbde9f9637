/*
 * Runs a map screen that searches property records and shows them as clustered pins on a Baidu
 * map. A search dialog collects a keyword, region and, for the land type, a year.
 * onBtSearchClicked then either reads the local SearchInfoDao cache or makes async web call 14.
 * The results land in the shared webData.mOverlayData list, which addOverlayItems turns into
 * cluster items. Tapping a pin opens a single reused info window and fetches its thumbnail through
 * web call 5. Tapping that window opens the detail view, and onResume reacts to a city change or
 * to an item picked in the list screen.
 */
package com.tellalio.zhididata.search;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.clusterutil.MarkerManager;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.adapter.RegionAdapter;
import com.tellalio.zhididata.adapter.YearAdapter;
import com.tellalio.zhididata.base.LazyFragment;
import com.tellalio.zhididata.bean.RegionInformation;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.db.dao.SearchInfoDao;
import com.tellalio.zhididata.interfaces.ICallBack;
import com.tellalio.zhididata.utility.IconUitility;
import com.tellalio.zhididata.utility.IntentHelper;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.RegionChoiceSpinner;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click listener for the info window content, and the dialog search buttons
 * forward to onClick. As the map-loaded callback it applies the default zoom once the Baidu map is
 * ready.
 */
public class MapFragment extends LazyFragment implements View.OnClickListener, DialogInterface.OnCancelListener, BaiduMap.OnMapLoadedCallback {

    private String kTag = "MapFragment";

    /**
     * City id that the drawn overlays belong to; onResume compares it with webData.mCurrentCityID
     * to detect a city switch made elsewhere.
     */
    private int mCurrentSearchCityID = -1;

    private View viewRoot = null;


    private MyApplication myapp;

    private WebDataStructure webData;

    private Context context;

    private boolean isPrepared;

    private InfoWindow pop = null;

    private ImageView iv_popup_thumb = null;

    /**
     * Decoded thumbnail for the open info window; reset to null whenever a new fetch starts or the
     * detail view is opened.
     */
    private Bitmap popup_thumb = null;
    private ProgressBar progressBar = null;

    LinearLayout pop_content;

    // Loading indicator
    private LoadingIndicatorDialog loadingIndicatorDialog;

    /**
     * 图钉图层列表
     */
    private ArrayList<LandmarkOverlayItem> overlayItems;

    /**
     * Keyword, region id and year filter copied from the last confirmed dialog; onBtSearchClicked
     * reads them, so they must be set before it runs.
     */
    private String searchName;
    private String regionId;
    private String nianFen;

    /**
     * Region choices shown in both dialogs, with an extra entry inserted at index 0 ahead of the
     * city's regions.
     */
    private List<RegionInformation> regionInformations = new ArrayList<>();
    private View pop_view;


    private ICallBack callBack;


    /**
     * Manage Cluster stuffs
     */
    private ClusterManager<LandmarkOverlayItem> mClusterManager;

    /**
     * House id of the latest thumbnail request; responses for any other id are ignored.
     */
    private int currentHouseID;
    /**
     * True only when the current search came from the full-type cache query, which allows a
     * network result to overwrite the cache.
     */
    boolean isSearchAll = false;
    private SearchInfoDao searchInfoDao;

    private ImageView iv_titlebar_icon;

    /**
     * Must be called before any search or city change, because clearMapOverlays and the search
     * callbacks set this view's visibility without a null check.
     */
    public void setSearchImageView(ImageView iv_titlebar_icon) {
        this.iv_titlebar_icon = iv_titlebar_icon;
    }

    @BindView(R.id.bmapView)
    MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    /**
     * Item whose info window is open; onClick uses it to open the detail view.
     */
    private LandmarkOverlayItem currentClickItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewRoot = inflater.inflate(R.layout.activity_map, container, false);
        // ButterKnife.bind must run before initBaiduMap, since that method reads the bound
        // mMapView.
        context = getContext();
        ButterKnife.bind(this, viewRoot);

        myapp = MyApplication.getInstance();
        // webData is shared application state, so other screens see the same overlay list, city
        // and selected index.
        webData = myapp.webInterface.webData;

        loadingIndicatorDialog = new LoadingIndicatorDialog(getContext());
        loadingIndicatorDialog.setMessage(getResources().getString(R.string.message_search_waiting));
        MyApplication.MyLog(kTag, kTag + " onCreateView", MyApplication.logActivityFragmentCreate);

        searchInfoDao = new SearchInfoDao(getContext());


        // The popup layout is inflated once and reused for every info window, so showInfoWindow
        // only refills its fields.
        pop_view = inflater.inflate(R.layout.map_popup_window, null);
        pop_content = (LinearLayout) pop_view.findViewById(R.id.ll_infowindow);

        pop_content.setOnClickListener(this);

        // The map must be initialised first, because setMapCenterAndZoom uses mBaiduMap.
        initBaiduMap();
        setMapCenterAndZoom(webData.mCurrentCityCenter, webData.mCurrentZoomLevel);

        // Records the starting city so that onResume does not mistake it for a change.
        mCurrentSearchCityID = webData.mCurrentCityID;

        MyApplication.MyLog(kTag, kTag + " onCreate, mMapView:" + mMapView, MyApplication.logActivityFragmentCreate);

        isPrepared = true;

        // Builds the region list from webData.mCityInfo once per view creation, so both dialogs
        // share the same list.
        initRegionData();
        return viewRoot;
    }

    @Override
    protected void lazyLoad() {
        // Opens the search dialog on the lazy first load instead of running a search
        // automatically.
        showSearchDialog();
    }

    /**
     * Disables tilt, rotation and the compass and keeps pinch zoom, so the map stays flat and
     * north-up.
     */
    private void initBaiduMap() {

        mBaiduMap = mMapView.getMap();

        mMapView.showZoomControls(false);

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);


        mBaiduMap.setOnMapLoadedCallback(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView needs the fragment's lifecycle calls forwarded to it, and this also applies
        // to the onPause and onResume calls below.
        mMapView.onDestroy();
        searchInfoDao = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MyApplication.MyLog(kTag, kTag + " onPause." , MyApplication.logActivityFragmentCreate);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        MyApplication.MyLog(kTag, kTag + " onResume." , MyApplication.logActivityFragmentCreate);

        // A different current city makes every stored result stale, so the window, the shared
        // result data and the pins are all cleared.
        if ( mCurrentSearchCityID != webData.mCurrentCityID ) {
            // hide info window
            if ( pop != null )
                mBaiduMap.hideInfoWindow();

            // clear web data
            webData.mSelectedItemIndex = -1;
            // These lists are shared through webData, so clearing them here also empties what the
            // list and detail screens would show.
            webData.mOverlayData.clear();
            webData.mDetailInfo.strSectionTitles.clear();
            webData.mDetailInfo.firstSection.clear();
            webData.mDetailInfo.secondSection.clear();
            webData.mDetailInfo.photoIDs.clear();
            webData.mAssessResult.clear();

            clearMapOverlays();
            mCurrentSearchCityID = webData.mCurrentCityID;

        } else if ( myapp.currentAction == MyApplication.actionPopupSelectedItem &&
                webData.mSelectedItemIndex != -1 ) {
            myapp.currentAction = MyApplication.actionNone;
            MyApplication.MyLog(kTag, kTag + " actionPopupSelectedItem: " + webData.mSelectedItemIndex , MyApplication.logActivityFragmentCreate);

            // move the camera to the overlay center and show popup window
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newLatLngZoom(webData.mOverlayData.get(webData.mSelectedItemIndex).getPoint(), 15.f);
            mBaiduMap.setMapStatus(mapStatusUpdate);
            // overlayItems skips results without a location, so the item is found by its id.
            for (LandmarkOverlayItem item : overlayItems) {
                if (item.getHouseId() == webData.mOverlayData.get(webData.mSelectedItemIndex).getWuYeBianHao())
                    showInfoWindow(item);
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if ( !hidden ) {
            MyApplication.MyLog(kTag, kTag +" onHiddenChanged: " + hidden , MyApplication.logActivityFragmentCreate);
        }
    }

    /**
     * 设置中心点和缩放比例
     *
     * @param cenpt   中心点
     * @param zoom    缩放比例
     */
    public void setMapCenterAndZoom(LatLng cenpt, float zoom){
        // Applied immediately without animation; only onMapLoaded animates.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cenpt, zoom));
        MyApplication.MyLog(kTag, "setCenter: " + webData.mCurrentCityCenter , MyApplication.logGeneralDebug);
        MyApplication.MyLog(kTag, "setZoom: " + zoom , MyApplication.logGeneralDebug);
    }


    /**
     * Resets the map to the current city center at zoom 12 and hides the title bar icon that leads
     * to the result list.
     */
    public void clearMapOverlays() {
        // remove all overlays
        mBaiduMap.clear();
        if ( mClusterManager != null ) {
            mClusterManager.clearItems();
            currentClickItem = null;
            // Detaching the old cluster manager stops marker taps from reaching items that were
            // already removed.
            mBaiduMap.removeMarkerClickListener(mClusterManager);
        }
        setMapCenterAndZoom(webData.mCurrentCityCenter, 12);
        iv_titlebar_icon.setVisibility(View.INVISIBLE);
    }

    /**
     * 添加图钉图层
     */
    private void addOverlayItems() {
        // Picks the last constructor argument from the result count: for example, 150 results fall
        // into the third branch and get 100. A new manager is created on every call.
        int size = webData.mOverlayData.size();
        if ( size < 20 ) {
            mClusterManager = new ClusterManager<>(MyApplication.getInstance(), mBaiduMap, new MarkerManager(mBaiduMap), 10);
        } else if ( size < 100 ) {
            mClusterManager = new ClusterManager<>(MyApplication.getInstance(), mBaiduMap, new MarkerManager(mBaiduMap), 50);
        } else if (size < 1000) {
            mClusterManager = new ClusterManager<>(MyApplication.getInstance(), mBaiduMap, new MarkerManager(mBaiduMap), 100);
        } else {
            mClusterManager = new ClusterManager<>(MyApplication.getInstance(), mBaiduMap, new MarkerManager(mBaiduMap), 200);
        }
        overlayItems = new ArrayList<>();

        for ( int i = 0; i < webData.mOverlayData.size(); i++ ) {
            SearchInfoEntity tempData = webData.mOverlayData.get(i);
            // Entries without a location still stay in webData.mOverlayData but get no pin, so pin
            // positions and list indexes can differ.
            if ( tempData.hasLocation() ) {
                overlayItems.add(new LandmarkOverlayItem(
                        tempData.getPoint(),
                        tempData.getWuYeMingCheng(),
                        tempData.getIconTypeEnum(),
                        tempData.getXiangGuanXinXi(),
                        tempData.getWuYeBianHao(),
                        tempData.getZuoLuo()));
            }
        }

        // With no located items, no listeners are attached and the viewport is left at the city
        // center set by clearMapOverlays.
        if ( overlayItems.size() == 0 ) {
            return;
        }
        mClusterManager.addItems(overlayItems);

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<LandmarkOverlayItem>() {
            @Override
            public boolean onClusterClick(Cluster<LandmarkOverlayItem> cluster) {
                mBaiduMap.hideInfoWindow();
                // Centers on the cluster's first item, not on the cluster's middle, and zooms one
                // level in; for example, zoom 12 becomes 13.
                setMapCenterAndZoom(cluster.getFirst().getPosition(), mBaiduMap.getMapStatus().zoom + 1);
                return false;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<LandmarkOverlayItem>() {
            @Override
            public boolean onClusterItemClick(LandmarkOverlayItem item) {
                mBaiduMap.hideInfoWindow();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                        .newLatLng(item.getPosition());
                mBaiduMap.setMapStatus(mapStatusUpdate);
                showInfoWindow(item);
                return false;
            }
        });
        // The cluster manager needs map status changes to regroup pins when the zoom changes, and
        // marker taps to dispatch the item and cluster listeners set above.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        MyApplication.MyLog(kTag, "addOverlayItems, web:" + webData.mOverlayData.size() +
                ", map:" + overlayItems.size() , MyApplication.logGeneralDebug);

        setMapViewport();
    }

    /**
     * Fits the camera to the bounds of every located item; it is only reached when overlayItems is
     * non-empty, so the bounds always contain at least one point.
     */
    private void setMapViewport() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LandmarkOverlayItem item : overlayItems) {
            builder.include(item.getPosition());
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * The land type gets the dialog with year and keyword fields, and every other type gets the
     * keyword and region dialog. Both branches close any open info window first.
     */
    public void showSearchDialog() {
        if (webData.mActiveSearchType != WebDataStructure.TYPE_LAND) {
            if ( pop != null )
                mBaiduMap.hideInfoWindow();
            showSearchDialogWithTwoItem();
        } else {
            if ( pop != null )
                mBaiduMap.hideInfoWindow();
            showSearchDialogWithFourItem();
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog search buttons pass their own view here, so both dialogs reach
        // onBtSearchClicked through the bt_dialog_search case.
        switch (v.getId()) {
            case R.id.bt_dialog_search:
                onBtSearchClicked();
                break;
            case R.id.iv_titlebar_icon:
                switchToSearchList();
                break;
            // Opens the detail view for the item whose window was tapped, then closes the window.
            case R.id.ll_infowindow:
                gotoDetailInfo(currentClickItem);
                mBaiduMap.hideInfoWindow();
            default:
                break;
        }
    }

    /**
     * For the land type, results also open the list screen straight after the pins are drawn.
     */
    private void auctionHandle() {
        if (webData.mActiveSearchType == WebDataStructure.TYPE_LAND) {
            switchToSearchList();
        }
    }

    public void switchToSearchList() {

        // The land type opens TuDiListSearchActivity, and other types open ListSearchActivity.
        Intent intent = (webData.mActiveSearchType == WebDataStructure.TYPE_LAND ? new Intent(getContext(), TuDiListSearchActivity.class)
                : new Intent(getContext(), ListSearchActivity.class));
        startActivity(intent);

    }

    /**
     * Clears the old pins, then takes results from the cache when the filters allow it and
     * otherwise from the server. Both paths end in addOverlayItems and auctionHandle.
     */
    private void onBtSearchClicked() {
        clearMapOverlays();
        loadingIndicatorDialog.show();
        List<BasicNameValuePair> paramsList = new ArrayList<>();


        // Check active page
        if ( webData.mActiveSearchType < 0 || webData.mActiveSearchType > 3 ) {
            String errorMsg = context.getString(R.string.errormessage_interface_exception,
                    context.getString(R.string.errormessage_invalidsearchtype, webData.mActiveSearchType));
            MyApplication.MyLog(kTag, errorMsg, MyApplication.logFailure);
            TastyToast.makeText(context, errorMsg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            loadingIndicatorDialog.dismiss();
            return;
        }

        paramsList.add(new BasicNameValuePair("keyWord", searchName));
        paramsList.add(new BasicNameValuePair("wuYeYongTu", WebDataStructure.usage[webData.mActiveSearchType]));
        paramsList.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        paramsList.add(new BasicNameValuePair("areaID", regionId));
        // After the range check this only matches type 3, the only type that sends the year
        // filter.
        if (webData.mActiveSearchType >= 3) {

            MyApplication.MyLog(kTag, "search: mingCheng:" +  searchName + ", zuoLuo: "
                            + ", regionID: " + regionId + ", at tab: "
                            + webData.mActiveSearchType ,
                    MyApplication.logGeneralDebug);
            paramsList.add(new BasicNameValuePair("nianFen", nianFen));
        }

        List<SearchInfoEntity> searchInfoEntities = new ArrayList<>();
        isSearchAll = false;
        // nianFen is set only by the four-item dialog and may still be null, which is why
        // TextUtils.isEmpty is used for it. With no filters, the local cache for the whole type is
        // used and isSearchAll marks that a network result may replace the cache. The cache has
        // no region ids, so a region choice always asks the server; it holds the user's own city only.
        boolean ownCity = webData.userInfoEntity.getCurrentCity() == webData.mCurrentCityID;
        if ( ownCity && ( searchName.isEmpty() ) && regionId.isEmpty() && TextUtils.isEmpty(nianFen) ) {

            searchInfoEntities = searchInfoDao.query(webData.mActiveSearchType, null);
            isSearchAll = true;
        } else if ( ownCity && regionId.isEmpty() && ((webData.mActiveSearchType == WebDataStructure.TYPE_COMMERCE) ||
                (webData.mActiveSearchType == WebDataStructure.TYPE_OFFICE))){
            searchInfoEntities = searchInfoDao.query(webData.mActiveSearchType, searchName);
            isSearchAll = false;
        }

        // An empty cache result, including every case that skipped both queries, falls through to
        // the server with a 15000 ms timeout.
        if (searchInfoEntities.size() == 0) {
            myapp.webInterface.AsyncCall(14, paramsList,
                    15000, new WebInterface.CallbackFunction() {
                        @Override
                        public void onReturn(int result, String resultContext) {
                            // Result 6 opens the login screen and still reaches onInfoSearchFail,
                            // because only 0 counts as success.
                            if (result == 6) {
                                IntentHelper.readyGoLoginActivity(getActivity());
                            }
                            if (result == 0) {
                                onInfoSearchSuccess(resultContext);
                            } else {
                                onInfoSearchFail(result, resultContext);
                            }
                        }
                    });
        } else {
            // Cached results are copied into the shared overlay list, so the list screen and
            // onResume see them like network results.
            loadingIndicatorDialog.dismiss();
            webData.mOverlayData.clear();
            webData.mOverlayData.addAll(searchInfoEntities);
            iv_titlebar_icon.setVisibility(View.VISIBLE);
            addOverlayItems();
            auctionHandle();
        }


    }

    /**
     * Runs when call 14 returns 0: the response is parsed into webData and the pins are drawn from
     * webData.mOverlayData.
     */
    private void onInfoSearchSuccess(String responseContext) {
        MyApplication.MyLog(kTag, "onInfoSearchSuccess" + responseContext , MyApplication.logWebSuccess);
        iv_titlebar_icon.setVisibility(View.VISIBLE);
        webData.parseWebInterfaceResponse(14, responseContext, context);
        // The cache is replaced only after a full-type search in the user's own city, so filtered
        // results never overwrite it.
        if ((isSearchAll) && (webData.userInfoEntity.getCurrentCity() == webData.mCurrentCityID)) {
            // A cache write failure is printed and ignored, and the pins are still drawn.
            try {
                searchInfoDao.deleteAll();
                searchInfoDao.save(webData.mOverlayData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        addOverlayItems();
        loadingIndicatorDialog.dismiss();
        auctionHandle();
    }

    /**
     * errMsg is indexed by the error code and formatted with the search call's name; code 4 is
     * shown as a warning about an empty result and every other code as an error.
     */
    private void onInfoSearchFail(int errCode, String errString) {
        loadingIndicatorDialog.dismiss();
        String errorMessage = context.getString(webData.errMsg[errCode],
                context.getString(R.string.interfacemessage_infosearch));
        MyApplication.MyLog(kTag, "onInfoSearchFail: " + errCode + ", " + errorMessage , MyApplication.logFailure);
        if ( errCode == 4 ) {
            TastyToast.makeText(getActivity(), getResources().getString(R.string.errormessage_empty_search_result),
                    TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else {
            TastyToast.makeText(getActivity(), errorMessage, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }
    }
    /**
     * Rebuilds the list from scratch so that repeated calls do not duplicate regions.
     */
    public void initRegionData() {
        regionInformations.clear();
        RegionInformation regionInformation = new RegionInformation();
        regionInformation.regionName = "全部";
        regionInformations.add(0, regionInformation);
        regionInformations.addAll(webData.mCityInfo.regionInfo);
    }

    /**
     * Builds a keyword-and-region dialog whose image, title and intro follow the house, commerce
     * or office type; other types keep the layout defaults.
     */
    private void showSearchDialogWithTwoItem() {

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_search_common);
        //定义dialog中的控件
        ImageView dialog_search_img = (ImageView) dialog.findViewById(R.id.dialog_search_img);
        TextView dialog_search_title = (TextView) dialog.findViewById(R.id.dialog_search_title);
        ImageView dialog_search_introduce = (ImageView) dialog.findViewById(R.id.dialog_search_introduce);

        RegionChoiceSpinner rcs_region_choice = (RegionChoiceSpinner) dialog.findViewById(R.id.rcs_region_choice);
        final RegionAdapter adapter = new RegionAdapter(context, regionInformations);
        rcs_region_choice.setCommonData(adapter);

        final EditText et_dialog_search_name = (EditText) dialog.findViewById(R.id.et_dialog_search_name);

        ImageView bt_dialog_search = (ImageView) dialog.findViewById(R.id.bt_dialog_search);
        ImageView bt_dialog_dismiss = (ImageView) dialog.findViewById(R.id.bt_dialog_dismiss);


        // The dialog is also stored on the application object, so code outside this class can
        // reach the open dialog.
        myapp.popupDialog = dialog;
        switch (webData.mActiveSearchType) {
            case WebDataStructure.TYPE_HOUSE:
                dialog_search_img.setImageResource(R.drawable.search_house_title);
                dialog_search_title.setText(context.getString(R.string.dialog_search_title_house));
                dialog_search_introduce.setImageResource(R.drawable.search_house_introduce);
                break;
            case WebDataStructure.TYPE_COMMERCE:
                dialog_search_img.setImageResource(R.drawable.search_business_title);
                dialog_search_title.setText(context.getString(R.string.dialog_search_title_business));
                dialog_search_introduce.setImageResource(R.drawable.search_business_introduce);
                break;
            case WebDataStructure.TYPE_OFFICE:
                dialog_search_img.setImageResource(R.drawable.search_office_title);
                dialog_search_title.setText(context.getString(R.string.dialog_search_title_office));
                dialog_search_introduce.setImageResource(R.drawable.search_office_introduce);
                break;
            default:
                break;
        }

        // The keyword and region are copied into fields before forwarding, because
        // onBtSearchClicked reads the fields and not the dialog.
        bt_dialog_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchName = et_dialog_search_name.getText().toString();
                regionId = adapter.getRegionId();
                dialog.dismiss();
                MyApplication.hideSoftInputWindow(getActivity());
                // v is the bt_dialog_search view, so the shared onClick switch routes it to the
                // search.
                MapFragment.this.onClick(v);
            }
        });

        bt_dialog_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The land dialog also takes a year from webData.mYearList; it is the only path that sets
     * nianFen.
     */
    private void showSearchDialogWithFourItem() {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_search_tudi);
        myapp.popupDialog = dialog;

        ImageView bt_dialog_search = (ImageView) dialog.findViewById(R.id.bt_dialog_search);


        RegionChoiceSpinner rcs_year_choice = (RegionChoiceSpinner) dialog.findViewById(R.id.rcs_year_choice);
        final YearAdapter yearAdapter = new YearAdapter(context, webData.mYearList);
        rcs_year_choice.setCommonData(yearAdapter);

        RegionChoiceSpinner rcs_region_choice = (RegionChoiceSpinner) dialog.findViewById(R.id.rcs_region_choice);
        final RegionAdapter adapter = new RegionAdapter(context, regionInformations);
        rcs_region_choice.setCommonData(adapter);

        final EditText editText = (EditText) dialog.findViewById(R.id.et_keyword);
        bt_dialog_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first is harmless here, because the field views are still readable
                // after the dialog closes.
                dialog.dismiss();
                searchName = editText.getText().toString();
                regionId = adapter.getRegionId();
                nianFen = yearAdapter.getYears();
                MapFragment.this.onClick(v);
            }
        });

        ImageView bt_dialog_dismiss = (ImageView) dialog.findViewById(R.id.bt_dialog_dismiss);
        bt_dialog_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setOnCancelListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Cancelling a dialog does nothing, so the previous filters and pins remain.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Fills the shared popup view for this item and shows it as the map's info window. Any earlier
     * thumbnail request is cancelled so that only this item's picture loads.
     */
    private void showInfoWindow(LandmarkOverlayItem item) {
        currentClickItem = item;
        pop = new InfoWindow(pop_view, item.getPosition(), -45);
        ImageView ivType = (ImageView) pop_view.findViewById(R.id.iv_mappop_title_type);
        ivType.setImageResource(IconUitility.LAND_MARK_IDS[item.getItemType()]);
        TextView tvPrice = (TextView) pop_view.findViewById(R.id.tv_mappop_price);
        TextView tvBuildingName = (TextView) pop_view.findViewById(R.id.xiaoqu_name);
        tvBuildingName.setText(item.getName());
        tvPrice.setText(item.getZuoLuo());

        iv_popup_thumb = (ImageView) pop_view.findViewById(R.id.iv_popup_thumb);
        progressBar = (ProgressBar) pop_view.findViewById(R.id.popup_progressBar);
        // Cancelling keeps an older response from doing its work, and the houseID check in the
        // success handler covers responses that still arrive.
        if ( getThumbTask != null )
            getThumbTask.cancel(true);

        GetMapOverlayPicture(item.getHouseId());

        mBaiduMap.showInfoWindow(pop);
    }

    /**
     * Passes the same type check as the search, then asks webData to load and show the details for
     * the item's house id.
     */
    private void gotoDetailInfo(LandmarkOverlayItem item) {
        popup_thumb = null;
        // Check active page
        if ( webData.mActiveSearchType < 0 || webData.mActiveSearchType > 3 ) {
            String errorMsg = context.getString(R.string.errormessage_interface_exception,
                    context.getString(R.string.errormessage_invalidsearchtype, webData.mActiveSearchType));
            MyApplication.MyLog(kTag, errorMsg, MyApplication.logFailure);
            TastyToast.makeText(getActivity(), errorMsg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            return;
        }

        webData.GetDetailInfo(WebDataStructure.usage[webData.mActiveSearchType],
                item.getHouseId(), getActivity());
    }

    /**
     * Pending thumbnail request, kept so that a newer popup can cancel it; cleared on success.
     */
    private WebInterface.WebLoginTask getThumbTask = null;
    /**
     * Shows the spinner, records the requested id, and requests the picture at the pixel size of
     * the popup thumbnail dimensions.
     */
    private void GetMapOverlayPicture(final int houseID){
        if ( progressBar != null )
            progressBar.setVisibility(View.VISIBLE);

        // The id is stored before the async call, so the newest request always sets the value that
        // responses are compared against.
        currentHouseID = houseID;
        popup_thumb = null;

        // Check active page
        if ( webData.mActiveSearchType < 0 || webData.mActiveSearchType > 3 ) {
            String errorMsg = context.getString(R.string.errormessage_interface_exception,
                    context.getString(R.string.errormessage_invalidsearchtype, webData.mActiveSearchType));
            MyApplication.MyLog(kTag, errorMsg, MyApplication.logFailure);
            TastyToast.makeText(getActivity(), errorMsg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            return;
        }

        String yongTu = WebDataStructure.usage[webData.mActiveSearchType];

        List<BasicNameValuePair> params = new ArrayList<>();
        int width = getResources().getDimensionPixelSize(R.dimen.popup_window_thumbnail_width);
        int height = getResources().getDimensionPixelSize(R.dimen.popup_window_thumbnail_height);
        Log.i(kTag, "Density:" + myapp.fScreenDensity + ", thumb size:" + width );
        params.add(new BasicNameValuePair("wuYeBianHao", String.valueOf(houseID)));
        params.add(new BasicNameValuePair("wuYeYongTu", yongTu));
        params.add(new BasicNameValuePair("leiXing", "damen"));
        params.add(new BasicNameValuePair("width", String.valueOf(width)));
        params.add(new BasicNameValuePair("height", String.valueOf(height)));
        MyApplication.MyLog(kTag, "GetMapOverlayPictureInterface, wuYeBianHao: " + houseID + ", wuYeYongTu: "
                        + yongTu + ", leiXing: damen, width: " + width + ", height: " + height ,
                MyApplication.logWebInterface);
        // Call 5 uses a 9000 ms timeout, and its callback keeps houseID so that the response can
        // be matched to its request.
        getThumbTask = myapp.webInterface.AsyncCall(5, params,
                9000, new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int result, String resultContext) {
                        if (result == 0) {
                            onGetMapOverlayPictureSuccess(resultContext, houseID);
                        } else {
                            onGetMapOverlayPictureFail(result, resultContext);
                        }

                    }
                });
    }

    private void onGetMapOverlayPictureSuccess(final String responseContext, int houseID) {
        MyApplication.MyLog(kTag, "onGetMapOverlayPictureSuccess" + responseContext , MyApplication.logWebSuccess);
        getThumbTask = null;
        // Example: tapping item 7 and then item 9 sets currentHouseID to 9, so a late response for
        // 7 is logged and dropped. In that case the spinner stays visible for item 9's own
        // response.
        if ( houseID == currentHouseID ) {
            if ( progressBar != null )
                progressBar.setVisibility(View.GONE);
            popup_thumb = webData.parseBase64PictureResponse(responseContext, getActivity());
            if (popup_thumb != null) {
                iv_popup_thumb.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_popup_thumb.setImageDrawable(new BitmapDrawable(getResources(), popup_thumb));
            } else {
                MyApplication.MyLog(kTag, "Fail to decode base64 bitmap" , MyApplication.logFailure);
            }
        } else {
            MyApplication.MyLog(kTag, "houseID changed, skip bitmap decoding" , MyApplication.logGeneralDebug);
        }

    }

    /**
     * Only hides the spinner and logs, so the popup keeps its previous image without any message
     * to the user.
     */
    private void onGetMapOverlayPictureFail(int errCode, String errString) {
        if ( progressBar != null )
            progressBar.setVisibility(View.GONE);

        String errorMessage = context.getString(webData.errMsg[errCode],
                context.getString(R.string.interfacemessage_getmapoverlaypicture));
        MyApplication.MyLog(kTag, "onGetMapOverlayPictureFail: " + errCode + ", " + errorMessage , MyApplication.logFailure);
    }


    /**
     * Once the map is loaded, zoom to the default level and notify the callback.
     */
    @Override
    public void onMapLoaded() {
        // The built status sets only the zoom level.
        MapStatus status = new MapStatus.Builder()
                .zoom(12.0f)
                .build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        if (callBack != null) {
            callBack.loadAdSuccess();
        }
    }

    /**
     * The callback is notified once the map has loaded, and no notice is sent when it is null.
     */
    public void setCallBack(ICallBack callback) {
        this.callBack = callback;
    }
}
