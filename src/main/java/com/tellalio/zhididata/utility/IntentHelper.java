package com.tellalio.zhididata.utility;

import android.app.Activity;
import android.content.Intent;

import com.tellalio.zhididata.LoginActivity;

/**
 * 页面跳转。
 */
public class IntentHelper {

    /**
     * The token is gone (result 6): back to the login screen as the only screen of the task.
     */
    public static void readyGoLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
