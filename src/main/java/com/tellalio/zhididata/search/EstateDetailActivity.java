/*
 * Shows one estate's detail screen from the detail data already held in the application-wide
 * WebDataStructure, with no data taken from the Intent. onCreate binds the views and fills the
 * name, location and region fields from the first three values of firstSection. It then builds the
 * price list from secondSection and sets up the title bar and photo banner. If the price trend is
 * enabled, it passes a main-thread Handler to CommonMethodUtility and loads the chart page into
 * the WebView once a matching message arrives. onDestroy unbinds the views and drops any pending
 * Handler messages.
 */
package com.tellalio.zhididata.search;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.adapter.PriceAdapter;
import com.tellalio.zhididata.utility.AndroidForJsUtility;
import com.tellalio.zhididata.utility.Base64ImageHolderView;
import com.tellalio.zhididata.utility.CommonMethodUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.view.MyScrollView;
import com.zhidi.library.bannerview.ConvenientBanner;
import com.zhidi.library.bannerview.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class EstateDetailActivity extends Activity implements View.OnClickListener {
    private static String kTag = EstateDetailActivity.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.ll_detail_info_price_picture)
    LinearLayout ll_detail_info_price_picture;

    @BindView(R.id.ll_assess_price)
    LinearLayout ll_info_price;

    @BindView(R.id.ll_detail_info_photo)
    LinearLayout ll_detail_info_photo;

    @BindView(R.id.tv_house_detail_baseinfo_name)
    TextView tv_house_detail_baseinfo_name;
    @BindView(R.id.tv_house_detail_baseinfo_location)
    TextView tv_house_detail_baseinfo_location;
    @BindView(R.id.tv_house_detail_baseinfo_region)
    TextView tv_house_detail_baseinfo_region;

    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;

    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;

    @BindView(R.id.lv_detail_info_price_list)
    ListView priceListView;

    @BindView(R.id.price_photo)
    ConvenientBanner convenientBanner;

    @BindView(R.id.sv_detail_info)
    MyScrollView sv_detail_info;

    private MyApplication myapp;
    private WebDataStructure webData;

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    @BindView(R.id.chart_price_trend)
    WebView price_trend;
    private Handler getPriceDataHandle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_common_detail);
        // Must follow setContentView, because binding looks the views up in the content just set;
        // the text fields used next are still null before this call.
        unbinder = ButterKnife.bind(this);
        myapp = MyApplication.getInstance();
        // The screen shows whatever detail was last stored in the shared webData, so that data
        // must be loaded before this activity starts.
        webData = myapp.webInterface.webData;

        // Values are read by position: 0 is shown as the name, 1 as the location and 2 as the
        // region.
        tv_house_detail_baseinfo_name.setText(webData.mDetailInfo.firstSection.valueAt(0).strContent);
        tv_house_detail_baseinfo_location.setText(webData.mDetailInfo.firstSection.valueAt(1).strContent);
        tv_house_detail_baseinfo_region.setText(webData.mDetailInfo.firstSection.valueAt(2).strContent);

        initToobar();
        initPirce();

        // With the trend disabled, the chart block is hidden and no request is made, so
        // getPriceDataHandle stays null, which onDestroy checks.
        if (!webData.mDetailInfo.bShowPriceTrend) {
            ll_detail_info_price_picture.setVisibility(View.GONE);
        }else{

            // Created in onCreate, so it is tied to the main thread's Looper and handleMessage may
            // touch the WebView directly.
            getPriceDataHandle = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The chart is loaded only for message code 273 and only when at least one
                    // chart item exists; any other message leaves the WebView empty.
                    if (msg.what == 273&&webData.chartItems.size()>0) {
                        initWebView();
                    }
                }
            };


            new CommonMethodUtility(this).GetDetailInfoPriceTrend(getPriceDataHandle);
        }


        setPhotos();
        // Returns the scroll view to the top after the content above has been filled in.
        sv_detail_info.smoothScrollTo(0, 0);
    }

//生成趋势图
    private void initWebView() {
        // JavaScript has to be on for the local chart page to run its scripts.
        WebSettings webSettings = price_trend.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //显示缩放控件
        webSettings.setDisplayZoomControls(true);
        // Registered before loadUrl, because an interface added to a WebView becomes visible to
        // pages loaded after the call; the page script reaches this object under the name
        // "JavaScriptInterface".
        price_trend.addJavascriptInterface(new AndroidForJsUtility(this), "JavaScriptInterface");
        price_trend.loadUrl("file:///android_asset/jsWeb/echart.html");

    }





    private void initToobar() {

        tv_titlebar_title.setText(R.string.titlebar_detail);
        iv_back.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the icon still takes up its place in the title bar.
        iv_icon.setVisibility(View.INVISIBLE);
    }

    private void initPirce() {

        // A null secondSection hides the whole price block instead of showing an empty list.
        if (webData.mDetailInfo.secondSection == null) {
            ll_info_price.setVisibility(View.GONE);
        } else {

            // The section's values are copied in index order, so the list rows follow that order.
            List<WebDataStructure.estateDetailInfoItem> PriceInfomation = new ArrayList<>();
            for (int i = 0; i < webData.mDetailInfo.secondSection.size(); i++) {
                PriceInfomation.add(webData.mDetailInfo.secondSection.valueAt(i));
            }

            priceListView.setAdapter(new PriceAdapter(this, R.layout.simple_detail_info_cell_item, PriceInfomation));

        }
    }




    private void setPhotos() {

        // With no photo IDs the photo block is hidden, and the banner gets no pages.
        if (webData.mDetailInfo.photoIDs.size() == 0) {
            ll_detail_info_photo.setVisibility(View.GONE);

        } else {

            // Each banner page uses a Base64ImageHolderView, fed with one entry of photoIDs.
            convenientBanner.setPages(new CBViewHolderCreator<Base64ImageHolderView>() {
                @Override
                public Base64ImageHolderView createHolder() {
                    return new Base64ImageHolderView();
                }
            }, webData.mDetailInfo.photoIDs)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setPageIndicator(new int[]{R.drawable.home_navigate_indicator, R.drawable.home_navigate_indicator_fouces}, getResources().getDimensionPixelSize(R.dimen.y1));

            convenientBanner.setCanLoop(false);
            convenientBanner.setTextBackgroundVisible(View.GONE);

            convenientBanner.startTurning(5000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first start turning is requested twice with the
        // same 5000 value.
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();

        if (getPriceDataHandle!=null){
            // Removes every pending message, so a late trend result cannot call initWebView after
            // unbind has nulled price_trend.
            getPriceDataHandle.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back button has this listener set in this class, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.bt_detail_info_assess:
                webData.GetAssessDetailInfo(webData.houseID, this);
                break;
        }
    }

}
