/*
 * Hosts four FragmentAuctionInfo pages in a ViewPager under a title bar, with four tappable tab
 * areas. The lines list holds one underline image per page, in page order, and marks the current
 * page. initDatas builds the pages and adapter and wires the tabs before onCreate hands the
 * adapter to the pager. Tab taps jump straight to a page and fully show one underline. Swipes
 * cross-fade the two neighbouring underlines in onPageScrolled.
 */
package com.tellalio.zhididata.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AuctionDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;


    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;

    @BindView(R.id.rl_land_info)
    RelativeLayout land_info;
    @BindView(R.id.rl_land_gh)
    RelativeLayout land_gh;
    @BindView(R.id.rl_land_jy)
    RelativeLayout land_jy;
    @BindView(R.id.rl_land_qt)
    RelativeLayout land_qt;

    /**
     * Order matters: index i is the underline for page i, because onClick and onPageScrolled index
     * this list by page position.
     */
    @BindViews({R.id.iv_land_info_line, R.id.iv_land_gh_line,R.id.iv_land_jy_line,R.id.iv_land_qt_line})
    List<ImageView> lines;


    /**
     * Built once per onCreate. The adapter returns these same instances rather than creating new
     * ones.
     */
    private List<FragmentAuctionInfo> mTabs = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_auction);
        ButterKnife.bind(this);

        initDatas();
        initToobar();

        // Runs after initDatas, which is what assigns mAdapter. Setting it earlier would give the
        // pager null.
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);


    }

    private void initToobar(){
        tv_titlebar_title.setText(R.string.titlebar_detail);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);

    }

    private void initDatas() {

        // Each page receives its index 0 to 3 under "type", so one fragment class can show four
        // different sections.
        for (int i=0;i<4;i++) {
            FragmentAuctionInfo tabFragment = new FragmentAuctionInfo();
            Bundle bundle = new Bundle();
            bundle.putInt("type",i);
            tabFragment.setArguments(bundle);
            mTabs.add(tabFragment);
        }

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Always 4, the number of fragments added in the loop above.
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


        land_info.setOnClickListener(this);
        land_gh.setOnClickListener(this);
        land_jy.setOnClickListener(this);
        land_qt.setOnClickListener(this);



    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // positionOffset is 0 while the pager rests on a page, so lines.get(position+1) is only reached while a next
        // page exists. For example, position=1 and positionOffset=0.3 set underline 1 to 0.7 and underline 2 to 0.3.
        if (positionOffset > 0) {
            lines.get(position).setAlpha(1 - positionOffset);
            lines.get(position+1).setAlpha(positionOffset);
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
        // Hides all four underlines first, so only the one raised below stays visible.
        resetOtherTabs();
        switch (v.getId()) {
            case R.id.rl_land_info:
                // Passing false switches pages without the smooth-scroll animation.
                mViewPager.setCurrentItem(0, false);
                lines.get(0).setAlpha(1.0f);
                break;
            case R.id.rl_land_gh:
                mViewPager.setCurrentItem(1, false);
                lines.get(1).setAlpha(1.0f);
                break;
            case R.id.rl_land_jy:
                mViewPager.setCurrentItem(2, false);
                lines.get(2).setAlpha(1.0f);
                break;
            case R.id.rl_land_qt:
                mViewPager.setCurrentItem(3, false);
                lines.get(3).setAlpha(1.0f);
                break;
            // The reset above has already hidden every underline before the screen closes.
            case R.id.iv_titlebar_back:
                this.finish();
            default:
                break;
        }
    }

    /**
     * Makes every underline fully transparent. Callers then raise the one for the chosen page.
     */
    private void resetOtherTabs() {
        for (ImageView view : lines) {
            view.setAlpha(0.0f);
        }

    }
}
