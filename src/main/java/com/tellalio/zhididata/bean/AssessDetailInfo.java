/*
 * Holds one detail record as plain data: a name, an address, the ZuiGaoCeng value kept as text,
 * and lists for LouDong, TaoFang, WuYeLeiXing and ZongLouCeng. The getters return the stored list
 * references themselves, so any change made through a returned list also shows in this object.
 */
package com.tellalio.zhididata.bean;

import java.util.List;

public class AssessDetailInfo {

    /**
     * Kept as text. The setter stores it unchanged and only the getter converts it, so a bad value
     * is accepted here and fails later when read.
     */
    private String ZuiGaoCeng;
    private String WuYeMingCheng;
    private String Address;
    private List<String> LouDong;
    private List<List<String>> TaoFang;
    private List<WuYeLeiXingBean> WuYeLeiXing;
    private List<Integer> ZongLouCeng;

    /**
     * Parses on every call with Integer.parseInt. For example "32" gives 32, while null, " 32" or
     * "3.5" throw NumberFormatException.
     */
    public int getZuiGaoCeng() {
        return Integer.parseInt(ZuiGaoCeng);
    }

    public void setZuiGaoCeng(String ZuiGaoCeng) {
        this.ZuiGaoCeng = ZuiGaoCeng;
    }

    public String getWuYeMingCheng() {
        return WuYeMingCheng;
    }

    public void setWuYeMingCheng(String WuYeMingCheng) {
        this.WuYeMingCheng = WuYeMingCheng;
    }

    public List<String> getLouDong() {
        return LouDong;
    }

    public void setLouDong(List<String> LouDong) {
        this.LouDong = LouDong;
    }

    public List<List<String>> getTaoFang() {
        return TaoFang;
    }

    public void setTaoFang(List<List<String>> TaoFang) {
        this.TaoFang = TaoFang;
    }

    public List<WuYeLeiXingBean> getWuYeLeiXing() {
        return WuYeLeiXing;
    }

    public void setWuYeLeiXing(List<WuYeLeiXingBean> WuYeLeiXing) {
        this.WuYeLeiXing = WuYeLeiXing;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public List<Integer> getZongLouCeng() {
        return ZongLouCeng;
    }

    public void setZongLouCeng(List<Integer> ZongLouCeng) {
        this.ZongLouCeng = ZongLouCeng;
    }

    /**
     * One WuYeLeiXing entry pairing an int id with a Type string. Because it is a static nested
     * class, it can be created without an outer instance.
     */
    public static class WuYeLeiXingBean {

        private int WuYeLeiXingId;
        private String Type;

        public int getWuYeLeiXingId() {
            return WuYeLeiXingId;
        }

        public void setWuYeLeiXingId(int WuYeLeiXingId) {
            this.WuYeLeiXingId = WuYeLeiXingId;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }
}
