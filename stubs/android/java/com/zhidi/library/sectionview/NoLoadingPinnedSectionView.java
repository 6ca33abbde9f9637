/*
 * Stand-in for the pinned-section list without paging of the com.zhidi.library UI library (the
 * original library is not available): a PinnedSectionListView to which the app gives no loading
 * listener, so it never asks for more rows.
 */
package com.zhidi.library.sectionview;

import android.content.Context;
import android.util.AttributeSet;

public class NoLoadingPinnedSectionView extends PinnedSectionListView {

    public NoLoadingPinnedSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
