/*
 * Pairs a Result string with a list of ProfessionalInfo entries.
 */
package com.tellalio.zhididata.bean;

import java.util.List;

public class GuJiaShi {
    private String Result;
    private List<ProfessionalInfo> Response;


    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        this.Result = result;
    }

    /**
     * The accessors named Info read and write the Response field.
     */
    public List<ProfessionalInfo> getInfo() {
        return Response;
    }

    public void setInfo(List<ProfessionalInfo> info) {
        this.Response = info;
    }

}
