package com.tellalio.zhididata.base;

import android.support.v4.app.Fragment;

/**
 * Base of fragments that load their content only when they are shown to the user. lazyLoad() is
 * called when the host marks the fragment visible with setUserVisibleHint(true) after its view
 * exists; it is not called on creation, because the hosts of the map screens open their search
 * dialog themselves.
 */
public abstract class LazyFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    /**
     * Loads the fragment's content once it is visible.
     */
    protected abstract void lazyLoad();
}
