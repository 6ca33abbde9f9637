/*
 * Stand-in for the share content model of the social share SDK (the SDK is not available). The id and
 * thumbnail are not used by the system share.
 */
package com.vellebex.android.socialsdk.model;

public class SocialShareScene {
    private final String appName;
    private final String title;
    private final String desc;
    private final String url;

    public SocialShareScene(int id, String appName, String title, String desc, String thumbnail, String url) {
        this.appName = appName;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
