/*
 * ORMLite row for one region of a city: its id, its name and a center point stored as two doubles.
 * getCityCenter rebuilds a Baidu LatLng from those doubles.
 */
package com.tellalio.zhididata.bean;

import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 城市下的行政区域。The center is that of the enclosing city.
 */
@DatabaseTable(tableName = "RegionInformation")
public class RegionInformation {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int regionID;
    @DatabaseField
    public String regionName;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * LatLng takes latitude first, then longitude.
     */
    public LatLng getCityCenter() {
        // Builds a new LatLng on each call; it is 0,0 when neither setter has been called.
        return new LatLng(latitude, longitude);
    }
}
