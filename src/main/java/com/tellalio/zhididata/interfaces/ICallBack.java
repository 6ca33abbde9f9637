/*
 * Two no-argument callbacks, one for ad load success, one for failure.
 */
package com.tellalio.zhididata.interfaces;

/**
 * 回调接口
 */
public interface ICallBack {
    void loadAdSuccess();
    void loadAdFauiled();
}
