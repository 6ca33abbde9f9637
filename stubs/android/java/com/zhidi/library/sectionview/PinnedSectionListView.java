/*
 * Stand-in for the pinned-section list of the com.zhidi.library UI library (the original library is
 * not available). A ListView that draws the section row above the first visible row at the top (the
 * next section pushes it up), and that asks its ILoadingListener for the next page when the last row
 * shows; loadComplete() ends that and shows the rows added meanwhile.
 */
package com.zhidi.library.sectionview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zhidi.library.interfaces.ILoadingListener;

public class PinnedSectionListView extends ListView {

    /** Adapter whose section rows stay pinned at the top. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private ILoadingListener mLoadingListener;
    private boolean mLoading = false;
    /** Row count at the last page request; no new request until the count changes. */
    private int mRequestedAtCount = -1;
    private View mPinnedView;

    private final OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mLoadingListener != null && !mLoading && totalItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount
                    && totalItemCount != mRequestedAtCount) {
                mLoading = true;
                mRequestedAtCount = totalItemCount;
                mLoadingListener.onLoad();
            }
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(mScrollListener);
    }

    public void setLoadingListener(ILoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Ends the page loading and shows the rows the listener added. */
    public void loadComplete() {
        mLoading = false;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter listAdapter = getAdapter();
        if (!(listAdapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) listAdapter;
        int first = getFirstVisiblePosition();
        if (first < 0 || first >= adapter.getCount()) {
            return;
        }
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // nothing to pin, or the section row itself is still fully in view
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        mPinnedView = adapter.getView(section, mPinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mPinnedView.getMeasuredHeight();
        mPinnedView.layout(0, 0, width, height);

        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && isPinned(adapter, position)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < height) {
                    offset = top - height;
                }
                break;
            }
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height + offset);
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mPinnedView.draw(canvas);
        canvas.restore();
    }
}
