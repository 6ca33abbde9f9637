package com.tellalio.zhididata.adapter;

import android.content.Context;

import java.util.List;

/**
 * The section adapter of the city list: like CommonSectionAdapter, and the shown rows can be
 * swapped (full list or search result) with setDatas followed by notifyDataSetChanged.
 */
public abstract class CitySectionAdapter<T> extends CommonSectionAdapter<T> {

    public CitySectionAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Shows these rows from now on (the list is kept, not copied).
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
    }
}
