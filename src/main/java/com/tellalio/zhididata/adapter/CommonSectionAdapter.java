package com.tellalio.zhididata.adapter;

import android.content.Context;

import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;
import com.zhidi.library.sectionview.PinnedSectionListView;

import java.util.List;

/**
 * A CommonAdapter for a PinnedSectionListView: the rows of the view types for which
 * isItemViewTypePinned answers true are section headers that stay at the top while their
 * section scrolls. Subclasses give the view types (getItemViewType, getViewTypeCount).
 */
public abstract class CommonSectionAdapter<T> extends CommonAdapter<T>
        implements PinnedSectionListView.PinnedSectionListAdapter {

    public CommonSectionAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    /**
     * @return true when rows of this view type are section headers
     */
    @Override
    public abstract boolean isItemViewTypePinned(int viewType);
}
