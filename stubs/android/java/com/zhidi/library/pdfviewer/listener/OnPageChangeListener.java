/*
 * Stand-in for the page change listener of the com.zhidi.library PDF viewer (the original library is
 * not available).
 */
package com.zhidi.library.pdfviewer.listener;

public interface OnPageChangeListener {

    /**
     * @param page      page shown now, from 1
     * @param pageCount number of pages of the document
     */
    void onPageChanged(int page, int pageCount);
}
