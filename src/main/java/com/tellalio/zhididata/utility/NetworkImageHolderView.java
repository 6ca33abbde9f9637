/*
 * Banner page holder: createView makes one ImageView for the holder, and UpdateUI hands the page's
 * image address to the shared ImageLoader to show in it.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhidi.library.bannerview.holder.Holder;

/**
 * <p>
 * BannerView图片Holder, 按图片地址 (含 http://) 从网络获取并显示
 */
public class NetworkImageHolderView implements Holder<String> {
    protected ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image over the whole page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(data, imageView);
    }
}
