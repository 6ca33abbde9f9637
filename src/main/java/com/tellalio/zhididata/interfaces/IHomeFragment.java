package com.tellalio.zhididata.interfaces;

/**
 * Callbacks reporting whether an ad load succeeded or failed; neither passes any data.
 */
public interface IHomeFragment {

    void loadAdSuccess();

    void loadAdFauiled();
}
