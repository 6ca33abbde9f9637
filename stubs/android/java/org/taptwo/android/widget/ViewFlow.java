/*
 * Stand-in for the taptwo ViewFlow widget (the original library is not available). An AdapterView that
 * shows one adapter view at a time, filling itself; a horizontal swipe or setSelection changes the
 * page, and the CircleFlowIndicator and ViewSwitchListener are told. No scroll animation.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        /** Called when the page at the position has become the shown one. */
        void onSwitched(View view, int position);
    }

    private Adapter mAdapter;
    private int mCurrentPosition = -1;
    private View mCurrentView;
    private CircleFlowIndicator mIndicator;
    private ViewSwitchListener mViewSwitchListener;
    private float mDownX;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    /** Sets the pages and shows the first one. */
    @Override
    public void setAdapter(Adapter adapter) {
        // Unlike the taptwo ViewFlow, no DataSetObserver is registered, so notifyDataSetChanged on
        // the adapter leaves the shown page as it is.
        mAdapter = adapter;
        mCurrentPosition = -1;
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        return mCurrentView;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentPosition;
    }

    /** Shows the page at the position (clamped to the adapter). */
    @Override
    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        if (position == mCurrentPosition) {
            return;
        }
        removeAllViewsInLayout();
        mCurrentPosition = position;
        // Only the shown page is built, without the side buffer of neighbouring pages that the
        // taptwo ViewFlow keeps.
        mCurrentView = mAdapter.getView(position, null, this);
        addViewInLayout(mCurrentView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT), true);
        requestLayout();
        invalidate();
        if (mIndicator != null) {
            mIndicator.onSwitched(mCurrentView, position);
        }
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(mCurrentView, position);
        }
    }

    public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        flowIndicator.setViewFlow(this);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mCurrentView != null) {
            mCurrentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mCurrentView != null) {
            mCurrentView.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // take over a horizontal drag from the page's children
            return Math.abs(ev.getX() - mDownX) > getWidth() / 20f;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float delta = ev.getX() - mDownX;
                // Only the drag distance counts here, while the taptwo ViewFlow also turns the
                // page on a fast fling.
                if (delta < -getWidth() / 5f) {
                    setSelection(mCurrentPosition + 1);
                } else if (delta > getWidth() / 5f) {
                    setSelection(mCurrentPosition - 1);
                }
                return true;
            default:
                return true;
        }
    }
}
