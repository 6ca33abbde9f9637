package com.tellalio.zhididata.bean;

import java.util.List;

/**
 * 价格走势 (interface 9): {"Response":[{"WuYeLeiXing","XAxisName":[..],"YAxisName":[..]}]}.
 * XAxisName labels are "yyyy-MM" or quarter names containing "季度"; a price of 0 means no data.
 */
public class PriceTrendInfo {
    private List<ResponseBean> Response;

    public List<ResponseBean> getResponse() {
        return Response;
    }

    public static class ResponseBean {
        private String WuYeLeiXing;
        private List<String> XAxisName;
        private List<Float> YAxisName;

        public String getWuYeLeiXing() {
            return WuYeLeiXing;
        }

        public List<String> getXAxisName() {
            return XAxisName;
        }

        public List<Float> getYAxisName() {
            return YAxisName;
        }
    }
}
