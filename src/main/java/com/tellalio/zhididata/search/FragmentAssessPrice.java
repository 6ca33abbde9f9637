/*
 * Fragment version of the estate detail screen. It shows a price list from fourSection, an assess
 * button gated by bAllowAssess, an optional price-trend chart and a photo banner. The view is
 * inflated and filled only on the first onCreateView; later calls detach the cached viewRoot from
 * its old parent and bind it again. The trend chart is loaded into the WebView when the Handler
 * passed to CommonMethodUtility gets a matching message. onDestroyView destroys the banner, drops
 * pending Handler messages and unbinds, which is why every reuse has to bind again.
 */
package com.tellalio.zhididata.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.adapter.PriceAdapter;
import com.tellalio.zhididata.bean.EchartData;
import com.tellalio.zhididata.bean.PriceTrendInfo;
import com.tellalio.zhididata.utility.AndroidForJsUtility;
import com.tellalio.zhididata.utility.Base64ImageHolderView;
import com.tellalio.zhididata.utility.CommonMethodUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.view.MyScrollView;
import com.zhidi.library.bannerview.ConvenientBanner;
import com.zhidi.library.bannerview.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class FragmentAssessPrice extends Fragment implements View.OnClickListener {

    private String kTag = FragmentAssessPrice.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.ll_detail_info_price_picture)
    LinearLayout ll_detail_info_price_picture;

    @BindView(R.id.ll_detail_info_photo)
    LinearLayout ll_detail_info_photo;

    @BindView(R.id.lv_detail_info_price_list)
    ListView priceListView;

    @BindView(R.id.price_photo)
    ConvenientBanner convenientBanner;

    @BindView(R.id.sv_detail_info)
    MyScrollView sv_detail_info;

    /**
     * An ImageView used as the assess button; it gets the click listener only when assessing is
     * allowed.
     */
    @BindView(R.id.bt_detail_info_assess)
    ImageView bt_detail_info_assess;

    private MyApplication myapp;
    private WebDataStructure webData;

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private int nPictureBorder = 40;

    @BindView(R.id.chart_price_trend)
    WebView price_trend;
    private Handler getPriceDataHandle;

    /**
     * Set to true on the first inflation; together with viewRoot it decides whether onCreateView
     * builds the view or reuses it.
     */
    private boolean isViewInited=false;
    private View viewRoot=null;

    /**
     * The inflated view is kept in viewRoot and returned again when the fragment's view is
     * recreated, so the views are inflated only once; they are bound again, as onDestroyView
     * unbinds them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //此处是判断viewpager是否实例化初始化，初始化则不再加载，未初始化则加载
        if(isViewInited){
            //如果viewRoot仍在container中，则需要将viewRoot从container中移除，否则将出现crash
            if (viewRoot.getParent() != null) ((ViewGroup)viewRoot.getParent()).removeView(viewRoot);
            // Needed because onDestroyView unbound and nulled the fields; without it they would
            // stay null on the reused view.
            unbinder = ButterKnife.bind(this, viewRoot);
            return  viewRoot;
        }
        // webData is read only on the first creation, so a reused view keeps the content filled in
        // at that time.
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        isViewInited=true;
        viewRoot=inflater.inflate(R.layout.fragment_house_detail,container,false);
        //绑定Fragment
        unbinder = ButterKnife.bind(this, viewRoot);

        initPirce();
        // Hides the button's parent, and everything in that parent with it, while keeping its
        // layout space.
        if (!webData.mDetailInfo.bAllowAssess) {
            ((View) bt_detail_info_assess.getParent()).setVisibility(View.INVISIBLE);
        } else {
            bt_detail_info_assess.setVisibility(View.VISIBLE);
            bt_detail_info_assess.setOnClickListener(this);
        }

        if (!webData.mDetailInfo.bShowPriceTrend) {
            ll_detail_info_price_picture.setVisibility(View.GONE);
        }else{
            // Created on the main thread, so handleMessage runs there and may touch the WebView.
            getPriceDataHandle = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The chart is loaded only for message code 273 with at least one chart item.
                    if (msg.what == 273&&webData.chartItems.size()>0) {
                        initWebView();
                    }
                }
            };

            // The request is sent here; the chart appears later, when the Handler receives its
            // message.
            new CommonMethodUtility(getContext()).GetDetailInfoPriceTrend(getPriceDataHandle);
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setPhotos();
        sv_detail_info.smoothScrollTo(0, 0);

        return viewRoot;
    }

    private void setPhotos() {

        if (webData.mDetailInfo.photoIDs.size() == 0) {
            ll_detail_info_photo.setVisibility(View.GONE);

        } else {

            convenientBanner.setPages(new CBViewHolderCreator<Base64ImageHolderView>() {
                @Override
                public Base64ImageHolderView createHolder() {
                    return new Base64ImageHolderView();
                }
            }, webData.mDetailInfo.photoIDs)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setPageIndicator(new int[]{R.drawable.home_navigate_indicator, R.drawable.home_navigate_indicator_fouces}, getResources().getDimensionPixelSize(R.dimen.y1));

            // Looping is on only when there are two or more photos, so with one photo the banner
            // does not wrap around.
            convenientBanner.setCanLoop(webData.mDetailInfo.photoIDs.size() > 1);
            convenientBanner.setTextBackgroundVisible(View.GONE);

            // A turning interval of 3 * 1000 = 3000, shorter than the 5000 the activity uses.
            convenientBanner.startTurning(3 * 1000);
        }
    }

    /**
     * JavaScript is enabled and the interface is added before loadUrl, so the chart page can call
     * it as soon as it loads.
     */
    private void initWebView() {
        WebSettings webSettings = price_trend.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //显示缩放控件
        webSettings.setDisplayZoomControls(true);
        price_trend.addJavascriptInterface(new AndroidForJsUtility(getContext()), "JavaScriptInterface");
        price_trend.loadUrl("file:///android_asset/jsWeb/echart.html");

    }


    /**
     * The x axis is the longest label list among the chart items; because the check is strictly
     * greater, a tie keeps the earlier list. For example, items with 6 and 12 labels give the
     * 12-label list. Each item then gives one series, with its y values and its getWuYeLeiXing
     * name, and that name is also added to the legend.
     */
    private void generateInitialLineData() {


        List<PriceTrendInfo.ResponseBean> data = webData.chartItems;
        List<String> xAxis = new ArrayList<>();
        List<String> legendAxis = new ArrayList<>();
        for (PriceTrendInfo.ResponseBean o : data) {
            if (o.getXAxisName().size() > xAxis.size())
                xAxis = o.getXAxisName();
        }
        EchartData echartData = new EchartData();
        echartData.setXAxis(xAxis);
        List<EchartData.SeriesBean> series = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            EchartData.SeriesBean seriesBean = new EchartData.SeriesBean();
            PriceTrendInfo.ResponseBean o = data.get(i);
            seriesBean.setData(o.getYAxisName());
            legendAxis.add(o.getWuYeLeiXing());
            seriesBean.setName(o.getWuYeLeiXing());
            series.add(seriesBean);
        }
        echartData.setLegend(legendAxis);

    }


    private void initPirce() {

        // A null fourSection leaves the list without an adapter; the price container itself stays
        // visible.
        if (webData.mDetailInfo.fourSection == null) {

            return;
        }
        // The values are copied in index order, and that order sets the row order.
        List<WebDataStructure.estateDetailInfoItem> PriceInfomation = new ArrayList<>();
        for (int i = 0; i < webData.mDetailInfo.fourSection.size(); i++) {
            PriceInfomation.add(webData.mDetailInfo.fourSection.valueAt(i));
        }

        priceListView.setAdapter(new PriceAdapter(getContext(), R.layout.simple_detail_info_cell_item, PriceInfomation));
    }


    @Override
    public void onClick(View view) {
        // Only the assess button has this listener; it starts the assess-detail lookup for
        // webData.houseID.
        switch (view.getId()) {
            case R.id.bt_detail_info_assess:
                webData.GetAssessDetailInfo(webData.houseID, getContext());
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // The banner is destroyed while the field still refers to it, before unbind clears the
        // bindings.
        convenientBanner.destroy();
        convenientBanner=null;
        if (getPriceDataHandle!=null){
            // Drops pending trend messages, so initWebView cannot run after unbind has nulled
            // price_trend.
            getPriceDataHandle.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
