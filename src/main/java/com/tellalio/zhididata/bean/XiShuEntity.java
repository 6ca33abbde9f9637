/*
 * Groups a YinSu string with a list of items, each item holding a MiaoShu and a DaiMa string.
 * Items are created through their two-argument constructor and can be edited afterwards with
 * setters.
 */
package com.tellalio.zhididata.bean;

import java.util.List;

public class XiShuEntity {

    private String YinSu;
    private List<XiuZhengXiShuItemsBean> XiuZhengXiShuItems;

    public String getYinSu() {
        return YinSu;
    }

    public void setYinSu(String YinSu) {
        this.YinSu = YinSu;
    }

    public List<XiuZhengXiShuItemsBean> getXiuZhengXiShuItems() {
        return XiuZhengXiShuItems;
    }

    public void setXiuZhengXiShuItems(List<XiuZhengXiShuItemsBean> XiuZhengXiShuItems) {
        this.XiuZhengXiShuItems = XiuZhengXiShuItems;
    }

    public static class XiuZhengXiShuItemsBean {

        private String MiaoShu;
        private String DaiMa;

        /**
         * The only constructor, so every item needs both values at creation. The arguments go in
         * the order MiaoShu, then DaiMa.
         */
        public XiuZhengXiShuItemsBean(String miaoShu,String daiMa)
        {
            this.MiaoShu = miaoShu;
            this.DaiMa = daiMa;
        }

        public String getMiaoShu() {
            return MiaoShu;
        }

        public void setMiaoShu(String MiaoShu) {
            this.MiaoShu = MiaoShu;
        }

        public String getDaiMa() {
            return DaiMa;
        }

        public void setDaiMa(String DaiMa) {
            this.DaiMa = DaiMa;
        }
    }
}
