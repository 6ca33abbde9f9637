/*
 * Abstract base Activity that keeps paging state for lists of SearchInfoEntity. It holds a Pager,
 * a page size of 20, a total page count and a current page that starts at 1. Subclasses supply the
 * click and loading-listener callbacks.
 */
package com.tellalio.zhididata.ui.activity;

import android.app.Activity;
import android.view.View;

import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.utility.Pager;
import com.zhidi.library.interfaces.ILoadingListener;

public abstract class BasePagerActivity extends Activity implements View.OnClickListener, ILoadingListener {
    protected Pager<SearchInfoEntity> pager;
    /**
     * Number of entries requested per page; subclasses may change it.
     */
    protected int pageSize = 20;
    protected int totalPage;
    protected int currentPage = 1;
}
