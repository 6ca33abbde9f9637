package com.tellalio.zhididata.utility;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.zhidi.library.bannerview.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * BannerView图片Holder, 从网络获取图片地址并显示
 */
public class Base64ImageHolderView implements Holder<Integer>{
    /**
     * Set by createView, which must run before UpdateUI because the reply callback writes into
     * this view.
     */
    private ImageView imageView;
    /**
     * Sent to the server as the width and height request parameters; the view itself does not use
     * these values.
     */
    private int nPhotoWidth = 320;  //显示图片时，屏幕上显示的（不是图片真实）宽度，单位：像素
    private int nPhotoHeight = 320; //显示图片时，屏幕上显示的（不是图片真实）高度，单位：像素

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, Integer data) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("photoID", String.valueOf(data)));
        params.add(new BasicNameValuePair("width", String.valueOf(nPhotoWidth)));
        params.add(new BasicNameValuePair("height", String.valueOf(nPhotoHeight)));


        MyApplication myapp = MyApplication.getInstance();
        myapp.webInterface.AsyncCall(8, params, 20000, new WebInterface.CallbackFunction()
        {
            @Override
            public void onReturn(int errcode, String json)
            {
                if (errcode == 0)
                {
                    String downloadURL = "http://" + BaseResponseUtility.getBaseResponse(json).getResponse();

                    ImageLoader.getInstance().displayImage(downloadURL, imageView);
                }
                else
                {
                    imageView.setImageResource(R.drawable.no_image);
                    String errmsg = context.getString(MyApplication.getInstance().webInterface.webData.errMsg[errcode], context.getString(R.string.interfacemessage_getdetailinfopricetrend));
                    MyApplication.MyLog("GetDetailInfoPriceTrendFail", "onGetDetailInfoPriceTrendFail: " + errcode + ", " + errmsg, MyApplication.logFailure);
                }
            }
        });
    }
}
