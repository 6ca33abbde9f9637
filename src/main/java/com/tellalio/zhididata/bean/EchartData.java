package com.tellalio.zhididata.bean;

import java.util.List;

/**
 * 价格走势图数据，以 Gson 序列化后交给 assets/jsWeb/echart.html；the field names are the names
 * that page reads.
 */
public class EchartData {
    private List<String> xAxis;
    private List<String> legend;
    private List<SeriesBean> series;

    public void setXAxis(List<String> xAxis) {
        this.xAxis = xAxis;
    }

    public void setLegend(List<String> legend) {
        this.legend = legend;
    }

    public void setSeries(List<SeriesBean> series) {
        this.series = series;
    }

    public static class SeriesBean {
        private String name;
        // 图表类型，如 "line"
        private String type;
        // null entries are gaps in the line
        private List<Float> data;

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setData(List<Float> data) {
            this.data = data;
        }
    }
}
