/*
 * Stand-in for the paged list adapter of the com.zhidi.library UI library (the original library is not
 * available). It owns its list; CommonListView fills it page by page.
 */
package com.zhidi.library.baseadapter.all.abslistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends CommonAdapter<T> {

    public BaseListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<T>());
    }

    /** Replaces the rows with a copy of the given list. */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /** Appends the given rows. */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }
}
