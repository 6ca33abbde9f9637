/*
 * Drives the notices screen under Robolectric and checks what it shows. The screen is reached from
 * the main screen's buttons, from the home news "more" icon, from a launch action, from an opened
 * push and from a broadcast. Each test then checks which of the three pager pages is current,
 * which titles that page lists and what tapping a row starts. `open` builds the screen from a
 * started intent. `page` and `findList` locate a tab's list, `titles` waits for and reads its
 * rows, and `assertPage` checks the pager index together with the three tab underlines. Login,
 * waiting and reading started intents come from `AppTestSupport`.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.activity.PDFActivity;
import com.tellalio.zhididata.ui.jiaoyigonggao.GongGaoActivity;
import com.tellalio.zhididata.ui.jiaoyigonggao.TopicListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Notices (GongGaoActivity): three pages of documents of one type each, a row opening its PDF. */
@RunWith(AppTestRunner.class)
public class NoticesTest {

    /**
     * Fails at once if the intent names another activity, then uses `setup()` so create, start and
     * resume have run and the pager's fragments exist.
     */
    static GongGaoActivity open(Intent intent) {
        assertEquals(GongGaoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GongGaoActivity.class, intent).setup().get();
    }

    /** The list of the page TAB_ID, once its fragment has a view. */
    static ListView page(GongGaoActivity notices, int tabId) {
        // One `TopicListFragment` exists per tab, and they differ only in the TAB_ID argument. A
        // fragment without a view yet is skipped, so null here means the page is not ready.
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicListFragment && f.getArguments().getInt("TAB_ID") == tabId && f.getView() != null) {
                return findList(f.getView());
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order: it returns the view itself if it is a `ListView`,
     * otherwise the first one found below it. It returns null when there is none, including for a
     * leaf view.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The `instanceof` check in the loop condition ends the loop at once for a plain View,
        // before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The titles shown on page TAB_ID, after waiting for its rows. */
    static List<String> titles(GongGaoActivity notices, int tabId) {
        // Rows arrive after loading, so this waits for the page and its first row, looking the
        // page up afresh on each poll. Only laid-out children are read, so the list holds just the
        // rows currently on screen.
        AppTestSupport.idleUntil(() -> page(notices, tabId) != null && page(notices, tabId).getChildCount() > 0);
        ListView list = page(notices, tabId);
        List<String> titles = new ArrayList<>();
        // If the wait ended without a page, `list` is null and an empty list comes back, which
        // makes the caller's title comparison fail with a readable message.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_report_cell_name)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns the underline alphas in pager order: 0 for the `tudi_fenxi` tab, 1 for `tudi_guapai`
     * and 2 for `zichan_chuzhi`, matching the indices `assertPage` uses.
     */
    static float[] lines(GongGaoActivity notices) {
        return new float[]{notices.findViewById(R.id.iv_tudi_fenxi_line).getAlpha(),
                notices.findViewById(R.id.iv_tudi_guapai_line).getAlpha(),
                notices.findViewById(R.id.iv_zichan_chuzhi_line).getAlpha()};
    }

    static void assertPage(GongGaoActivity notices, int page) {
        assertEquals(page, ((ViewPager) notices.findViewById(R.id.id_viewpager)).getCurrentItem());
        // Only the current page's underline is fully opaque and the others are 0. For page 1 the
        // expected text is "[0.0, 1.0, 0.0]". Comparing strings gives an exact match and a
        // readable failure.
        float[] expected = new float[3];
        expected[page] = 1f;
        assertEquals(Arrays.toString(expected), Arrays.toString(lines(notices)));
    }

    @Test
    public void tabsListTheirTypesAndARowDownloadsItsPdfOnce() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.analysed).performClick();
        GongGaoActivity notices = open(AppTestSupport.nextStarted(main));
        assertEquals("[2024年一季度土地市场分析, 2023年示例市土地市场分析]", titles(notices, 0).toString());
        assertPage(notices, 0);

        // Tabs are clicked out of order (2, then 1, then a pager change back to 2), so each click
        // must select its own page rather than just the next one.
        notices.findViewById(R.id.rl_zichan_chuzhi).performClick();
        assertPage(notices, 2);
        assertEquals("[北山区仓储用房资产处置公告, 示例机械厂办公楼资产处置公告]", titles(notices, 2).toString());
        notices.findViewById(R.id.rl_tudi_guapai).performClick();
        assertPage(notices, 1);
        assertEquals("[南湖区2024-08号地块挂牌出让公告, 东城区2024-05号地块挂牌出让公告]", titles(notices, 1).toString());
        // a swipe ends in the pager selecting the next page
        ((ViewPager) notices.findViewById(R.id.id_viewpager)).setCurrentItem(2, true);
        assertPage(notices, 2);

        ListView list = page(notices, 2);
        // The row icon is visible while the document is still new, before it has been opened.
        View newMark = list.getChildAt(0).findViewById(R.id.iv_report_cell_icon);
        assertEquals(View.VISIBLE, newMark.getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent pdf = AppTestSupport.nextStarted(notices);
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The asset-disposal page still sends the type "TuDi".
        assertEquals("TuDi", pdf.getStringExtra("Type"));
        // The download target comes from the intent's data URI, and its file name is the row title
        // plus ".pdf".
        File file = new File(pdf.getData().getPath());
        assertEquals("北山区仓储用房资产处置公告.pdf", file.getName());
        // The icon is hidden asynchronously after the open, so the test waits before checking it.
        AppTestSupport.idleUntil(() -> list.getChildAt(0).findViewById(R.id.iv_report_cell_icon).getVisibility() != View.VISIBLE);
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_report_cell_icon).getVisibility() != View.VISIBLE);

