/*
 * Hosts three document-list pages in a ViewPager, each a TopicListFragment built with a document
 * type and its page index, plus three header tabs whose underline images mark the selected page.
 * Tab clicks and page swipes both keep the underlines in step with the pager. A broadcast receiver
 * is registered for two actions and is also fed the start intent; it jumps to page 1 or 2 and asks
 * that page's fragment to refresh. Views must be bound before initDatas runs, because initDatas
 * creates the adapter that refreshItem, the receiver and the tabs all use.
 */
package com.tellalio.zhididata.ui.jiaoyigonggao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.adapter.ColumnPagerAdapter;
import com.tellalio.zhididata.utility.SimpleFactory;
import com.tellalio.zhididata.utility.WebDataStructure;

import java.util.ArrayList;

public class GongGaoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_tudi_fenxi)
    RelativeLayout rlTudiFenXi;
    @BindView(R.id.rl_zichan_chuzhi)
    RelativeLayout rlZichanChuzhi;
    @BindView(R.id.rl_tudi_guapai)
    RelativeLayout rlTudiGuaPai;

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;

    @BindView(R.id.iv_zichan_chuzhi_line)
    ImageView zichan_chuzhi_line;
    @BindView(R.id.iv_tudi_guapai_line)
    ImageView tudi_guapai_line;
    @BindView(R.id.iv_tudi_fenxi_line)
    ImageView tudi_fenxi_line;
    private Unbinder unbinder;
    private ColumnPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao);
        unbinder = ButterKnife.bind(this);
        initDatas();
        initToolbar();
        // Posted so the refresh runs after the pager has been laid out and its first pages
        // attached, not in the middle of onCreate.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                refreshItem();
            }
        });
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter iFilter = new IntentFilter("HOME_BK_GONGGAO");
        iFilter.addAction("HOME_BK_ZICHAN");
        registerReceiver(myReceiver, iFilter);
        // The openers name the page by the start intent's action: it goes through the receiver.
        myReceiver.onReceive(this, getIntent());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus, for example on return from another screen, refreshes the page now
        // shown.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshItem();
        }
    }

    /**
     * 执行item监听方法
     */
    private void refreshItem() {
        // Passes only the visible page's index to the adapter.
        pagerAdapter.refreshItem(mViewPager.getCurrentItem());
    }

    /**
     * 初始化标题
     */
    private void initToolbar() {
        tv_titlebar_title.setText(R.string.tab_analy);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {

        // Page i gets type documentTypes[i] when i is 0 and documentTypes[i + 1] otherwise, so
        // pages 0, 1 and 2 take the types at indices 0, 2 and 3, and index 1 is skipped; the array
        // must hold at least four entries. TAB_ID carries the page index itself, which the
        // fragment uses as its list key.
        ArrayList<TopicListFragment> fragments = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            if (i == 0) {
                bundle.putInt("tab", WebDataStructure.documentTypes[i]);
            } else {
                bundle.putInt("tab", WebDataStructure.documentTypes[i + 1]);
            }
            bundle.putInt("TAB_ID", i);
            fragments.add(i, (TopicListFragment) SimpleFactory.createFragment(TopicListFragment.class.getName(), bundle));
        }

        pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        initTabIndicator();
    }

    /**
     * 初始化标题,设置监听
     */
    private void initTabIndicator() {
        rlZichanChuzhi.setOnClickListener(this);
        rlTudiFenXi.setOnClickListener(this);
        rlTudiGuaPai.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click first clears all underlines, including a click on the back arrow, and the
        // matching case then lights one again.
        resetOtherTabs();

        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;

            case R.id.rl_tudi_fenxi:
                // Tabs map to pages as fenxi 0, guapai 1, zichan 2; false switches pages without
                // the scroll animation.
                mViewPager.setCurrentItem(0, false);
                tudi_fenxi_line.setAlpha(1f);
                break;
            case R.id.rl_zichan_chuzhi:
                mViewPager.setCurrentItem(2, false);
                zichan_chuzhi_line.setAlpha(1f);
                break;
            case R.id.rl_tudi_guapai:
                mViewPager.setCurrentItem(1, false);
                tudi_guapai_line.setAlpha(1f);
                break;
        }
    }

    private void resetOtherTabs() {
        tudi_fenxi_line.setAlpha(0f);
        tudi_guapai_line.setAlpha(0f);
        zichan_chuzhi_line.setAlpha(0f);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Logs only mid-swipe, while the offset is above zero.
        if (positionOffset > 0) {
            Log.d("Test", position + "      positionOffset:" + positionOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the underlines in step with swipes; tab clicks that change the page also pass
        // through here.
        if (position == 0) {
            tudi_guapai_line.setAlpha(0f);
            tudi_fenxi_line.setAlpha(1f);
        } else if (position == 1) {
            tudi_guapai_line.setAlpha(1f);
            tudi_fenxi_line.setAlpha(0f);
            zichan_chuzhi_line.setAlpha(0f);
        } else {
            tudi_guapai_line.setAlpha(0f);
            tudi_fenxi_line.setAlpha(0f);
            zichan_chuzhi_line.setAlpha(1f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so no view may be touched after this point.
        unbinder.unbind();
        unregisterReceiver(myReceiver);
    }

    /**
     * Built when the activity is constructed, so onCreate can call it directly with the start
     * intent before any broadcast arrives.
     */
    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("HOME_BK_GONGGAO") || action.equals("HOME_BK_GONGGAO")) {
                // HOME_BK_GONGGAO selects page 1 and HOME_BK_ZICHAN selects page 2, each followed
                // by refresh(true) on the fragment at that index; any other action changes
                // nothing.
                mViewPager.setCurrentItem(1);
                pagerAdapter.getItem(1).refresh(true);
            } else if (action.equals("HOME_BK_ZICHAN")) {
                mViewPager.setCurrentItem(2);
                pagerAdapter.getItem(2).refresh(true);
            }
        }
    };
    public static String CURRENT_TAB = "CURRENT_TAB";
}
