/*
 * Maps one row of the CityInfoEntity table through ORMLite annotations. It adds helpers that turn
 * the stored coordinates into a Baidu LatLng and the stored semicolon-joined strings into lists.
 * Fields marked @DatabaseField are persisted, while cityLogoURL and regionInfo have no annotation
 * and live only in memory.
 */
package com.tellalio.zhididata.bean;

import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "CityInfoEntity")
public class CityInfoEntity {
    /**
     * The database assigns this value when the row is created, so before that it holds the int
     * default of 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int cityLevel;
    @DatabaseField
    public boolean bZhiWu;
    @DatabaseField
    public String cityName;
    @DatabaseField
    public String jianJie;
    @DatabaseField
    private String cityAdsURL;
    @DatabaseField
    public String aboutUsImageURL;
    @DatabaseField
    public String companyLogoURL;
    @DatabaseField
    public int parentId;
    @DatabaseField
    public int cityID;
    @DatabaseField
    public String SiteUrl;
    @DatabaseField
    public String email;
    @DatabaseField
    public String cityCode;
    public String cityLogoURL;
    @DatabaseField
    public String yingWenMing;
    @DatabaseField
    public String mingCheng;
    @DatabaseField
    private double Longitude;
    @DatabaseField
    private double Latitude;
    @DatabaseField
    private String phoneList;
    @DatabaseField
    public String address;
    @DatabaseField
    public boolean bEnable;

    /**
     * With eager = true, ORMLite loads the related rows together with this city whenever the city
     * is read.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<DocumentTypeInfoEntity> documentType;

    /**
     * Starts as an empty list so callers can add to it without a null check.
     */
    public List<RegionInformation> regionInfo = new ArrayList<>();

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    /**
     * Passes latitude first and longitude second, which is the order LatLng takes.
     */
    public LatLng getCityCenter(){
        return new LatLng(getLatitude(),getLongitude());
    }


    // Lists are stored as semicolon-separated strings
    public List<String> getCityAdsURL() {
        // Throws NullPointerException if nothing was ever stored. split drops trailing empty
        // parts, so "a;b;" gives [a, b]. The list is fixed-size, so add or remove on it throws.
        return Arrays.asList(cityAdsURL.split(";"));
    }

    public void setCityAdsURL(List<String> cityAds) {
        // An element that itself contains ';' reads back as two elements, so ["a;b"] comes back as
        // [a, b].
        this.cityAdsURL = StringUtils.join(cityAds,";");
    }

    public List<String> getPhoneList() {
        return Arrays.asList(phoneList.split(";"));
    }

    public void setPhoneList(List<String> phones) {
        this.phoneList = StringUtils.join(phones,";");
    }
}