        // The viewer is built from the same intent: its comment button is gone and its title bar
        // shows the title without ".pdf".
        PDFActivity viewer = Robolectric.buildActivity(PDFActivity.class, pdf).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.fa_pinlun).getVisibility());
        assertEquals("北山区仓储用房资产处置公告", ((TextView) viewer.findViewById(R.id.tv_titlebar_title)).getText().toString());

        // opened again: the file already there is shown, not downloaded again
        assertTrue(file.setLastModified(1000L));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(pdf.getData(), AppTestSupport.nextStarted(notices).getData());
        assertEquals(1000L, file.lastModified());
    }

    @Test
    public void homeNewsMoreOpensThePageOfTheCategoryShown() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        ViewPager news = main.findViewById(R.id.bk_content);
        // Waits until all three news categories are loaded before switching between them.
        assertTrue(AppTestSupport.idleUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() == 3));

        // With the `search_office` category selected, "more" opens the notices on page 2. With
        // `search_zpg` it opens page 1.
        main.findViewById(R.id.rl_search_office).performClick();
        main.findViewById(R.id.iv_bk_more).performClick();
        GongGaoActivity assets = open(AppTestSupport.nextStarted(main));
        assertEquals("[北山区仓储用房资产处置公告, 示例机械厂办公楼资产处置公告]", titles(assets, 2).toString());
        assertPage(assets, 2);

        main.findViewById(R.id.rl_search_zpg).performClick();
        main.findViewById(R.id.iv_bk_more).performClick();
        GongGaoActivity listings = open(AppTestSupport.nextStarted(main));
        assertEquals("[南湖区2024-08号地块挂牌出让公告, 东城区2024-05号地块挂牌出让公告]", titles(listings, 1).toString());
        assertPage(listings, 1);
    }

    @Test
    public void aPageNamedByAnOpenedPushIsLoadedAgainAndOneNamedByABroadcastIsShown() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        // Starts the screen directly with the HOME_BK_ZICHAN action and keeps the controller so
        // the test can later pause and resume it.
        ActivityController<GongGaoActivity> controller = Robolectric.buildActivity(GongGaoActivity.class,
                new Intent(main, GongGaoActivity.class).setAction("HOME_BK_ZICHAN")).setup();
        GongGaoActivity notices = controller.get();
        assertEquals(2, titles(notices, 2).size());
        ListView list = page(notices, 2);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_report_cell_icon).getVisibility());

        // an opened asset-disposal push names this page (MainActivity) and brings the notices to the front
        MyApplication.getInstance().currentAction = MyApplication.actionGotoReport;
        MyApplication.getInstance().actionGotoReportTabIndex = 2;
        controller.pause().resume();
        // loaded again: the documents are no longer new
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildAt(0).findViewById(R.id.iv_report_cell_icon).getVisibility() != View.VISIBLE));

        // The broadcast changes the page asynchronously, hence the wait on the pager index.
        notices.sendBroadcast(new Intent("HOME_BK_GONGGAO"));
        AppTestSupport.idleUntil(() -> ((ViewPager) notices.findViewById(R.id.id_viewpager)).getCurrentItem() == 1);
        assertPage(notices, 1);
        assertEquals("[南湖区2024-08号地块挂牌出让公告, 东城区2024-05号地块挂牌出让公告]", titles(notices, 1).toString());
    }

    @Test
    public void noticesLeftDuringAPdfDownloadOpenNothing() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.analysed).performClick();
        ActivityController<GongGaoActivity> controller =
                Robolectric.buildActivity(GongGaoActivity.class, AppTestSupport.nextStarted(main)).setup();
        GongGaoActivity notices = controller.get();
        assertEquals(2, titles(notices, 0).size());
        ListView list = page(notices, 0);
        // The tap starts a download, and back plus destroy then end the screen before the download
        // finishes. The 1500 ms idle lets any delayed work run, after which no activity may have
        // been started.
        list.performItemClick(list.getChildAt(0), 0, 0);
        notices.findViewById(R.id.iv_titlebar_back).performClick();
        controller.pause().stop().destroy();
        AppTestSupport.idleFor(1500);
        assertNull(shadowOf(notices).getNextStartedActivity());
    }
}
