/*
 * Stand-in for the pinned-section list without paging of the com.zhidi.library UI library (the
 * original library is not available): a PinnedSectionListView that never asks for more rows.
 */
package com.zhidi.library.sectionview;

import android.content.Context;
import android.util.AttributeSet;

import com.zhidi.library.interfaces.ILoadingListener;

public class NoLoadingPinnedSectionView extends PinnedSectionListView {

    public NoLoadingPinnedSectionView(Context context) {
        super(context);
    }

    public NoLoadingPinnedSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoLoadingPinnedSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLoadingListener(ILoadingListener listener) {
        // no paging in this list
    }
}
