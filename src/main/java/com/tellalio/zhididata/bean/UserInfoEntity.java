/*
 * ORMLite row of the logged-in user: account, password, job, push tags, a state flag and the
 * current city id. isNew tells whether the row still has to be inserted rather than updated. The
 * setters store whatever they are given, null included, with no checks.
 */
package com.tellalio.zhididata.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户信息，本地只保存一行 (UserInfoDao.query returns the first row).
 */
@DatabaseTable(tableName = "UserInfoEntity")
public class UserInfoEntity {
    @DatabaseField(generatedId = true)
    private int id;
    // 账号（手机号）
    @DatabaseField
    private String userName;
    /**
     * Holds the password exactly as passed to setPassWord.
     */
    @DatabaseField
    private String passWord;
    @DatabaseField
    private String job;
    // 推送标签，当前为城市名
    @DatabaseField
    private String tags;
    // 1 = 已看过使用说明
    @DatabaseField
    private int state;
    // 用户所在城市ID
    @DatabaseField
    private int currentCity;

    /**
     * True until the row has been stored (the generated id is still 0).
     */
    public boolean isNew() {
        return id == 0;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * 0 until setState is called; the field note marks 1 as the usage guide having been seen.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 0 until setCurrentCity is called, so 0 means no city has been recorded.
     */
    public int getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(int currentCity) {
        this.currentCity = currentCity;
    }
}
