/*
 * Banner holder that shows each image as its parent does, but reports the outcome: the callback
 * gets loadAdSuccess once the bitmap is shown and loadAdFauiled when loading fails.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tellalio.zhididata.interfaces.ICallBack;

/**
 * <p>
 * 首页广告 BannerView 图片Holder, 按图片地址从网络获取并显示，结果通知回调。
 */
public class HomeAdImageHoderView extends NetworkImageHolderView {
    /**
     * Needs to be non-null, since both listener methods call it without a check.
     */
    private ICallBack callBack;

    public HomeAdImageHoderView(ICallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // imageView comes from the inherited createView, which must run first; a cancelled load
        // calls neither callback method.
        ImageLoader.getInstance().displayImage(data, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callBack.loadAdSuccess();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callBack.loadAdFauiled();
            }
        });
    }
}
