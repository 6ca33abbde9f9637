/*
 * Static check that a string is an 11-digit mobile number; null gives false.
 */
package com.tellalio.zhididata.utility;

/**
 * 通用校验方法。
 */
public class CommonUtils {

    /**
     * 手机号校验：11 位数字，以 13-19 开头。
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }
}
