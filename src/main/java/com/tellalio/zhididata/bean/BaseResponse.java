package com.tellalio.zhididata.bean;

/**
 * 服务器通用返回 {"Result":..,"Response":..}。Both default to "" so callers can compare them
 * without a null check.
 */
public class BaseResponse {
    private String Result = "";
    private String Response = "";

    public String getResult() {
        return Result;
    }

    public String getResponse() {
        return Response;
    }
}
