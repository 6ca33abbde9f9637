package com.tellalio.zhididata.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

/**
 * <p>图片处理工具类
 */

public class ImageUtility {

    /**
     * Base64字符串转Bitmap
     * @param base64String  Base64字符串
     * @return bitmap
     */
    public static Bitmap Base64ToBitmap(String base64String) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 缩放Bitmap图片
     * @param bitmap    Bitmap
     * @param newWidth  新宽度
     * @param newHeight 新高度
     * @return bitmap
     */
    public static Bitmap BitmapScale(Bitmap bitmap, int newWidth, int newHeight)
    {
        try
        {
            Matrix matrix = new Matrix();

            float scaleWidth = ((float) newWidth) / bitmap.getWidth();
            float scaleHeight = ((float) newHeight) / bitmap.getHeight();

            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // At the same size the source itself comes back, and it must stay usable.
            if (newBmp != bitmap && !bitmap.isRecycled())
                bitmap.recycle();

            return newBmp;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
