/*
 * Each test hosts a screen either in a bare FragmentActivity or as its own activity. It then
 * checks the titles the screen's list loads, a row opening its PDF, and a view rebuilt or torn
 * down while replies are still pending. hostedTitles is the shared step: it adds the fragment,
 * waits for rows and reads their titles.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.report.ReportListFragment;
import com.tellalio.zhididata.ui.jiaoyigonggao.TuDiJiaoYiFragment;
import com.tellalio.zhididata.ui.jiaoyigonggao.ZiChanChuZhiFragment;
import com.tellalio.zhididata.ui.jiaoyipingtai.ZhiWuJiaoYi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Screens that nothing in the app opens: each runs when a test hosts it, after a login. */
@RunWith(AppTestRunner.class)
public class UnopenedScreensTest {

    @Before
    public void logIn() throws Exception {
        AppTestSupport.logIn("13800000000", "123456");
    }

    /** Hosts the fragment and returns the titles its list shows once loaded. */
    static List<String> hostedTitles(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow builds the fragment's view before returning, so findList can search it at
        // once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The wait's result is not asserted. If no rows arrive, an empty title list comes back and
        // the caller's assertEquals reports it. Only rows laid out as children are read.
        AppTestSupport.idleUntil(() -> NoticesTest.findList(fragment.getView()).getChildCount() > 0);
        ListView list = NoticesTest.findList(fragment.getView());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_report_cell_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void reportListShowsTheDocumentsOfItsTabAndARowOpensItsPdf() {
        // TabHostWrapper, its host, sets the tab before showing it: 0 is the first type other than 周刊
        MyApplication.getInstance().currentTabID = 0;
        ReportListFragment fragment = new ReportListFragment();
        assertEquals("[南湖区2024-08号地块挂牌出让公告, 东城区2024-05号地块挂牌出让公告]",
                hostedTitles(fragment).toString());
        ListView list = NoticesTest.findList(fragment.getView());
        // Tapping row 0 downloads its document and starts an ACTION_VIEW intent whose data is a
        // local file path. A non-empty file at that path shows the bytes were written.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent view = AppTestSupport.nextStarted(fragment.getActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(new File(view.getData().getPath()).length() > 0);
    }

    @Test
    public void landListingsListShowsItsDocuments() {
        // TuDiJiaoYiFragment loads the same two titles that ReportListFragment shows for tab 0.
        assertEquals("[南湖区2024-08号地块挂牌出让公告, 东城区2024-05号地块挂牌出让公告]",
                hostedTitles(new TuDiJiaoYiFragment()).toString());
    }

    @Test
    public void assetDisposalListShowsItsDocuments() {
        assertEquals("[北山区仓储用房资产处置公告, 示例机械厂办公楼资产处置公告]",
                hostedTitles(new ZiChanChuZhiFragment()).toString());
    }

    @Test
    public void zhiWuJiaoYiShowsItsTitleAndGoesBack() {
        ZhiWuJiaoYi screen = Robolectric.buildActivity(ZhiWuJiaoYi.class).setup().get();
        assertEquals(screen.getString(R.string.ziwujiaoyi),
                ((TextView) screen.findViewById(R.id.tv_titlebar_title)).getText().toString());
        screen.findViewById(R.id.iv_titlebar_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void assetDisposalViewMadeAgainOrLeftBeforeItsRepliesCrashesNothing() {
        ZiChanChuZhiFragment fragment = new ZiChanChuZhiFragment();
        assertEquals(2, hostedTitles(fragment).size());
        // a pager or the back stack takes the view down and makes it again
        FragmentActivity host = fragment.getActivity();
        FragmentManager fm = host.getSupportFragmentManager();
        // Detaching and attaching again destroys and recreates the fragment's view, so the new
        // list must fill again with both rows.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        ListView list = NoticesTest.findList(fragment.getView());
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() == 2));

        // left while its PDF downloads, and another left before its list arrives
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The fragment is removed while the download started by the row tap is pending. A second
        // one is then added and removed before its list request can answer.
        fm.beginTransaction().remove(fragment).commitNow();
        ZiChanChuZhiFragment second = new ZiChanChuZhiFragment();
        fm.beginTransaction().add(android.R.id.content, second).commitNow();
        fm.beginTransaction().remove(second).commitNow();
        // 1500 ms lets those replies arrive. They must touch no removed view, and the late
        // download must not start a viewer from the host.
        AppTestSupport.idleFor(1500);
        assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
    }
}
