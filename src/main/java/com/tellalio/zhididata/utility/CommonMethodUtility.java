/*
 * Wraps three web interface requests for screens: the detail price trend (call 9), the city list
 * (call 41) and the appraiser search (call 25). Each one reads its parameters from the shared
 * WebDataStructure, stores the parsed reply back into it, and signals the caller's Handler with a
 * message code. The price-trend result goes into webData.chartItems, which
 * AndroidForJsUtility.jsontohtml turns into chart JSON. The other two replies are stored by
 * webData.parseWebInterfaceResponse. A single loading dialog, built in the constructor, can be
 * shown for the last two requests and is dismissed on their replies.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.PriceTrendInfo;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>常用方法
 */

public class CommonMethodUtility {
    private WebDataStructure webData = null;
    private Context context = null;
    private MyApplication myapp = null;
    private LoadingIndicatorDialog loadingIndicatorDialog;

    /**
     * 构造函数
     * @param c 上下文
     */
    public CommonMethodUtility(Context c)
    {
        context = c;
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;

        loadingIndicatorDialog = new LoadingIndicatorDialog(context);
        loadingIndicatorDialog.setMessage(context.getString(R.string.message_search_waiting));
    }

    /**
     * 输入物业编号，获取物业详细价格指数
     */
    public void GetDetailInfoPriceTrend(final Handler getPriceDataHandle)
    {
        // Only search types 0 to 3 index WebDataStructure.usage. Any other value skips the request
        // and reports a failure with error code 0.
        if(webData.mActiveSearchType >= 0 && webData.mActiveSearchType <=3)
        {
            //物业类型
            String wuYeYongTu = WebDataStructure.usage[webData.mActiveSearchType];

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("wuYeYongTu", wuYeYongTu));
            params.add(new BasicNameValuePair("wuYeBianHao", String.valueOf(webData.houseID)));

            myapp.webInterface.AsyncCall(9, params, 15000,
                    new WebInterface.CallbackFunction() {
                        @Override
                        public void onReturn(int errcode, String json)
                        {
                            if (errcode == 0)
                            {
                                // The Handler only hears about a reply that parses; a parse
                                // failure sends no message and shows no error.
                                if(CommonMethodUtility.this.onGetDetailInfoPriceTrendSuccess(json))
                                {
                                    Message getPriceMsg = new Message();
                                    // 0x111 is the message type the caller's Handler receives once
                                    // chartItems has been refreshed.
                                    getPriceMsg.what = 0x111;
                                    getPriceDataHandle.sendMessage(getPriceMsg);
                                }
                            }
                            else
                            {
                                CommonMethodUtility.this.onGetDetailInfoPriceTrendFail(errcode, json);
                            }

                        }
                    });
        }
        else
        {
            // Error code 0 picks the first errMsg entry for the toast; the text passed here only
            // goes to the log.
            onGetDetailInfoPriceTrendFail(0,"没有该物业类型趋势图");
        }
    }

    /**
     * 成功输入物业编号获取详细价格指数
     * @param json  网络返回的json数据
     */
    private boolean onGetDetailInfoPriceTrendSuccess(String json)
    {
        try
        {
            // Any exception here, whether from malformed JSON or from initPriceTrend, makes the
            // method return false.
            PriceTrendInfo priceTrendInfo = new Gson().fromJson(json, new TypeToken<PriceTrendInfo>(){}.getType());
            initPriceTrend(priceTrendInfo);

            return  true;
        }
        catch (Exception e)
        {
            //解析失败时返回false
        }
        return false;
    }

    /**
     * 输入物业编号获取详细价格指数失败
     * @param errorCode 错误代码
     * @param detail    错误描述
     */
    private void onGetDetailInfoPriceTrendFail(int errorCode, String detail)
    {
        // errMsg maps the code to a format string resource, which is filled with the name of this
        // request.
        String errmsg = context.getString(webData.errMsg[errorCode], context.getString(R.string.interfacemessage_getdetailinfopricetrend));
        MyApplication.MyLog("GetDetailInfoPriceTrend", "onGetDetailInfoPriceTrendFail: " + detail + ", " + errmsg, MyApplication.logFailure);
        TastyToast.makeText(context, errmsg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    /**
     * 初始化细节价格指数图
     */
    private void initPriceTrend(PriceTrendInfo priceTrendInfo)
    {
        // Cleared before the new items are added. A reply with a null response list therefore
        // leaves chartItems empty, and the thrown exception makes the caller return false.
        webData.chartItems.clear();
        webData.chartItems.addAll(priceTrendInfo.getResponse());

    }

    /**
     * 获取城市列表
     *
     * @param getCityHandler  传入从外部Activity的Handler的
     * @param showWaitingBox    显示等待框
     */
    public void GetCityList(final Handler getCityHandler, boolean showWaitingBox)
    {
        if (showWaitingBox)
            loadingIndicatorDialog.show();

        //发送获取城市数据异步请求
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // No parameters are sent, and the reply is given 5000 ms.
        myapp.webInterface.AsyncCall(41, params, 5000,
                new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int errcode, String json) {
                        // Dismissed on every reply, whether or not showWaitingBox displayed the
                        // dialog.
                        loadingIndicatorDialog.dismiss();

                        Message msg = new Message();
                        if (errcode == 0) { //成功获取
                            MyApplication.MyLog("GetCityList", "GetCityListSuccess, response: " + json, MyApplication.logWebSuccess);
                            webData.parseWebInterfaceResponse(41, json, context);
                            // what 0 means the city list was parsed into webData. what -1 means
                            // the request failed, and the Handler is told before the failure is
                            // logged.
                            msg.what = 0;
                            getCityHandler.sendMessage(msg);
                        } else {    //获取失败
                            msg.what = -1;

                            getCityHandler.sendMessage(msg);

                            String errmsg = context.getString(webData.errMsg[errcode], context.getString(R.string.interfacemessage_getcityinformation));
                            MyApplication.MyLog("GetCityInformation", "onGetCityInformationFail: " + errcode + ", " + errmsg, MyApplication.logFailure);
                        }
                    }
                });
    }

    /**
     * 获取估价师列表
     *
     * @param searchGuJiaShiHandler 传入从外部Activity的Handler
     * @param showWaitingBox        显示等待框
     */
    public void SearchGuJiaShi(final Handler searchGuJiaShiHandler, boolean showWaitingBox)
    {
        if (showWaitingBox)
            loadingIndicatorDialog.show();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The search is limited to the city ID currently selected in webData.
        params.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));       //城市ID
        myapp.webInterface.AsyncCall(25, params, 15000,
                new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int errcode, String json)
                    {
                        loadingIndicatorDialog.dismiss();

                        Message msg = new Message();
                        if (errcode == 0)
                        {
                            webData.parseWebInterfaceResponse(25, json, context);
                            // Success is signalled with what 1. On failure the Message keeps its
                            // default what of 0, so the Handler tells the two cases apart by 1
                            // versus 0.
                            msg.what = 1;
                            searchGuJiaShiHandler.sendMessage(msg);

                        }
                        else
                        {
                            searchGuJiaShiHandler.sendMessage(msg);
                        }
                    }
                });
    }
}
