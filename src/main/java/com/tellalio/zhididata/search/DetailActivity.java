/*
 * Shows two pages, FragmentBaseInfo and FragmentAssessPrice, in a ViewPager under a title bar,
 * with two tab areas whose underline images mark the current page. onCreate binds views, reads
 * webData from the application's web interface, builds the pages and adapter, sets up the title
 * bar, and only then attaches the adapter. Tab taps jump to a page and show its underline. Swipes
 * cross-fade the two underlines.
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
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.utility.WebDataStructure;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	@BindView(R.id.id_viewpager)
    ViewPager mViewPager;


	@BindView(R.id.rl_detail_baseinfo)
	RelativeLayout baseInfo;
	@BindView(R.id.rl_detail__assessprice)
	RelativeLayout assessPrice;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
	@BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_detail_baseinfo_line)
    ImageView baseInfo_line;
    @BindView(R.id.iv_detail_assess_line)
    ImageView detail_assess_line;

    /**
     * Page order: index 0 is base info, 1 is assess price. The adapter and the tab clicks both
     * rely on this order.
     */
    private List<Fragment> mTabs = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    /**
     * Filled by initTabIndicator with the two tab areas, in page order.
     */
    private List<RelativeLayout> mTabIndicator = new ArrayList<>();
    private MyApplication myapp;
    private WebDataStructure webData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        ButterKnife.bind(this);
        myapp = MyApplication.getInstance();
        // Read through MyApplication.getInstance(), so the application's webInterface must exist
        // before this screen opens.
        webData = myapp.webInterface.webData;
        initDatas();

        initToobar();

        // Runs after initDatas, which assigns mAdapter.
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);


    }


    private void initToobar(){
        tv_titlebar_title.setText(R.string.titlebar_detail);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);

    }



    private void initDatas() {

        mTabs.add(new FragmentBaseInfo());
        mTabs.add(new FragmentAssessPrice());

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

        mTabIndicator.add(baseInfo);
        mTabIndicator.add(assessPrice);

        baseInfo.setOnClickListener(this);
        assessPrice.setOnClickListener(this);
        // Starts with the first underline shown, matching the pager's initial page 0.
        baseInfo_line.setAlpha(1.0f);
        detail_assess_line.setAlpha(0.0f);
    }

    @Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
        // Cross-fade the two tab underlines while swiping
        if (positionOffset>0){
            // With two pages, position is 0 during any swipe. For example, an offset of 0.25 sets
            // the base line to 0.75 and the assess line to 0.25.
            baseInfo_line.setAlpha(1-positionOffset);
            detail_assess_line.setAlpha(positionOffset);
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
        // Back has been tapped: the closing screen has no pager and takes no more taps.
        if (isFinishing()) {
            return;
        }
        // Hides both underlines first, so only the one set below remains.
        resetOtherTabs();
        switch (v.getId()) {
            case R.id.rl_detail_baseinfo:
                mViewPager.setCurrentItem(0, false);
                baseInfo_line.setAlpha(1.0f);
                break;
            case R.id.rl_detail__assessprice:
                mViewPager.setCurrentItem(1, false);
                detail_assess_line.setAlpha(1.0f);
                break;
            case R.id.iv_titlebar_back:
                // The field stays null from here on, so code that runs later on this activity
                // cannot use the pager.
                mViewPager = null;
                this.finish();
		    default:
                break;
        }
	}
	
	/**
	 * Makes both underlines transparent. Callers then raise the one for the chosen page.
	 */
	private void resetOtherTabs() {

        baseInfo_line.setAlpha(0.0f);
        detail_assess_line.setAlpha(0.0f);


    }

}
