/*
 * Stand-in for the social share SDK (the SDK and the share platforms are not available). Sharing goes
 * through the system: shareTo starts an ACTION_SEND chooser carrying the scene's title, description and
 * link.
 */
package com.vellebex.android.socialsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellebex.android.socialsdk.model.SocialShareScene;

public class SocialSDK {
    private static String sWeChatAppId;
    private static String sWeChatAppSecret;

    /** Keeps the WeChat app keys; nothing is registered. */
    public static void initWeChat(String appId, String appSecret) {
        sWeChatAppId = appId;
        sWeChatAppSecret = appSecret;
    }

    public static void shareTo(Context context, SocialShareScene scene) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, scene.getTitle());
        send.putExtra(Intent.EXTRA_TITLE, scene.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, scene.getDesc() + "\n" + scene.getUrl());
        Intent chooser = Intent.createChooser(send, scene.getAppName());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
