/*
 * Stand-in for the image banner of the com.zhidi.library UI library (the original library is not
 * available). A RelativeLayout holding a ViewPager whose pages come from the CBViewHolderCreator, an
 * optional text strip (Chinese and English name) and indicator dots. It can loop, and turns the pages
 * itself with a Handler between startTurning and stopTurning.
 */
package com.zhidi.library.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhidi.library.bannerview.holder.CBViewHolderCreator;
import com.zhidi.library.bannerview.holder.Holder;
import com.zhidi.library.bannerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Pages per data item in loop mode, so that the user can swipe far both ways. */
    private static final int LOOP_FACTOR = 300;

    private final ViewPager mViewPager;
    private final LinearLayout mTextLayout;
    private final TextView mTextCn;
    private final TextView mTextEn;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mDots = new ArrayList<ImageView>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<?> mDatas = new ArrayList<Object>();
    private CBViewHolderCreator<?> mHolderCreator;
    private OnItemClickListener mOnItemClickListener;
    private int[] mIndicatorRes;
    private int mIndicatorSpacing;
    private boolean mCanLoop = true;
    private boolean mTurning = false;
    private long mTurningTime;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next < adapter.getCount()) {
                    mViewPager.setCurrentItem(next, true);
                }
            }
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTextLayout = new LinearLayout(context);
        mTextLayout.setOrientation(LinearLayout.VERTICAL);
        mTextLayout.setBackgroundColor(0x66000000);
        int padding = (int) (8 * density);
        mTextLayout.setPadding(padding, padding / 2, padding, padding / 2);
        mTextCn = new TextView(context);
        mTextCn.setTextColor(Color.WHITE);
        mTextCn.setTextSize(16);
        mTextEn = new TextView(context);
        mTextEn.setTextColor(Color.WHITE);
        mTextEn.setTextSize(12);
        mTextLayout.addView(mTextCn);
        mTextLayout.addView(mTextEn);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mTextLayout, textParams);

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setPadding(padding, padding, padding, padding);
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /** Sets the page holders and the data (kept by reference) and shows the first page. */
    public ConvenientBanner setPages(CBViewHolderCreator<?> holderCreator, List<?> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        refresh();
        return this;
    }

    /** Shows the given data instead, from the first page. */
    public void notifyDataSetChanged(List<?> datas) {
        mDatas = datas;
        refresh();
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        if (mCanLoop != canLoop) {
            mCanLoop = canLoop;
            refresh();
        }
        return this;
    }

    /**
     * Sets the dot images.
     *
     * @param indicatorRes {normal, focused} drawables
     * @param spacing      gap between the dots in pixels
     */
    public ConvenientBanner setPageIndicator(int[] indicatorRes, int spacing) {
        mIndicatorRes = indicatorRes;
        mIndicatorSpacing = spacing;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicatorLayout.getLayoutParams();
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        params.addRule(ALIGN_PARENT_BOTTOM);
        mIndicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public void setTextBackgroundVisible(int visibility) {
        mTextLayout.setVisibility(visibility);
    }

    public void setTextCnVisible(int visibility) {
        mTextCn.setVisibility(visibility);
    }

    public void setTextCn(String text) {
        mTextCn.setText(text);
    }

    public void setTextEnVisible(int visibility) {
        mTextEn.setVisibility(visibility);
    }

    public void setTextEn(String text) {
        mTextEn.setText(text);
    }

    /** Turns to the next page every interval milliseconds (restarts if already turning). */
    public ConvenientBanner startTurning(long interval) {
        stopTurning();
        mTurningTime = interval;
        mTurning = true;
        mHandler.postDelayed(mTurnTask, interval);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    /** Stops turning; call when the banner is no longer used. */
    public void destroy() {
        stopTurning();
    }

    /** Real (data) position of the page shown. */
    private int getCurrentItem() {
        return mDatas.isEmpty() ? -1 : mViewPager.getCurrentItem() % mDatas.size();
    }

    private boolean looping() {
        return mCanLoop && mDatas.size() > 1;
    }

    private void refresh() {
        if (mHolderCreator == null) {
            return;
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(looping() ? mDatas.size() * (LOOP_FACTOR / 2) : 0, false);
        buildDots();
    }

    private void buildDots() {
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        if (mIndicatorRes == null || mDatas.size() < 2) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = i == 0 ? 0 : mIndicatorSpacing;
            mIndicatorLayout.addView(dot, params);
            mDots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        int current = getCurrentItem();
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == current ? mIndicatorRes[1] : mIndicatorRes[0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? mDatas.size() * LOOP_FACTOR : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mDatas.size();
            Holder<Object> holder = (Holder<Object>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
