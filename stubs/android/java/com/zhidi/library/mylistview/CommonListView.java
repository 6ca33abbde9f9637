/*
 * Stand-in for the paged list controller of the com.zhidi.library UI library (the original library is
 * not available). It inflates the given layout, uses its ListView (id lib_list), lays an empty hint
 * over it, and loads pages: refresh() asks for page 1 (after the local data when asked), and showing
 * the last row asks for the next page until onNoData/onNoMoreData.
 */
package com.zhidi.library.mylistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zhidi.library.R;
import com.zhidi.library.baseadapter.all.abslistview.BaseListAdapter;

import java.util.List;

public abstract class CommonListView<T> {
    private final Context mContext;
    private final FrameLayout mRoot;
    private final ListView mListView;
    private final TextView mEmptyHint;
    private BaseListAdapter<T> mAdapter;
    /** Last page loaded; 0 before the first page arrives. */
    private int mPage = 0;
    private boolean mLoading = false;
    private boolean mNoMore = false;

    public CommonListView(Context context, int layoutRes) {
        mContext = context;
        mRoot = new FrameLayout(context);
        View content = LayoutInflater.from(context).inflate(layoutRes, mRoot, false);
        mRoot.addView(content);
        mListView = (ListView) content.findViewById(R.id.lib_list);

        mEmptyHint = new TextView(context);
        mEmptyHint.setGravity(Gravity.CENTER);
        mEmptyHint.setVisibility(View.GONE);
        mRoot.addView(mEmptyHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mPage > 0 && !mLoading && !mNoMore) {
                    mLoading = true;
                    getDataFromServer(mPage + 1);
                }
            }
        });
        adapter();
    }

    private BaseListAdapter<T> adapter() {
        if (mAdapter == null) {
            mAdapter = getAdapter(mContext);
            if (mAdapter != null) {
                mListView.setAdapter(mAdapter);
            }
        }
        return mAdapter;
    }

    /** The adapter the list shows; called once. */
    public abstract BaseListAdapter<T> getAdapter(Context context);

    /** Requests one page (from 1); answer with onGetDataSuccess, onNoData, onNoMoreData or onGetDataFailure. */
    public abstract void getDataFromServer(int page);

    /** Shows locally kept data, if any, before the server answers. */
    public abstract void getDataFromLocal();

    public View getView() {
        return mRoot;
    }

    public TextView getEmptyHint() {
        return mEmptyHint;
    }

    public void setOnItemClickListener(CompatOnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * Loads the list again from page 1.
     *
     * @param withLocal true to show the local data first
     */
    public void refresh(boolean withLocal) {
        adapter();
        mNoMore = false;
        if (withLocal) {
            getDataFromLocal();
        }
        // the local data may have ended the loading state; the server request starts it again
        mLoading = true;
        getDataFromServer(1);
    }

    /** Page 1 replaces the rows, later pages are appended; the rows are copied. timeSec is not used. */
    public void onGetDataSuccess(int page, List<T> data, long timeSec) {
        mLoading = false;
        if (page <= 1) {
            adapter().setDatas(data);
        } else {
            adapter().addDatas(data);
        }
        mPage = Math.max(page, 1);
        mAdapter.notifyDataSetChanged();
        showHint(mAdapter.getCount() == 0, R.string.lib_list_empty);
    }

    /** The page has no rows: page 1 clears the list and shows the empty hint. */
    public void onNoData(int page) {
        mLoading = false;
        mNoMore = true;
        if (page <= 1) {
            adapter().setDatas(null);
            mAdapter.notifyDataSetChanged();
            showHint(true, R.string.lib_list_empty);
        }
    }

    /** No page follows this one. */
    public void onNoMoreData(int page) {
        mLoading = false;
        mNoMore = true;
    }

    /** The request failed: the rows stay, an empty list shows the failure hint. */
    public void onGetDataFailure(int page) {
        mLoading = false;
        showHint(adapter() == null || mAdapter.getCount() == 0, R.string.lib_list_failed);
    }

    private void showHint(boolean show, int textRes) {
        if (show) {
            mEmptyHint.setText(textRes);
        }
        mEmptyHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
