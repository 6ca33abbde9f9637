package com.tellalio.zhididata.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tellalio.zhididata.ui.base.BaseFragment;

import java.util.List;

/**
 * Pages of a column screen (GongGaoActivity), one list page per column, in the given order.
 */
public class ColumnPagerAdapter extends FragmentPagerAdapter {

    private List<? extends BaseFragment> fragments;

    public ColumnPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Called by the host when the page at position is (again) the one shown. The pages load
     * their lists themselves when they resume, so nothing more is needed here.
     */
    public void refreshItem(int position) {
    }
}
