package com.tellalio.zhididata.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tellalio.zhididata.ui.fragments.HomeBKFragment;

import java.util.List;

/**
 * Pages of the home screen's news pager, one HomeBKFragment per category. setPagerItems followed
 * by notifyDataSetChanged replaces every page (e.g. after a city change): the new pages get new
 * item ids, so the pager builds them instead of reusing the old ones.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<HomeBKFragment> pagerItems;
    /** Raised on every setPagerItems, so that item ids of a new set never match older ones. */
    private long generation = 0;

    public MyFragmentPagerAdapter(FragmentManager fm, List<HomeBKFragment> pagerItems) {
        super(fm);
        this.pagerItems = pagerItems;
    }

    public void setPagerItems(List<HomeBKFragment> pagerItems) {
        this.pagerItems = pagerItems;
        generation++;
    }

    @Override
    public Fragment getItem(int position) {
        return pagerItems.get(position);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public long getItemId(int position) {
        return generation * 1000 + position;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = pagerItems.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
