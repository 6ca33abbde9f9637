/*
 * Despite its name, an activity that shows two pages in a ViewPager: ZhuanYeRenShiFragment and
 * WeiTuoGuJiaFragment. onCreate binds the views, builds the page list and adapter, and only then
 * attaches the adapter and page listener. Tapping a header tab jumps to its page and lights that
 * tab's indicator line. Dragging between pages cross-fades both lines. The titlebar back icon
 * finishes the activity.
 */
package com.tellalio.zhididata.ui.zaixianzixun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenberix.realeatateinfomobile.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询
 */


public class ZaiXianZiXunFragment extends AppCompatActivity implements  ViewPager.OnPageChangeListener,View.OnClickListener {


    private FragmentPagerAdapter mAdapter;
    /**
     * The fragment instances the adapter returns: 0 professionals, 1 the appraisal form. onClick's
     * page numbers follow this order.
     */
    private List<Fragment> mTabs = new ArrayList<>();

    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.rl_zhuanyerenshi)
    RelativeLayout rlZhuanYeRenShi;

    @BindView(R.id.rl_weituogujia)
    RelativeLayout rlWeiTuoGuJia;

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;

    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;

    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;


    @BindView(R.id.iv_zhuanyerenshi_line)
    ImageView  zhuanyerenshi_line;

    @BindView(R.id.iv_weituogujia_line)
    ImageView weituogujia_line;

    private View viewRoot = null;
    private boolean isViewInited = false;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zaixianzixun);

        // Must run before initDatas, whose initTabIndicator sets listeners on the bound tab
        // layouts.
        ButterKnife.bind(this);

        initDatas();
        initToolbar();
        // The adapter exists only after initDatas, so these calls must follow it.
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

    }

    private void initToolbar(){
        tv_titlebar_title.setText(R.string.tab_online_assess);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    private void initDatas(){
        mTabs.add(new ZhuanYeRenShiFragment());
        mTabs.add(new WeiTuoGuJiaFragment());

        // The FragmentPagerAdapter calls getItem only when its manager holds no fragment for a
        // position, and then gets the stored instance.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }
        };

        initTabIndicator();

    }

    private void initTabIndicator() {
        rlZhuanYeRenShi.setOnClickListener(this);
        rlWeiTuoGuJia.setOnClickListener(this);
    }

    @OnClick(R.id.iv_titlebar_back)
    void back(){
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The alphas follow the drag. For example, from page 0 with an offset of 0.3, the first
        // line gets 0.7 and the second 0.3. An offset of 0 is skipped, so the alphas set in
        // onClick stay after a jump.
        if (positionOffset>0){
            zhuanyerenshi_line.setAlpha(1-positionOffset);
            weituogujia_line.setAlpha(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Both lines are dimmed first, and then only the chosen tab's line is set to full alpha.
        resetOtherTabs();
        switch (v.getId()){
            case R.id.rl_zhuanyerenshi:
                // Passing false jumps without a smooth scroll, so no fade frames override the
                // alpha set next.
                mViewPager.setCurrentItem(0, false);
                zhuanyerenshi_line.setAlpha(1f);
                break;

            case R.id.rl_weituogujia:
                mViewPager.setCurrentItem(1, false);
                weituogujia_line.setAlpha(1f);
                break;

        }

    }

    private void resetOtherTabs() {
        zhuanyerenshi_line.setAlpha(0f);
        weituogujia_line.setAlpha(0f);
    }
}
