/*
 * Drives a TabHost whose tabs are named by titles and backed by fragments of the parallel
 * fragmentCls array. Each fragment is created on its tab's first selection; after that the cached
 * instance is hidden and shown. setup must run once before the other methods: it builds a custom
 * indicator per title, registers this object as the change listener and selects the first tab.
 * Every tab change recolors the indicators, records the index in MyApplication for report or
 * assessment lists, and swaps fragments in one transaction. Titles must be unique and in the same
 * order as fragmentCls.
 */
package com.tellalio.zhididata;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.assess.AssessResidenceListFragment;
import com.tellalio.zhididata.report.ReportListFragment;

import java.util.ArrayList;

public class TabHostWrapper implements TabHost.OnTabChangeListener {

    private String kTag = "TabHostWrapper";

    private TabHost mTabHost;
    private Fragment fragments[];
    private Class[] fragmentCls;
    private FragmentManager fm;
    private ArrayList<String> titles;

    //内部类，封装单个Tab中的各个UI元素
    private class TabViewHolder {
        public ImageView tab_indicator;
        /**
         * Equals the TabSpec tag, so updateTabContent can match a holder to the tabId it receives.
         */
        public String tab_tag;
        public TextView tab_title;
    }

    /**
     * ARGB colors: opaque grey for unselected titles and opaque white for the selected one.
     */
    public static final int tabColorNormal = 0xffbbbbbb;
    public static final int tabColorHighlight = 0xffffffff;

    private ArrayList<TabViewHolder> tabViewHolders = new ArrayList<TabViewHolder>();

    private int lastTabID = -1; //after onTabChanged method is called, lastTabID is the current tab id.

    private MyApplication myapp;

    private ArrayList<String> filteredTabs = null;

    public TabHostWrapper(TabHost tabhost, ArrayList<String> titles, Class[] fragmentCls, FragmentManager fm) {
        mTabHost = tabhost;
        this.titles = titles;
        this.fragmentCls = fragmentCls;
        fragments = new Fragment[fragmentCls.length];
        this.fm = fm;

        myapp = MyApplication.getInstance();
    }

    public void setup() {
        mTabHost.setup();
        LayoutInflater layoutInflater = LayoutInflater.from(mTabHost.getContext());

        ArrayList<TabHost.TabSpec> tabSpecList = new ArrayList<TabHost.TabSpec>();

        for (String title : titles) {
            TabHost.TabSpec tab_theme_spec = mTabHost.newTabSpec(title);
            View tab_theme_view = layoutInflater.inflate(R.layout.up_navigate_tab, null);

            //设置标签页的显示内容
            TabViewHolder viewHolder = new TabViewHolder();
            viewHolder.tab_indicator = (ImageView) tab_theme_view.findViewById(R.id.tab_indicator);
            viewHolder.tab_tag = title;
            viewHolder.tab_title = (TextView) tab_theme_view.findViewById(R.id.tab_title);
            viewHolder.tab_title.setText(title);
            tab_theme_spec.setIndicator(tab_theme_view);
            tab_theme_spec.setContent(android.R.id.tabcontent); //空Content，必须要有

            tabViewHolders.add(viewHolder);
            tabSpecList.add(tab_theme_spec);
        }

        for (TabHost.TabSpec tabSpec : tabSpecList) {
            mTabHost.addTab(tabSpec);
        }

        mTabHost.setOnTabChangedListener(this);

        mTabHost.setCurrentTabByTag(titles.get(0));
        // lastTabID must be set before the direct updateTabContent call below, which reads
        // fragments[lastTabID]; left at -1, that index would throw. The listener was attached only
        // after the tabs were added, so this call builds the first tab's content.
        lastTabID = 0;

        updateTabContent(titles.get(lastTabID));
    }

    public void setFilteredTabs(ArrayList<String> filteredTabs) {
        this.filteredTabs = filteredTabs;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Logs only while the app's current action is going to a report; the update runs in every
        // case.
        if (myapp.currentAction == MyApplication.actionGotoReport)
            MyApplication.MyLog(kTag, "onTabChanged: action: " + myapp.currentAction + ", tabindex: " + myapp.actionGotoReportTabIndex + ", tabhost: " + mTabHost.getCurrentTab() + ", tabId: " + tabId, MyApplication.logGeneralDebug);

        updateTabContent(tabId);
    }

    private void updateTabContent(String tabId) {
        // Index into fragmentCls and fragments. tabId must be one of the titles, because indexOf
        // returns -1 otherwise.
        int currentTabId = titles.indexOf(tabId);

        for (int i = 0; i < tabViewHolders.size(); i++) {
            TabViewHolder tab = tabViewHolders.get(i);

            if (tab.tab_tag.equals(tabId)) {
                tab.tab_indicator.setVisibility(View.VISIBLE);
                tab.tab_title.setTextColor(tabColorHighlight);
            }
            else {
                tab.tab_indicator.setVisibility(View.INVISIBLE);
                tab.tab_title.setTextColor(tabColorNormal);
            }
        }

        // The first fragment class identifies a report or assessment host, and only those hosts
        // store the selected index in myapp.currentTabID.
        if (fragmentCls[0] == ReportListFragment.class || fragmentCls[0] == AssessResidenceListFragment.class) {
            //remember the selected tab of the report list
            myapp.currentTabID = currentTabId;
            MyApplication.MyLog(kTag, "report tab ID: " + currentTabId, MyApplication.logGeneralDebug);
        }

        FragmentTransaction ft = fm.beginTransaction();
        // Example: the first switch from tab 0 to tab 2 hides fragments[0] and adds a new instance
        // of fragmentCls[2]. Switching back hides fragments[2] and shows the kept fragments[0].
        // Reselecting the current tab hides and shows the same fragment within one transaction.
        if (fragments[lastTabID] != null) {
            ft.hide(fragments[lastTabID]);
        }
        if (fragments[currentTabId] == null) {
            try {
                // Needs a public no-argument constructor on the fragment class.
                fragments[currentTabId] = (Fragment)fragmentCls[currentTabId].newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            ft.add(android.R.id.tabcontent, fragments[currentTabId]);
        }
        else {
            ft.show(fragments[currentTabId]);
        }
        // commit schedules the transaction rather than running it at once, so the fragment may not
        // yet be attached when this method returns.
        ft.commit();

        lastTabID = currentTabId;
    }

    public Fragment getCurrentFragment() {
        // Valid only after setup, since lastTabID is -1 before it.
        return fragments[lastTabID];
    }

    public int getCurrentFragmentIndex() { return lastTabID; }

    public void clearCurrentFragments() {
        // Forgets the cached instances, so the next selection of each tab creates a new fragment;
        // the FragmentManager is not touched here.
        for (int j = 0; j < tabViewHolders.size(); j ++)
            fragments[j] = null;
    }

}
