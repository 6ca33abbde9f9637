/*
 * Stand-in for the page holder interface of the com.zhidi.library banner view (the original library
 * is not available). Callers implement it to make and fill one banner page.
 */
package com.zhidi.library.bannerview.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Creates the view of one page. */
    View createView(Context context);

    /** Shows the data of the page at the given (real, not looped) position. */
    void UpdateUI(Context context, int position, T data);
}
