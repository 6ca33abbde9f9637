/*
 * Stand-in for the social share SDK (the SDK and the share platforms are not available). Sharing goes
 * through the system: shareTo starts an ACTION_SEND chooser carrying the scene's title, description and
 * link.
 */
package com.vellebex.android.socialsdk;

import android.content.Context;
import android.content.Intent;

import com.vellebex.android.socialsdk.model.SocialShareScene;

public class SocialSDK {

    /** Nothing to register. */
    public static void initWeChat(String appId, String appSecret) {
    }

    public static void shareTo(Context context, SocialShareScene scene) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TITLE, scene.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, scene.getDesc() + "\n" + scene.getUrl());
        context.startActivity(Intent.createChooser(send, scene.getAppName()));
    }
}
