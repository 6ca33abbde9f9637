/*
 * Drives the home screen for the application's current city: an auto-turning ad banner, a pager of
 * news categories with three tabs, and a grid of up to four professionals. Everything reads and
 * writes the shared webData taken from MyApplication in onCreate. The view is inflated once and
 * reused, while onActivityCreated reloads data only when the current city differs from the one
 * last loaded. That reload chains requests: the city response refreshes the title and banner and
 * then triggers getData, which rebuilds the category pages and the "lines" list that maps each
 * pager page to its tab.
 */
package com.tellalio.zhididata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.adapter.MyFragmentPagerAdapter;
import com.tellalio.zhididata.bean.DocumentNews;
import com.tellalio.zhididata.bean.ProfessionalInfo;
import com.tellalio.zhididata.db.dao.SearchInfoDao;
import com.tellalio.zhididata.interfaces.ICallBack;
import com.tellalio.zhididata.search.QuickAssess;
import com.tellalio.zhididata.search.SearchActivity;
import com.tellalio.zhididata.search.SearchLandActivity;
import com.tellalio.zhididata.search.SearchResidency;
import com.tellalio.zhididata.ui.activity.CityChoiceActivity;
import com.tellalio.zhididata.ui.fragments.HomeBKFragment;
import com.tellalio.zhididata.ui.jiaoyigonggao.GongGaoActivity;
import com.tellalio.zhididata.ui.shichangfenxi.ZhouKanActivity;
import com.tellalio.zhididata.ui.zaixianzixun.ZaiXianZiXunFragment;
import com.tellalio.zhididata.ui.zaixianzixun.ZhuanYeRenShiXiangQingActivity;
import com.tellalio.zhididata.utility.CallUtility;
import com.tellalio.zhididata.utility.CheckUpdate;
import com.tellalio.zhididata.utility.CommonMethodUtility;
import com.tellalio.zhididata.utility.HomeAdImageHoderView;
import com.tellalio.zhididata.utility.Installation;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.MyScrollView;
import com.zhidi.library.bannerview.ConvenientBanner;
import com.zhidi.library.bannerview.holder.CBViewHolderCreator;
import com.zhidi.library.bannerview.listener.OnItemClickListener;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Some callback methods it implements, afterCheckUpdate, loadAdSuccess and loadAdFauiled, have
 * empty bodies, so those events change nothing here.
 */
public class HomeFragment extends Fragment implements CheckUpdate.CheckUpdateCallback, ViewPager.OnPageChangeListener, View.OnClickListener,ICallBack {
    private String kTag = "HomeFragment";

    @BindView(R.id.home_ad)
    ConvenientBanner convenientBanner;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_titlebar_icon;
    @BindView(R.id.iv_bk_more)
    ImageView bkMore;
    @BindView(R.id.iv_zyrs_more)
    ImageView zyrsMore;
    @BindView(R.id.tv_current_city)
    TextView city;
    @BindView(R.id.bk_content)
    ViewPager bk;
    @BindView(R.id.gv_zyrs)
    GridView zyrs;
    @BindView(R.id.ll_home_zyrs)
    LinearLayout ll_zyrs;
    @BindView(R.id.home_scrollview)
    MyScrollView myScrollView;
    @BindViews({R.id.tv_search_zk, R.id.tv_search_zpg, R.id.tv_search_zc})
    List<TextView> bk_tvs;
    @BindViews({R.id.iv_search_zk, R.id.iv_search_zpg, R.id.iv_search_zc})
    List<ImageView> bk_lines;
    /**
     * Adapter over gjs; the call-25 response refills gjs in place and then notifies this adapter.
     */
    private CommonAdapter gjsAdapter;
    private List<ProfessionalInfo> gjs = new ArrayList<>();
    private LoadingIndicatorDialog loadingIndicatorDialog;
    /**
     * The three tab containers in tab order; ButterKnife replaces the initial list on each bind.
     */
    @BindViews({R.id.rl_search_zk, R.id.rl_search_zpg, R.id.rl_search_office})
    List<RelativeLayout> rl_bks = new ArrayList<>();

