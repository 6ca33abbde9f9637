/*
 * Parsed home-page document block: a category name and its items, each with an id, a short title
 * and a URL stored without a scheme.
 */
package com.tellalio.zhididata.bean;

import java.util.List;

/**
 * 首页文档板块 (interface 30): [{"Type":"周刊","Data":[{"Id","Title","ShortTitle","Url"}]}].
 */
public class DocumentNews {
    private String Type;
    private List<DataBean> Data;

    public String getType() {
        return Type;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private int Id;
        private String ShortTitle;
        // host:port/path, without scheme
        private String Url;

        public int getId() {
            return Id;
        }

        public String getShortTitle() {
            return ShortTitle;
        }

        /**
         * Returned as stored, so a caller must add a scheme before loading it.
         */
        public String getUrl() {
            return Url;
        }
    }
}
