/*
 * A set of ten public String fields with no accessors or checks. Callers assign them directly, and
 * any conversion to other types happens outside this class.
 */
package com.tellalio.zhididata.bean;

public class AssessResidenceParam {

        public String baseInfoName;
        public String buildingArea;
        public String danYuan;
        public String loftArea;
        public String louDong;
        public String pingGuDanJia;
        public String pingGuZongJia;
        public String propertyType;
        public String suoZaiCeng;
        public String zuiGaoCeng;
}
