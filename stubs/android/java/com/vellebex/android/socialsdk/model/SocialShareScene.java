/*
 * Stand-in for the share content model of the social share SDK (the SDK is not available).
 */
package com.vellebex.android.socialsdk.model;

import java.io.Serializable;

public class SocialShareScene implements Serializable {
    private final int id;
    private final String appName;
    private final String title;
    private final String desc;
    private final String thumbnail;
    private final String url;

    public SocialShareScene(int id, String appName, String title, String desc, String thumbnail, String url) {
        this.id = id;
        this.appName = appName;
        this.title = title;
        this.desc = desc;
        this.thumbnail = thumbnail;
        this.url = url;
    }

    public int getId() {
        return id;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
