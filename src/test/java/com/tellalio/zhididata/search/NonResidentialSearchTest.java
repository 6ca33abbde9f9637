/*
 * Tests the non-residential search screen. openSearch logs in and opens it from MainActivity, and
 * choose ticks rows in a region or year picker inside the search dialog. The tests run searches
 * and count map markers per tab, and open an estate's detail from a marker. They also check a
 * region filter applied after a whole-city search. Finally they host SearchFragment alone, to see
 * its map kept across the back stack and gone when replaced.
 */
package com.tellalio.zhididata.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.AppTestRunner;
import com.tellalio.zhididata.AppTestSupport;
import com.tellalio.zhididata.MainActivity;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.assess.AssessIndustryListFragment;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class NonResidentialSearchTest {


    static SearchActivity openSearch() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.unresidency).performClick();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, AppTestSupport.nextStarted(main))
                .setup().get();
        // Idling lets the screen open its search dialog, whose title the tests read next.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static String dialogTitle() {
        // Reads the title of the dialog currently open, found through
        // ResidentialSearchTest.searchDialog.
        return ((TextView) ResidentialSearchTest.searchDialog().findViewById(R.id.dialog_search_title)).getText().toString();
    }

    /** Ticks the rows of a region or year choice in the open search dialog and closes the choice. */
    static void choose(int spinnerId, int... rows) {
        Dialog dialog = ResidentialSearchTest.searchDialog();
        dialog.findViewById(spinnerId).performClick();
        // Tapping the field opens the picker as the newest AlertDialog, whose view is a ListView.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(choice).getView();
        for (int row : rows) {
            // Each row is built from the adapter and its rl_check is tapped, so one call can tick
            // several rows, such as two years.
            list.getAdapter().getView(row, null, list).findViewById(R.id.rl_check).performClick();
        }
        // The positive button closes the picker. After idling, the dialog field shows the choice,
        // e.g. 南湖区 for region row 3.
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commercialTabSearchesOnTheMapAndOpensTheEstateDetail() throws Exception {
        SearchActivity screen = openSearch();
        // The screen opens on the commercial tab, with that tab's dialog title.
        assertEquals(screen.getString(R.string.dialog_search_title_business), dialogTitle());
        ResidentialSearchTest.search(screen, "");
        BaiduMap map = ResidentialSearchTest.map(screen);
        // With an empty keyword, the search puts two markers on the map.
        assertEquals(2, map.getMarkers().size());

        map.performMarkerClick(ResidentialSearchTest.markerAt(map, 31.825));
        // Clicking the marker shows its info window, and a tap on that window starts
        // EstateDetailActivity.
        map.getInfoWindow().getView().findViewById(R.id.ll_infowindow).performClick();
        EstateDetailActivity detail = Robolectric.buildActivity(EstateDetailActivity.class,
                AppTestSupport.nextStarted(screen)).setup().get();
        assertEquals("中心商业广场", ((TextView) detail.findViewById(R.id.tv_house_detail_baseinfo_name)).getText().toString());
        assertEquals("东城区", ((TextView) detail.findViewById(R.id.tv_house_detail_baseinfo_region)).getText().toString());
        ListView prices = detail.findViewById(R.id.lv_detail_info_price_list);
        assertEquals("28000元/㎡", ((WebDataStructure.estateDetailInfoItem) prices.getAdapter().getItem(0)).strContent);
        WebView trend = detail.findViewById(R.id.chart_price_trend);
        // The trend WebView must load the asset echart.html and the banner must get a picture.
        // Both arrive asynchronously and are waited for.
        assertTrue(AppTestSupport.idleUntil(() -> "file:///android_asset/jsWeb/echart.html".equals(shadowOf(trend).getLastLoadedUrl())));
        View banner = detail.findViewById(R.id.price_photo);
        assertTrue(AppTestSupport.idleUntil(() -> ResidentialSearchTest.bannerPicture(banner) != null));
    }

    @Test
    public void officeTabAfterTheIndustryListSearchesOffices() throws Exception {
        SearchActivity screen = openSearch();
        ResidentialSearchTest.searchDialog().findViewById(R.id.bt_dialog_dismiss).performClick();
        screen.findViewById(R.id.rl_search_land).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The land tab shows an AssessIndustryListFragment tagged "other", whose two entries load
        // asynchronously.
        AssessIndustryListFragment industry = (AssessIndustryListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("other");
        assertTrue(AppTestSupport.idleUntil(() -> industry.getListAdapter() != null
                && industry.getListAdapter().getCount() == 2));
        assertEquals("东城工业园", industry.getListAdapter().getItem(0));

        screen.findViewById(R.id.rl_search_office).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The office tab opens the dialog again with the office title, and its search sets
        // mActiveSearchType to 2.
        assertEquals(screen.getString(R.string.dialog_search_title_office), dialogTitle());
        ResidentialSearchTest.search(screen, "");
        assertEquals(2, ResidentialSearchTest.map(screen).getMarkers().size());
        assertEquals(2, MyApplication.getInstance().webInterface.webData.mActiveSearchType);
    }

    /** A whole-city search is cached; a search of one region after it still shows only that region. */
    @Test
    public void regionChosenAfterACachedSearchFiltersTheResults() throws Exception {
        SearchActivity screen = openSearch();
        // The first, whole-city search gives two markers, as in the commercial test. Region row 3
        // must cut them to one.
        ResidentialSearchTest.search(screen, "");
        screen.findViewById(R.id.rl_search_commercial).performClick();
        choose(R.id.rcs_region_choice, 3);
        assertEquals("南湖区", ((TextView) ResidentialSearchTest.searchDialog().findViewById(R.id.rcs_region_choice)).getText().toString());
        ResidentialSearchTest.search(screen, "");
        assertEquals(1, ResidentialSearchTest.map(screen).getMarkers().size());
    }

    /** A hosted SearchFragment comes back from the back stack with its map, and leaves no map behind when removed. */
    @Test
    public void searchFragmentComesBackWithItsMapAndLeavesWithIt() throws Exception {
        AppTestSupport.logIn("13800000000", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        SearchFragment search = new SearchFragment();
        // commitNow builds SearchFragment's view at once, and idling lets it add its map.
        manager.beginTransaction().add(android.R.id.content, search).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Replacing it with a blank fragment on the back stack takes the view down, and popping
        // rebuilds it. bmapView must be back afterwards.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.findViewById(R.id.bmapView));

        // Replacing without the back stack removes SearchFragment for good, so only the blank
        // fragment stays among the host's fragments.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).commitNow();
        assertEquals(1, manager.getFragments().size());
    }

    /** SearchFragment, which nothing opens, puts the map into its content when a screen hosts it. */
    @Test
    public void searchFragmentShowsTheMapWhenHosted() throws Exception {
        AppTestSupport.logIn("13800000000", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchFragment search = new SearchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The map lives in a child fragment tagged map_fragment, and the host's title bar shows
        // R.string.titlebar_search.
        assertTrue(search.getChildFragmentManager().findFragmentByTag("map_fragment") instanceof MapFragment);
        assertEquals(host.getString(R.string.titlebar_search),
                ((TextView) host.findViewById(R.id.tv_titlebar_title)).getText().toString());
    }
}
