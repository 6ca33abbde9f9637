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
     * @param withLocal true to show the locally cached list first
     */
    public abstract void refresh(boolean withLocal);
}
