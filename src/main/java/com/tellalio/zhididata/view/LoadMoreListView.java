package com.tellalio.zhididata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zhidi.library.interfaces.ILoadingListener;

/**
 * A ListView that asks for the next page when the user has scrolled to its last row. The
 * listener's onLoad runs once; the next request is possible after loadComplete(), which also
 * shows the rows the listener added to the adapter's list.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private ILoadingListener loadingListener;
    private boolean isLoading = false;

    public LoadMoreListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setLoadingListener(ILoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Ends the loading state and refreshes the list with the rows added meanwhile.
     */
    public void loadComplete() {
        isLoading = false;
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks only when the scrolling has stopped with the last row on screen.
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && loadingListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            isLoading = true;
            loadingListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
