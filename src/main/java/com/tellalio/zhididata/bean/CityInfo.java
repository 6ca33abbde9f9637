/*
 * Parsed city-list reply: a list of city rows, each with an id, a name, a grouping letter, a full
 * spelling and an enabled flag. Fields are filled from the JSON keys of the same name, so renaming
 * a field stops it being filled.
 */
package com.tellalio.zhididata.bean;

import java.util.List;

/**
 * 城市列表 (interface 41): {"Response":[{"Id","Description","Code","FullCode","Enable"}]}.
 */
public class CityInfo {
    private List<ResponseBean> Response;

    public List<ResponseBean> getResponse() {
        return Response;
    }

    public static class ResponseBean {
        private int Id;
        private String Description;
        // 首字母，用于分组
        private String Code;
        // 拼音全拼，用于搜索
        private String FullCode;
        /**
         * Stays false, the Java default, when the key is absent from the reply.
         */
        private boolean Enable;

        public int getId() {
            return Id;
        }

        public String getDescription() {
            return Description;
        }

        public String getCode() {
            return Code;
        }

        public String getFullCode() {
            return FullCode;
        }

        public boolean getEnable() {
            return Enable;
        }
    }
}
