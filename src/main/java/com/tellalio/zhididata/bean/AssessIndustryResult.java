/*
 * Read-only name and content pair filled from JSON by field name; it has no setters.
 */
package com.tellalio.zhididata.bean;

/**
 * 评估结果的一行 {"Name":..,"Content":..} (interfaces 13, 17 and 44).
 */
public class AssessIndustryResult {
    private String Name;
    private String Content;

    public String getName() {
        return Name;
    }

    public String getContent() {
        return Content;
    }
}