    /**
     * Set on first inflate and never reset, so every later onCreateView reuses viewRoot.
     */
    private boolean isViewInited =false;
    /**
     * Created only in onSwitchCities when no city list is cached; onDestroy drops its pending
     * messages.
     */
    private Handler handler;
    private MyFragmentPagerAdapter adapter;
    private MyApplication myapp;
    private WebDataStructure webData;
    private List<HomeBKFragment> homeBKFragments = new ArrayList<>();
    /**
     * Starts at -1 so the first onActivityCreated always loads; afterwards it holds the city
     * already loaded.
     */
    private int mCurrentHomeCityID = -1;
    private static final int SWITCH_CITY = 10;
    /**
     * Indicators of the tabs still shown, in tab order; page i of the pager belongs to the tab
     * whose indicator is lines.get(i). Example: with the second category empty, lines is [first,
     * third], so page 1 is tab 2.
     */
    private List<ImageView> lines = new ArrayList<>();
    /**
     * Banner image URLs handed to setPages; updateAdImages appends the city's ad URLs to it.
     */
    private List<String> url = new ArrayList<>();
    private Unbinder unbinder;

    private View viewRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCurrentHomeCityID != webData.mCurrentCityID) {
            getCityInfo();
            getXiShu();
            new SearchInfoDao(getContext()).deleteAll();
            webData.mProfessionalName.clear();
            webData.mProfessionalInfo.clear();
            mCurrentHomeCityID = webData.mCurrentCityID;
            webData.mCurrentCityCenter = webData.mCityInfo.getCityCenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        MyApplication.MyLog(kTag, "HomeFragment onCreate", MyApplication.logActivityFragmentCreate);
        // The inflated view is cached across view recreations. A View can only have one parent, so
        // it is detached from its old container, if the fragment manager has not done so already,
        // before being returned again; adding it while still attached would throw
        // IllegalStateException. onDestroyView unbound its fields, so they are bound again.
        if (isViewInited){
            if (viewRoot.getParent() != null) ((ViewGroup)viewRoot.getParent()).removeView(viewRoot);
            unbinder = ButterKnife.bind(this, viewRoot);
            return viewRoot;
        }
        viewRoot = inflater.inflate(R.layout.activity_home, container, false);
        isViewInited = true;
        unbinder = ButterKnife.bind(this, viewRoot);

        // FromLogin comes from the host activity's intent. A current city of -1 means none is
        // chosen and sends the user to the city choice flow. Otherwise the login path also saves
        // the city as the user's tag when it differs from mCurrentTag.
        boolean bFromLogin = getActivity().getIntent().getBooleanExtra("FromLogin", false);
        if (bFromLogin) {
            if (webData.mCurrentCityID == -1) {
                onSwitchCities();
            } else {
                updateAdImages();
                String city = webData.mCityInfo.cityName;
                if (!webData.mCurrentTag.equals(city)) {
                    webData.userInfoEntity.setTags(city);
                    webData.saveUserInfo();
                }
                setTag(city);
            }
        } else {
            MyApplication.MyLog(kTag, "Warning: HomeActivity onCreate without FromLogin!", MyApplication.logGeneralDebug);
            if (webData.mCurrentCityID == -1) {
                onSwitchCities();
            } else {
                updateAdImages();
            }
        }
        // initView creates the adapters and the loading dialog before initEvent attaches listeners
        // to the same bound views.
        initView();
        initEvent();
        // Registers the city as push tag whenever it differs from the stored tag, in both the
        // login and non-login paths.
        String city = webData.mCityInfo.cityName;
        if (!webData.mCurrentTag.equals(city)) {
            setTag(city);
        }
        // A center latitude or longitude of -1.0 counts as unset and is replaced with the center
        // from mCityInfo.
        if ((webData.mCurrentCityID != -1) && (webData.mCurrentCityCenter != null) &&
                ((webData.mCurrentCityCenter.latitudeE6 == -1.0) || (webData.mCurrentCityCenter.longitudeE6 == -1.0))) {
            webData.mCurrentCityCenter = webData.mCityInfo.getCityCenter();
        }
        checkUpdate();
        return viewRoot;
    }

    /**
     * Routes the title icon, city name, both "more" icons and the tab containers to onClick. A
     * grid tap opens the detail screen with the tapped ProfessionalInfo serialized under
     * "zhuanyerenshi". A banner tap ignores which image was hit and opens the city's SiteUrl in a
     * viewer, only when it is non-empty.
     */
    private void initEvent() {
        iv_titlebar_icon.setOnClickListener(this);
        zyrsMore.setOnClickListener(this);
        city.setOnClickListener(this);
        bkMore.setOnClickListener(this);
        for (RelativeLayout d : rl_bks) {
            d.setOnClickListener(this);
        }
        zyrs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ProfessionalInfo professionalInfo = gjs.get(i);
                Intent intent = new Intent(HomeFragment.this.getContext(), ZhuanYeRenShiXiangQingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("zhuanyerenshi", professionalInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if(!TextUtils.isEmpty(webData.mCityInfo.SiteUrl)){
                    Uri uri = Uri.parse(webData.mCityInfo.SiteUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Sends call 42 with CityId and a 5 second timeout. On status 0 the response is parsed with
     * code 15 into webData, then the title and banner are refreshed. The banner loops only with
     * more than one image, so a single ad stays still. getData runs only after this succeeds, so
     * on failure neither the categories nor the professionals are requested.
     */
    private void getCityInfo() {
        List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
        basicNameValuePairs.add(new BasicNameValuePair("CityId", String.valueOf(webData.mCurrentCityID)));
        myapp.webInterface.AsyncCall(42, basicNameValuePairs, 5 * 1000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int status, String data) {
                // The user has left the screen meanwhile.
                if (!isAdded()) return;
                if (status == 0){
                    MyApplication.MyLog("GetCity", "GetCitySuccess, response: " + data, MyApplication.logWebSuccess);
                    webData.parseWebInterfaceResponse(15,data, getContext());
                    updateCityName();
                    List<String> networkImages = new ArrayList<>();
                    networkImages.addAll(webData.mCityInfo.getCityAdsURL());
                    if (networkImages.size() > 1){
                        convenientBanner.setCanLoop(true);
                    } else {
                        convenientBanner.setCanLoop(false);
                    }
                    convenientBanner.notifyDataSetChanged(networkImages);
                    getData();
                }
            }
        });
    }


    private void initView() {
        loadingIndicatorDialog = new LoadingIndicatorDialog(getContext());
        loadingIndicatorDialog.setMessage(getString(R.string.message_search_waiting));
        city.setText(webData.mCityInfo.cityName);
        gjsAdapter = new CommonAdapter<ProfessionalInfo>(getContext(), R.layout.home_gjs_item, gjs) {
            @Override
            public void convert(ViewHolder viewHolder, final ProfessionalInfo guJiaShi) {
                viewHolder.setImageUrl(R.id.iv_gjs_photo, "http://" + guJiaShi.zhaoPian, R.drawable.gjs_photo);
                viewHolder.setText(R.id.tv_gjs_name, guJiaShi.mingCheng);
                viewHolder.setText(R.id.tv_gjs_zw, guJiaShi.zhiWu);
                viewHolder.setText(R.id.gjs_zc_info, guJiaShi.zhengShuBreak.replace("\\n", "\\n"));
                viewHolder.setOnClickListener(R.id.iv_gjs_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CallUtility(getContext()).onCall(guJiaShi.dianHua);
                    }
                });
            }
        };
        zyrs.setAdapter(gjsAdapter);
        adapter = new MyFragmentPagerAdapter(getFragmentManager(), homeBKFragments);
        bk.setAdapter(adapter);
        bk.addOnPageChangeListener(this);
    }

    /**
     * Starts from all three tabs visible and all three indicators in lines, then lets the
     * responses hide what is empty. Call 30 (20 second timeout) builds one HomeBKFragment per
     * non-empty category, carrying its type in the "type" argument. Call 25 with the same cityId
     * parameter refills the professionals grid.
     */
    private void getData() {
        // A fresh list; it reaches the pager adapter only through setPagerItems in the callback.
        homeBKFragments = new ArrayList<>();
        lines.clear();
        lines.addAll(bk_lines);
        for (RelativeLayout d:rl_bks){
            d.setVisibility(View.VISIBLE);
        }
        List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
        basicNameValuePairs.add(new BasicNameValuePair("cityId", String.valueOf(webData.mCurrentCityID)));
        myapp.webInterface.AsyncCall(30, basicNameValuePairs, 20 * 1000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int status, String data) {
                // The user has left the screen meanwhile.
                if (!isAdded()) return;
                MyApplication.MyLog("GetDocumentNewsInterface", data, MyApplication.logWebInterface);
                if (status == 0) {
                    Gson gson = new Gson();
                    List<DocumentNews> documentNewses = gson.fromJson(data, new TypeToken<List<DocumentNews>>() {
                    }.getType());
                    // Pages are appended in response order while lines keeps tab order, so tabOf
                    // maps pages to the right tabs only when the response lists the categories in
                    // that same order.
                    for (DocumentNews d : documentNewses) {
                        // a category without data gets its tab hidden and no page
                        if (d.getData().isEmpty()){
                            // Only the three known type names hide a tab. An empty category of any
                            // other name is skipped without touching the tabs, and a non-empty one
                            // of any name gets a page.
                            switch (d.getType()){
                                case "周刊":
                                    rl_bks.get(0).setVisibility(View.INVISIBLE);
                                    lines.remove(bk_lines.get(0));
                                    break;
                                case "土地挂牌":
                                    rl_bks.get(1).setVisibility(View.INVISIBLE);
                                    lines.remove(bk_lines.get(1));
                                    break;
                                case "资产处置":
                                    rl_bks.get(2).setVisibility(View.INVISIBLE);
                                    lines.remove(bk_lines.get(2));
                                    break;
                            }
                            continue;
                        }
                        HomeBKFragment homeBKFragment = new HomeBKFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", d.getType());
                        homeBKFragment.setArguments(bundle);
                        homeBKFragments.add(homeBKFragment);
                    }
                    // Keeps the full parsed list in webData, including the empty categories.
                    webData.documentNewses = documentNewses;
                    adapter.setPagerItems(homeBKFragments);
                    adapter.notifyDataSetChanged();
                    // Shows the first page after the pages are replaced.
                    bk.setCurrentItem(0,true);
                } else {
                    // On failure every tab is hidden and lines emptied, so tabOf falls back to
                    // returning the page number itself.
                    for (RelativeLayout d:rl_bks){
                        d.setVisibility(View.INVISIBLE);
                    }
                    lines.clear();
                }
            }
        });

        myapp.webInterface.AsyncCall(25, basicNameValuePairs, 20 * 1000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int status, String data) {
                // Cleared before the status check, so a failed call leaves the grid empty.
                gjs.clear();
                if (status == 0) {
                    webData.parseWebInterfaceResponse(25, data, getContext());
                    // Keeps at most four entries: six professionals give the first four, three
                    // give all three.
                    if (webData.mProfessionalInfo.size() > 4) {
                        for (int i = 0; i < 4; i++)
                            gjs.add(webData.mProfessionalInfo.get(i));
                    } else {
                        gjs.addAll(webData.mProfessionalInfo);
                    }
                }
                gjsAdapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Sends call 27 with cityId and the yongtu value below; a successful response is only parsed
     * into webData, and nothing on this screen reads it here.
     */
    private void getXiShu() {
        List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
        basicNameValuePairs.add(new BasicNameValuePair("cityId", String.valueOf(webData.mCurrentCityID)));
        basicNameValuePairs.add(new BasicNameValuePair("yongtu", "住宅"));
        myapp.webInterface.AsyncCall(27, basicNameValuePairs, 20 * 1000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int status, String data) {
                if (status == 0) {
                    onGetXiShuSuccess(data);
                }
            }
        });
    }

    private void checkUpdate() {
        // Starts an update check only with a network connection, otherwise it shows an error
        // toast; the check reports back through the empty afterCheckUpdate.
        if (Installation.isNetworkConnected(getActivity())) {
            CheckUpdate checkUpdate = new CheckUpdate();
            checkUpdate.checkUpdate(getActivity(), HomeFragment.this);
        } else {
            TastyToast.makeText(getActivity(), getString(R.string.errormessage_networknone), Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    public void afterCheckUpdate(int type) {

    }

    private void onGetXiShuSuccess(String data) {
        webData.parseWebInterfaceResponse(27,data,getContext());
    }

    private void updateCityName() {
        // The title shows the default city string while no city is chosen (ID -1). The banner
        // caption background is hidden when both names are empty. Otherwise each caption line is
        // shown only when its text is non-empty: with only mingCheng set, the background and the
        // Chinese line show and the English line is gone.
        String currentCity = getString(R.string.default_city);
        if (webData.mCurrentCityID != -1) {
            city.setText(webData.mCityInfo.cityName);
        } else {
            city.setText(currentCity);
        }
        if (TextUtils.isEmpty(webData.mCityInfo.yingWenMing) && TextUtils.isEmpty(webData.mCityInfo.mingCheng)){
            convenientBanner.setTextBackgroundVisible(View.GONE);
        } else {
            convenientBanner.setTextBackgroundVisible(View.VISIBLE);
            if (!TextUtils.isEmpty(webData.mCityInfo.yingWenMing)){
                convenientBanner.setTextEnVisible(View.VISIBLE);
                convenientBanner.setTextEn(webData.mCityInfo.yingWenMing);
            } else {
                convenientBanner.setTextEnVisible(View.GONE);
            }

            if (!TextUtils.isEmpty(webData.mCityInfo.mingCheng)){
                convenientBanner.setTextCnVisible(View.VISIBLE);
                convenientBanner.setTextCn(webData.mCityInfo.mingCheng);
            } else {
                convenientBanner.setTextCnVisible(View.GONE);
            }
        }
    }

    private void updateAdImages() {
        // Each banner page is built by a HomeAdImageHoderView that gets this fragment. The
        // indicator uses the two home_navigate drawables with spacing from dimen y3, centered.
        // Pages turn every 5000 ms.
        url.addAll(webData.mCityInfo.getCityAdsURL());
        convenientBanner.setPages(new CBViewHolderCreator<HomeAdImageHoderView>() {
            @Override
            public HomeAdImageHoderView createHolder() {
                return new HomeAdImageHoderView(HomeFragment.this);
            }
        },url)
        .setPageIndicator(new int[]{R.drawable.home_navigate_indicator, R.drawable.home_navigate_indicator_fouces},getResources().getDimensionPixelSize(R.dimen.y3));
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.startTurning(5000);
    }

    @Override
    public void loadAdSuccess() {

    }

    @Override
    public void loadAdFauiled() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopTurning in onPause, so the banner turns only while the fragment is
        // resumed.
        convenientBanner.startTurning(5000L);
        MyApplication.MyLog(kTag, kTag + " onResume, " + this + ", class: " + mCurrentHomeCityID + ", webData: " + webData.mCurrentCityID, MyApplication.logActivityFragmentCreate);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pending city list messages are dropped, so no CityChoiceActivity is started after the
        // fragment is destroyed.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setTag(String city) {
        // A null or empty city is skipped. Otherwise JPush gets a one-element tag set holding the
        // city and a null alias.
        if (city != null && !city.equals("")) {
            Set<String> tagSet = new LinkedHashSet<String>();
            tagSet.add(city);
            JPushInterface.setAliasAndTags(getActivity(), null, tagSet, null);
        }
    }



    /**
     * ButterKnife wires these click methods on each bind, so they keep working after the view is
     * rebound.
     */
    @OnClick(R.id.fast)
    void fast(){
        startActivity(new Intent(getContext(), QuickAssess.class));
    }

    @OnClick(R.id.residency)
    void residency(){
        startActivity(new Intent(getContext(), SearchResidency.class));
    }

    @OnClick(R.id.land)
    void land(){
        startActivity(new Intent(getContext(), SearchLandActivity.class));
    }

    @OnClick(R.id.person)
    void person(){
        startActivity(new Intent(getContext(), ZaiXianZiXunFragment.class));
    }

    @OnClick(R.id.analysed)
    void analysed(){
        Intent intent = new Intent(getContext(), GongGaoActivity.class);
        // REORDER_TO_FRONT brings an existing GongGaoActivity forward instead of stacking a new
        // one. The action HOME_GONGGAO tells it apart from the two actions the "more" icon sends.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setAction("HOME_GONGGAO");
        startActivity(intent);
    }

    @OnClick(R.id.unresidency)
    void unresidency(){
        startActivity(new Intent(getContext(), SearchActivity.class));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_current_city:
            case R.id.iv_titlebar_icon:
                onSwitchCities();
                break;
            case R.id.iv_bk_more:
                // Chooses the target by the tab of the current page: 0 weekly, 1 listing notices, 2
                // asset disposal, as set by the intent actions below.
                switch (tabOf(bk.getCurrentItem())) {
                    case 0:
                        startActivity(new Intent(getContext(), ZhouKanActivity.class));
                        break;

                    case 1:
                        Intent intent = new Intent(getContext(), GongGaoActivity.class);
                        intent.setAction("HOME_BK_GONGGAO");
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getContext(), GongGaoActivity.class);
                        intent2.setAction("HOME_BK_ZICHAN");
                        startActivity(intent2);
                        break;

                    default:
                        break;
                }
                break;

            case R.id.iv_zyrs_more:
                person();
                break;

            // Each tab hides all visible indicators, moves the pager to the page found through
            // lines and then shows its own indicator. Hidden tabs are INVISIBLE and so receive no
            // taps.
            case R.id.rl_search_zk:
                resetOtherTabs();
                // The page of a tab is the position of its indicator among those left by getData().
                bk.setCurrentItem(lines.indexOf(bk_lines.get(0)),false);
                bk_lines.get(0).setAlpha(1f);


                break;
            case R.id.rl_search_zpg:
                resetOtherTabs();
                bk.setCurrentItem(lines.indexOf(bk_lines.get(1)),false);
                bk_lines.get(1).setAlpha(1f);

                break;
            case R.id.rl_search_office:
                resetOtherTabs();
                bk.setCurrentItem(lines.indexOf(bk_lines.get(2)),false);
                bk_lines.get(2).setAlpha(1f);
                break;

            default:
                break;

        }
    }

    /**
     * With no cached cities it fetches the list through CommonMethodUtility with the handler. A
     * message with what 0 opens CityChoiceActivity with the "Register" extra, and any other what
     * is ignored. With cities cached it opens the chooser directly and finishes the host activity.
     */
    private void onSwitchCities() {
        //load city data before switching cities
        if (webData.cityInfos.size() == 0) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // The user has left the screen meanwhile.
                    if (!isAdded()) return false;
                    if (msg.what == 0) {
                        Intent intent = new Intent(getContext(), CityChoiceActivity.class);
                        intent.putExtra("Register", "Register");
                        startActivity(intent);
                    }
                    return false;
                }
            });
            new CommonMethodUtility(getContext()).GetCityList(handler, true);
        } else {
            //changing city
            startActivity(new Intent(getContext(), CityChoiceActivity.class));
            getActivity().finish();
        }
    }

    // The tab of a page: pages follow the indicators left in "lines", in tab order.
    private int tabOf(int page) {
        // Example: with lines [first, third], page 1 gives bk_lines.indexOf(third) = 2. A page at
        // or past lines.size(), as after a failed category call, maps to itself.
        return page < lines.size() ? bk_lines.indexOf(lines.get(page)) : page;
    }

    /**
     * Sets every visible indicator to transparent, the chosen one included; callers then raise the
     * chosen one to 1.
     */
    private void resetOtherTabs(){
        for (ImageView imageView:lines){
            imageView.setAlpha(0f);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset > 0) {
            lines.get(position).setAlpha(1 - positionOffset);
            lines.get(position + 1).setAlpha(positionOffset);
        }

    }

    @Override
    public void onPageSelected(int position) {

        for (TextView tv:bk_tvs){
            tv.setTextColor(getResources().getColor(R.color.home_bk));
        }
        bk_tvs.get(tabOf(position)).setTextColor(getResources().getColor(R.color.home_bk_select));

    }

}
