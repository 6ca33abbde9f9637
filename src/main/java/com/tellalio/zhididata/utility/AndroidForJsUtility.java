/*
 * Gives JavaScript in a WebView two entry points: showToast shows a short toast and logs the text,
 * and jsontohtml turns the price-trend series in the application's shared WebDataStructure into an
 * EchartData JSON string. The constructor reads the MyApplication singleton, so its webInterface
 * and webData must already exist. jsontohtml reads webData.chartItems each time it runs, and
 * CommonMethodUtility.initPriceTrend fills that list after a successful price-trend request.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.EchartData;
import com.tellalio.zhididata.bean.PriceTrendInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 *Android与Js交互接口
 */

public class AndroidForJsUtility
{
    private Context mContext;
    private MyApplication myapp = null;
    private WebDataStructure webData = null;

    /**
     * 构造函数
     * @param c 上下文
     */
    public AndroidForJsUtility(Context c)
    {
        mContext = c;
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
    }
    /**
     * 提示框
     * @param message 弹框内容
     */
    @JavascriptInterface
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        Log.d("test",message);
    }
    @JavascriptInterface
    public String jsontohtml()
    {
        List<PriceTrendInfo.ResponseBean> lstproperty = webData.chartItems;
        List<String> lstQuarter = new ArrayList<>();
        List<String> lstLegend = new ArrayList<>();
        for(PriceTrendInfo.ResponseBean propertytype : lstproperty)
        {
            // The longest x-axis list among all series becomes the shared axis. With lengths 4, 6
            // and 5 the 6-label list wins, and on a tie the first one found stays.
            if(propertytype.getXAxisName().size() > lstQuarter.size())
            {
                lstQuarter = propertytype.getXAxisName();
            }
        }

        List<String> xAxis = new ArrayList<>();
        for (String label : lstQuarter)
        {

            if(label.contains("季度"))
            {
                xAxis.add(label);
            }
            else
            {
                // Labels without 季度 are read as a number starting at index 5, so a label whose
                // tail is "07" becomes "7月". A shorter label or a non-numeric tail throws, and the
                // whole call fails.
                xAxis.add(String.format("%d月", Integer.parseInt(label.substring(5))));
            }
        }
        EchartData echardata = new EchartData();
        echardata.setXAxis(xAxis);
        List<EchartData.SeriesBean> seriesbean = new ArrayList<>();

        for (int j = 0; j < lstproperty.size(); j++) {
            EchartData.SeriesBean series = new EchartData.SeriesBean();
            PriceTrendInfo.ResponseBean propertyType = lstproperty.get(j);
            List<Float> newprice = new ArrayList<>();//yAxis
            for (Float price : propertyType.getYAxisName())
            {
                // Prices within 0.00001 of zero are stored as null, so the series carries an empty
                // point there instead of 0.
                if ((price < 0.00001) && (price > -0.00001))
                    newprice.add(null);
                else
                    newprice.add(price);
            }
            series.setData(newprice);
            series.setType("line");
            // Legend and series name come from the same field in the same loop, so the legend
            // order matches the series order.
            lstLegend.add(propertyType.getWuYeLeiXing());
            series.setName(propertyType.getWuYeLeiXing());
            seriesbean.add(series);
        }
        echardata.setLegend(lstLegend);
        echardata.setSeries(seriesbean);
        String json = new Gson().toJson(echardata);
        Log.d("Echart",json);
        return json;
    }
}
