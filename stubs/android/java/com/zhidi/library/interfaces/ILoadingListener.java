/*
 * Stand-in for the "load next page" listener of the com.zhidi.library UI library (the original library
 * is not available). PinnedSectionListView calls it when the last row shows.
 */
package com.zhidi.library.interfaces;

public interface ILoadingListener {

    /** Loads the next page; the list waits for loadComplete(). */
    void onLoad();
}
