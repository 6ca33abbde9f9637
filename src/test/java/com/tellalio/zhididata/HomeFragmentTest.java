/*
 * Checks the home tab of MainActivity after a login. It covers the city name, banners, news pages
 * per document type and the professionals grid, plus the screens the buttons open. It also covers
 * the PDF download and paging of a news item, how a city lacking some news types hides their tabs,
 * and that a remade home view still works while a removed home starts nothing from late replies.
 * The package-visible static helpers find the fragments and views. They turn what a click started
 * into a string the tests compare, so other test classes in the package can reuse them.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.bean.DocumentNews;
import com.tellalio.zhididata.search.QuickAssess;
import com.tellalio.zhididata.search.SearchActivity;
import com.tellalio.zhididata.search.SearchLandActivity;
import com.tellalio.zhididata.search.SearchResidency;
import com.tellalio.zhididata.ui.activity.CityChoiceActivity;
import com.tellalio.zhididata.ui.activity.PDFActivity;
import com.tellalio.zhididata.ui.fragments.HomeBKFragment;
import com.tellalio.zhididata.ui.jiaoyigonggao.GongGaoActivity;
import com.tellalio.zhididata.ui.zaixianzixun.ZaiXianZiXunFragment;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(AppTestRunner.class)
public class HomeFragmentTest {

    /** Logs in and waits until the home tab has its news pages and professionals. */
    static MainActivity home(String account, int pages) throws Exception {
        MainActivity main = AppTestSupport.logIn(account, "123456");
        GridView grid = main.findViewById(R.id.gv_zyrs);
        ViewPager pager = main.findViewById(R.id.bk_content);
        assertTrue(AppTestSupport.idleUntil(() -> grid.getAdapter().getCount() > 0
                && pager.getAdapter().getCount() == pages));
        return main;
    }

    /** The list of the news page of a type. */
    static ListView newsList(MainActivity main, String type) {
        // News pages are HomeBKFragment instances told apart by their type argument. A type with
        // no page fails with an AssertionError naming it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeBKFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.bk_list);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Names what the click started as the component's class name, followed by a space and the
     * action when there is one, for example GongGaoActivity's name plus " HOME_GONGGAO".
     */
    static String started(MainActivity main, int viewId) {
        main.findViewById(viewId).performClick();
        Intent next = AppTestSupport.nextStarted(main);
        return next.getComponent().getClassName() + (next.getAction() == null ? "" : " " + next.getAction());
    }

    /**
     * Joins the text of every TextView in the tree depth-first, each followed by "|". A view that
     * is neither a TextView nor a ViewGroup adds nothing, because the loop condition fails at
     * once.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void homeTabShowsTheCitysBannersNewsAndProfessionalsAndOpensItsScreens() throws Exception {
        // This account's city has three news pages.
        MainActivity main = home("13800000000", 3);
        WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
        assertEquals("示例市", ((TextView) main.findViewById(R.id.tv_current_city)).getText().toString());
        assertEquals(2, webData.mCityInfo.getCityAdsURL().size());
        ViewGroup banner = main.findViewById(R.id.home_ad);
        assertTrue(texts(banner).contains("示例房地产估价有限公司"));
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(AppTestSupport.nextStarted(main).getDataString().endsWith("/about.html"));
        // Each news page's list holds only the items of its own type: three for one type and two
        // for the other.
        assertEquals(3, newsList(main, "周刊").getAdapter().getCount());
        assertEquals(2, newsList(main, "土地挂牌").getAdapter().getCount());
        assertTrue(webData.mCodeMap.containsKey("户型修正"));

        GridView grid = main.findViewById(R.id.gv_zyrs);
        assertEquals(4, grid.getAdapter().getCount());
        // Row 0's view is asked of the adapter directly, with no view to recycle, instead of taken
        // from the grid's children.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("王明", ((TextView) first.findViewById(R.id.tv_gjs_name)).getText().toString());
        // The call button starts a dial intent carrying the professional's number, so nothing is
        // called without the user.
        first.findViewById(R.id.iv_gjs_call).performClick();
        Intent dial = AppTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001001", dial.getDataString());

        // Each entry button starts its own screen. GongGaoActivity is told which list to show by
        // the intent's action.
        assertEquals(QuickAssess.class.getName(), started(main, R.id.fast));
        assertEquals(SearchResidency.class.getName(), started(main, R.id.residency));
        assertEquals(SearchLandActivity.class.getName(), started(main, R.id.land));
        assertEquals(ZaiXianZiXunFragment.class.getName(), started(main, R.id.person));
        assertEquals(GongGaoActivity.class.getName() + " HOME_GONGGAO", started(main, R.id.analysed));
        assertEquals(SearchActivity.class.getName(), started(main, R.id.unresidency));
        assertEquals(CityChoiceActivity.class.getName(), started(main, R.id.tv_current_city));
    }

    @Test
    public void newsItemDownloadsItsPdfOnceAndPdfActivityPagesThroughIt() throws Exception {
        MainActivity main = home("13800000000", 3);
        ListView weekly = newsList(main, "周刊");
        String title = ((DocumentNews.DataBean) weekly.getAdapter().getItem(0)).getShortTitle();
        // The PDF's cache path comes from the item's short title under zhidi_pdf. It must not
        // exist yet, so the click below is what downloads it.
        File pdf = new File(MyApplication.getInstance().webCache.getFullFilePath("zhidi_pdf/" + title + ".pdf"));
        assertFalse(pdf.exists());
        // By the time the started intent has been read, the file has content.
        shadowOf(weekly).performItemClick(0);
        Intent view = AppTestSupport.nextStarted(main);
        assertEquals(Uri.fromFile(pdf), view.getData());
        assertTrue(pdf.length() > 0);

        // PDFActivity opens the file from the intent's data; a weekly shows page 1 of 3 with the
        // comment button visible.
        PDFActivity reader = Robolectric.buildActivity(PDFActivity.class, view).setup().get();
        TextView pages = reader.findViewById(R.id.tv_pager);
        assertEquals(" 1 / 3", pages.getText().toString());
        assertEquals(title, ((TextView) reader.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.fa_pinlun).getVisibility());
        View sheet = reader.findViewById(R.id.pdfView);
        // An upward drag from y 600 to y 100 within 50 ms turns to the next page, so the counter
        // becomes 2 / 3.
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(" 2 / 3", pages.getText().toString());

        // the file already there opens at once, untouched
        Files.write(pdf.toPath(), "kept".getBytes());
        // The intent is read without waiting. The content still being "kept" shows nothing
        // downloaded over the existing file.
        shadowOf(weekly).performItemClick(0);
        assertEquals(Uri.fromFile(pdf), shadowOf(main).getNextStartedActivity().getData());
        assertEquals("kept", new String(Files.readAllBytes(pdf.toPath())));

        // a land notice opens without the comment button
        shadowOf(newsList(main, "土地挂牌")).performItemClick(0);
        Intent land = AppTestSupport.nextStarted(main);
        // A land notice's intent carries Type TuDi, and with it PDFActivity hides the comment
        // button.
        assertEquals("TuDi", land.getStringExtra("Type"));
        reader = Robolectric.buildActivity(PDFActivity.class, land).setup().get();
        assertEquals(View.GONE, reader.findViewById(R.id.fa_pinlun).getVisibility());
    }

    /** The type of the news page shown. */
    static String pageShown(MainActivity main) {
        // Reads the type argument of the fragment the pager's adapter gives for the current index.
        ViewPager pager = main.findViewById(R.id.bk_content);
        return ((HomeBKFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()))
                .getArguments().getString("type");
    }

    @Test
    public void emptyNewsCategoriesHideTheirTabsAndTheOtherTabsShowTheirOwnPages() throws Exception {
        // This account's city has only two news pages, and the office tab starts out invisible.
        MainActivity main = home("13900000000", 2);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_search_office).getVisibility());

        // 测试市 has notices and assets but no weekly
        main.findViewById(R.id.tv_current_city).performClick();
        CityChoiceActivity choice = Robolectric.buildActivity(CityChoiceActivity.class,
                AppTestSupport.nextStarted(main)).setup().get();
        shadowOf((ListView) choice.findViewById(R.id.list_city_listview)).clickFirstItemContainingText("测试市");
        // Idles 400 ms of looper time so delayed work of the city choice runs before its started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A new MainActivity is built from the city choice's intent. Its pager must settle at two
        // pages, with the weekly tab hidden for this city.
        main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.nextStarted(choice)).setup().get();
        ViewPager pager = main.findViewById(R.id.bk_content);
        assertTrue(AppTestSupport.idleUntil(() -> pager.getAdapter().getCount() == 2));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_search_zk).getVisibility());

        // Tapping a tab selects its page. iv_bk_more then starts GongGaoActivity with an action
        // matching that page's type, so the action follows the selected tab.
        main.findViewById(R.id.rl_search_office).performClick();
        assertEquals("资产处置", pageShown(main));
        assertEquals(GongGaoActivity.class.getName() + " HOME_BK_ZICHAN", started(main, R.id.iv_bk_more));
        main.findViewById(R.id.rl_search_zpg).performClick();
        assertEquals("土地挂牌", pageShown(main));
        // The selected tab's text takes the home_bk_select color.
        assertEquals(main.getResources().getColor(R.color.home_bk_select),
                ((TextView) main.findViewById(R.id.tv_search_zpg)).getCurrentTextColor());
        assertEquals(GongGaoActivity.class.getName() + " HOME_BK_GONGGAO", started(main, R.id.iv_bk_more));
    }

    @Test
    public void aRemadeHomeViewWorksAndRepliesArrivingAfterTheHomeIsGoneAreDropped() throws Exception {
        MainActivity main = home("13800000000", 3);
        FragmentManager fm = main.getSupportFragmentManager();
        // The last HomeFragment in the manager's list is kept.
        Fragment home = null;
        for (Fragment f : fm.getFragments()) {
            home = f instanceof HomeFragment ? f : home;
        }
        // the view is destroyed and made again
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        main.findViewById(R.id.rl_search_zpg).performClick();
        assertEquals("土地挂牌", pageShown(main));

        // a new home asks for its city; a tab tapped before the news does nothing; with no city
        // list cached, a tap on the city name asks for the list; the home is gone before the replies
        WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
        // Emptying the cached city list makes the city-name tap ask the server for the list.
        webData.cityInfos.clear();
        // Logs are reset so only WebInterface entries from this part are searched.
        ShadowLog.reset();
        HomeFragment again = new HomeFragment();
        fm.beginTransaction().add(R.id.realcontent, again).commitNow();
        again.getView().findViewById(R.id.rl_search_zpg).performClick();
        again.getView().findViewById(R.id.tv_current_city).performClick();
        fm.beginTransaction().remove(again).commitNow();
        // The wait ends once the city list is refilled and WebInterface has logged a reply to call
        // 42. Both replies came after the fragment was removed, and no activity may have been
        // started by them.
        assertTrue(AppTestSupport.idleUntil(() -> !webData.cityInfos.isEmpty() && ShadowLog.getLogsForTag("WebInterface")
                .stream().anyMatch(log -> log.msg.startsWith("onReturn 42:"))));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
