/*
 * Stand-in for the page click listener of the com.zhidi.library banner view (the original library is
 * not available).
 */
package com.zhidi.library.bannerview.listener;

public interface OnItemClickListener {

    /** Called with the real position of the tapped page. */
    void onItemClick(int position);
}
