/*
 * Maps one row of the SearchInfoEntity table through ORMLite, holding a place's text fields,
 * coordinates, region, icon type and the YunXuPingGu flag. getPoint and hasLocation build on the
 * two coordinate fields.
 */
package com.tellalio.zhididata.bean;

import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SearchInfoEntity")
public class SearchInfoEntity {
    /**
     * id = true makes this the primary key, and the key comes from the caller rather than from the
     * database, so two rows with the same WuYeBianHao collide.
     */
    @DatabaseField(id = true)
    private int WuYeBianHao;
    @DatabaseField
    private String WuYeMingCheng;
    @DatabaseField
    private String ZuoLuo;
    @DatabaseField
    private String XiangGuanXinXi;
    @DatabaseField
    private boolean YunXuPingGu;
    @DatabaseField
    private double Longitude;
    @DatabaseField
    private double Latitude;
    @DatabaseField
    private String Region;
    @DatabaseField
    private int IconTypeEnum;

    /**
     * Builds the point from whatever is stored without checking hasLocation, so an unset entry
     * yields (0, 0).
     */
    public LatLng getPoint() {
        return new LatLng(getLatitude(),getLongitude());
    }


    public int getWuYeBianHao() {
        return WuYeBianHao;
    }

    public void setWuYeBianHao(int wuYeBianHao) {
        WuYeBianHao = wuYeBianHao;
    }


    public String getWuYeMingCheng() {
        return WuYeMingCheng;
    }

    public void setWuYeMingCheng(String wuYeMingCheng) {
        WuYeMingCheng = wuYeMingCheng;
    }

    public String getZuoLuo() {
        return ZuoLuo;
    }

    public void setZuoLuo(String zuoLuo) {
        ZuoLuo = zuoLuo;
    }

    public String getXiangGuanXinXi() {
        return XiangGuanXinXi;
    }

    public void setXiangGuanXinXi(String xiangGuanXinXi) {
        XiangGuanXinXi = xiangGuanXinXi;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public boolean getYunXuPingGu() {
        return YunXuPingGu;
    }

    public void setYunXuPingGu(boolean yunXuPingGu) {
        YunXuPingGu = yunXuPingGu;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public int getIconTypeEnum() {
        return IconTypeEnum;
    }

    public void setIconTypeEnum(int iconTypeEnum) {
        IconTypeEnum = iconTypeEnum;
    }

    /**
     * Both values must be strictly positive, so 39.9 and 116.4 pass, while an unset 0 or any
     * negative coordinate fails.
     */
    public boolean hasLocation() {
        return getLongitude() > 0 && getLatitude() > 0;
    }
}
