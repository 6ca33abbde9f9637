/*
 * Opens the phone dialer with a given number filled in through ACTION_DIAL, which leaves placing
 * the call to the user.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * <p>拨打电话
 */

public class CallUtility {

    private Context context;

    /**
     * 构造函数
     * @param context   上下文
     */
    public CallUtility(Context context) {
        this.context = context;
    }

    /**
     * 拨打电话
     * @param mPhoneNum 电话号码
     */
    public void onCall(String mPhoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mPhoneNum));
        // Started without FLAG_ACTIVITY_NEW_TASK, so the context passed to the constructor should
        // be an Activity.
        context.startActivity(intent);
    }
}
