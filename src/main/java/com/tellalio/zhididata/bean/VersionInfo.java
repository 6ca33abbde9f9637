/*
 * Holds the update details of a version: a download URL, an update time and a version, all as
 * strings.
 */
package com.tellalio.zhididata.bean;

public class VersionInfo {
    private String DownLoadURL;
    private String UpdateTime;
    /**
     * Kept as a string, so any comparison between versions has to be done by the caller.
     */
    private String Version;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getDownLoadURL() {
        return DownLoadURL;
    }

    public void setDownLoadURL(String DownLoadURL) {
        this.DownLoadURL = DownLoadURL;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
