/*
 * Tests the land search. openLand logs in, opens SearchLandActivity and waits for its search
 * dialog. A search starts TuDiListSearchActivity, whose rows either return to the map showing that
 * lot's info window or open AuctionDetailActivity, whose pages are found by their "type" argument.
 * The second test ticks region and year rows in the dialog and checks that the list narrows.
 */
package com.tellalio.zhididata.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.AppTestRunner;
import com.tellalio.zhididata.AppTestSupport;
import com.tellalio.zhididata.MainActivity;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(AppTestRunner.class)
public class LandSearchTest {


    /**
     * The row view comes from the adapter rather than the list's children, so the row need not be
     * laid out. The id passed is the adapter's id for that position.
     */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /**
     * Reads a view of a freshly built row in the same way.
     */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Logs in, opens 经营性用地 on the home tab and waits for the search dialog it opens by itself. */
    static ActivityController<SearchLandActivity> openLand() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.land).performClick();
        ActivityController<SearchLandActivity> land = Robolectric.buildActivity(SearchLandActivity.class,
                AppTestSupport.nextStarted(main)).setup();
        // Two simulated seconds let the screen open its search dialog without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return land;
    }

    @Test
    public void landResultsOpenTheListWhoseRowsGoToTheMapOrTheAuctionDetail() throws Exception {
        ActivityController<SearchLandActivity> land = openLand();
        Dialog dialog = ResidentialSearchTest.searchDialog();
        dialog.findViewById(R.id.bt_dialog_search).performClick();
        Intent listIntent = AppTestSupport.nextStarted(land.get());
        // The search screen is paused while the list covers it and resumed after the list
        // finishes, as on a device.
        land.pause();
        TuDiListSearchActivity list = Robolectric.buildActivity(TuDiListSearchActivity.class, listIntent).setup().get();

        ListView rows = list.findViewById(R.id.list_search_listview);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("北山区2021-02号地块", rowText(rows, 0, R.id.tv_item_name));
        assertEquals("2022年出让，楼面价8600元/㎡", rowText(rows, 1, R.id.tv_item_related_info));

        // Row 1 closes the list, and the map then shows an info window named 东城区2022-05号地块.
        clickRow(rows, 1);
        assertTrue(list.isFinishing());
        land.resume();
        BaiduMap map = ResidentialSearchTest.map(land.get());
        View popup = map.getInfoWindow().getView();
        assertEquals("东城区2022-05号地块", ((TextView) popup.findViewById(R.id.xiaoqu_name)).getText().toString());

        // The list is built again from the same intent, because the first one has finished.
        TuDiListSearchActivity again = Robolectric.buildActivity(TuDiListSearchActivity.class, listIntent).setup().get();
        clickRow((ListView) again.findViewById(R.id.list_search_listview), 0);
        AuctionDetailActivity auction = Robolectric.buildActivity(AuctionDetailActivity.class,
                AppTestSupport.nextStarted(again)).setup().get();
        // Each tab click is followed by idling. Page type 1 then starts with 容积率 and type 2 with
        // 挂牌起始价.
        auction.findViewById(R.id.rl_land_gh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("容积率=≤2.25", firstRow(auction, 1));
        auction.findViewById(R.id.rl_land_jy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("挂牌起始价=9000万元", firstRow(auction, 2));
    }

    /**
     * Formats the first item of a page's list as name=content, e.g. 容积率=≤2.25.
     */
    static String firstRow(AuctionDetailActivity auction, int type) {
        ListView page = pageOfType(auction, type).getView().findViewById(R.id.lv_base_info_list);
        WebDataStructure.estateDetailInfoItem first = (WebDataStructure.estateDetailInfoItem) page.getAdapter().getItem(0);
        return first.strName + "=" + first.strContent;
    }

    /**
     * Searches every fragment the detail screen holds and throws AssertionError when none has the
     * given "type" argument.
     */
    static Fragment pageOfType(AuctionDetailActivity auction, int type) {
        for (Fragment fragment : auction.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("type") == type) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void regionsAndYearsChosenFilterTheLandSearch() throws Exception {
        ActivityController<SearchLandActivity> land = openLand();
        List<String> years = MyApplication.getInstance().webInterface.webData.mYearList;
        NonResidentialSearchTest.choose(R.id.rcs_region_choice, 0);
        // Year rows are found by their value in mYearList, so the test does not depend on the
        // list's order. The dialog then shows 2022;2023, and region row 0 shows 全部.
        NonResidentialSearchTest.choose(R.id.rcs_year_choice, years.indexOf("2022"), years.indexOf("2023"));
        Dialog dialog = ResidentialSearchTest.searchDialog();
        assertEquals("全部", ((TextView) dialog.findViewById(R.id.rcs_region_choice)).getText().toString());
        assertEquals("2022;2023", ((TextView) dialog.findViewById(R.id.rcs_year_choice)).getText().toString());
        dialog.findViewById(R.id.bt_dialog_search).performClick();
        TuDiListSearchActivity list = Robolectric.buildActivity(TuDiListSearchActivity.class,
                AppTestSupport.nextStarted(land.get())).setup().get();
        ListView rows = list.findViewById(R.id.list_search_listview);
        // With these filters, two of the three lots from the unfiltered search remain, with
        // 东城区2022-05号地块 first.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("东城区2022-05号地块", rowText(rows, 0, R.id.tv_item_name));

        land.get().findViewById(R.id.fa_search).performClick();
        // fa_search opens the dialog again. Region row 3 then leaves a single lot, 南湖区2023-08号地块.
        NonResidentialSearchTest.choose(R.id.rcs_region_choice, 3);
        ResidentialSearchTest.searchDialog().findViewById(R.id.bt_dialog_search).performClick();
        list = Robolectric.buildActivity(TuDiListSearchActivity.class, AppTestSupport.nextStarted(land.get())).setup().get();
        rows = list.findViewById(R.id.list_search_listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("南湖区2023-08号地块", rowText(rows, 0, R.id.tv_item_name));
    }
}
