package com.tellalio.zhididata.ui.base;

import android.support.v4.app.Fragment;

/**
 * Base of the list pages shown in a ColumnPagerAdapter. The host can ask a page to reload its
 * list through refresh.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Reloads the page's list.
     *
     * @param flag passed on to the page's list (with effect / from cache, as the page defines it)
     */
    public abstract void refresh(boolean flag);
}
