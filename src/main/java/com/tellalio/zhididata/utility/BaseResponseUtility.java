/*
 * Parses a web reply into a BaseResponse with Gson, returning an empty BaseResponse instead of
 * throwing when the JSON cannot be parsed.
 */
package com.tellalio.zhididata.utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellalio.zhididata.bean.BaseResponse;

/**
 * <p>
 * Json数据转Java对象
 */

public class BaseResponseUtility {
    /**
     * Json数据转成Java对象
     * @param strJson web访问返回的json数据
     * @return 对应的Java类对象
     */
    public static BaseResponse getBaseResponse(String strJson) {
        BaseResponse mData = null;
        try {
            // Gson returns null for null or empty input without throwing, so callers can still
            // receive null.
            mData = new Gson().fromJson(strJson,
                    new TypeToken<BaseResponse>() {
                    }.getType());
        } catch (Exception e) {
            mData = new BaseResponse();
        }
        return mData;
    }

}
