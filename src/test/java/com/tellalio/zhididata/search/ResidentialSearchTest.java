/*
 * Drives the residential search flow under Robolectric, from logging in through the map results,
 * the marker popup, the detail screen, the grouped result list and the whole-city cache. Most
 * tests start from openResidency, which builds the search screen from the intent the home tab
 * started. They then call search, which fills the dialog that searchDialog finds and waits until
 * map() reports markers, and use markerAt to pick a single marker by latitude. Some tests change
 * the shared MyApplication webData or WebInterface.serverAddress directly to steer what the
 * screens read. The last test skips the map and fills webData.mOverlayData before building the
 * list screens itself.
 */
package com.tellalio.zhididata.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.AppTestRunner;
import com.tellalio.zhididata.AppTestSupport;
import com.tellalio.zhididata.MainActivity;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.LoadMoreListView;
import com.zhidi.library.sectionview.PinnedSectionListView;
import com.tellalio.zhididata.assess.AssessResidenceActivity;
import com.tellalio.zhididata.utility.AndroidForJsUtility;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.List;

@RunWith(AppTestRunner.class)
public class ResidentialSearchTest {

    /** Logs in, opens 住宅 on the home tab and waits for the search dialog it opens by itself. */
    static ActivityController<SearchResidency> openResidency() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.residency).performClick();
        // Robolectric does not launch the activity a click starts, so the started intent is taken
        // and built into a controller; setup() runs it through create, start and resume.
        ActivityController<SearchResidency> screen = Robolectric.buildActivity(SearchResidency.class,
                AppTestSupport.nextStarted(main)).setup();
        // The main looper is paused, so work the screen posts, such as BaiduMap's onMapLoaded
        // callback, runs only while the clock is advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    static BaiduMap map(FragmentActivity screen) {
        // This needs the map fragment's view to exist already, which setup() ensures; before that,
        // getView() is null and this line throws.
        View root = screen.getSupportFragmentManager().findFragmentByTag("map_fragment").getView();
        return ((MapView) root.findViewById(R.id.bmapView)).getMap();
    }

    /** Types the keyword into the open search dialog and searches; waits for the markers. */
    static void search(FragmentActivity screen, String keyword) {
        Dialog dialog = searchDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_search_name)).setText(keyword);
        dialog.findViewById(R.id.bt_dialog_search).performClick();
        // If a search yields no markers, this condition never becomes true. That is why the
        // empty-result test clicks the dialog button itself instead of calling search.
        AppTestSupport.idleUntil(() -> !map(screen).getMarkers().isEmpty());
    }

    /** The search dialog shown last. */
    static Dialog searchDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The scan walks from the newest dialog to the oldest, so a reopened dialog wins over
        // older ones. If no shown dialog has the button, the index reaches -1 and get throws.
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).findViewById(R.id.bt_dialog_search) != null) {
                return shown.get(i);
            }
        }
    }

    static Marker markerAt(BaiduMap map, double latitude) {
        for (Marker marker : map.getMarkers()) {
            // An exact double comparison works for a marker holding one item, because
            // Cluster.getPosition divides that item's latitude by 1 and returns it unchanged.
            if (marker.getPosition().latitude == latitude) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + latitude);
    }

    @Test
    public void searchShowsMarkersWhosePopupOpensTheDetail() throws Exception {
        SearchResidency screen = openResidency().get();
        search(screen, "");
        BaiduMap map = map(screen);
        // Four markers are expected at the map's starting zoom of 12.
        assertEquals(4, map.getMarkers().size());
        // setMapStatus calls the status listener at once, so the markers are regrouped before the
        // next line. ClusterManager titles a marker with its count only when it holds several
        // items, so a title of "4" means all four items fell into one cell at zoom 6.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(6).build()));
        assertEquals("4", map.getMarkers().get(0).getTitle());
        map.performMarkerClick(map.getMarkers().get(0));
        // A delta of 0 demands the exact zoom and centre that the cluster click produced.
        assertEquals(7f, map.getMapStatus().zoom, 0f);
        assertEquals(31.835, map.getMapStatus().target.latitude, 0);
        // At zoom 14 the cells are small enough for the item at 31.835 to stand alone, so markerAt
        // can find it.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_titlebar_icon).getVisibility());

        map.performMarkerClick(markerAt(map, 31.835));
        View popup = map.getInfoWindow().getView();
        assertEquals("阳光花园", ((TextView) popup.findViewById(R.id.xiaoqu_name)).getText().toString());
        assertEquals("示例市东城区阳光路88号", ((TextView) popup.findViewById(R.id.tv_mappop_price)).getText().toString());
        ImageView thumb = popup.findViewById(R.id.iv_popup_thumb);
        // The thumbnail arrives after the popup is shown, so the test waits for a drawable instead
        // of checking it at once.
        assertTrue(AppTestSupport.idleUntil(() -> thumb.getDrawable() != null));

        popup.findViewById(R.id.ll_infowindow).performClick();
        Intent detail = AppTestSupport.nextStarted(screen);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** The first ImageView showing a picture in the pages of the banner. */
    static ImageView bannerPicture(View banner) {
        // The banner must be a ViewGroup that contains a ViewPager, and every child of that pager
        // must be an ImageView. If several children are pagers, the last one is used.
        ViewPager pager = null;
        for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
            if (((ViewGroup) banner).getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) ((ViewGroup) banner).getChildAt(i);
            }
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() != null) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        // The method returns null until a page has a picture, which keeps the caller's idleUntil
        // waiting.
        return null;
    }

    @Test
    public void detailShowsBaseInfoPricesPhotosTrendAndAssess() throws Exception {
        SearchResidency screen = openResidency().get();
        search(screen, "阳光花园");
        BaiduMap map = map(screen);
        map.performMarkerClick(map.getMarkers().get(0));
        map.getInfoWindow().getView().findViewById(R.id.ll_infowindow).performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, AppTestSupport.nextStarted(screen))
                .setup().get();

        ListView baseInfo = detail.findViewById(R.id.lv_base_info1_list);
        WebDataStructure.estateDetailInfoItem first = (WebDataStructure.estateDetailInfoItem) baseInfo.getAdapter().getItem(0);
        assertEquals("阳光花园", first.strContent);

        detail.findViewById(R.id.rl_detail__assessprice).performClick();
        // Runs the work the price tab posts, so that the price list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView prices = detail.findViewById(R.id.lv_detail_info_price_list);
        WebDataStructure.estateDetailInfoItem price = (WebDataStructure.estateDetailInfoItem) prices.getAdapter().getItem(0);
        assertEquals("住宅（多层）", price.strName);
        assertEquals("11800元/㎡", price.strContent);
        WebView trend = detail.findViewById(R.id.chart_price_trend);
        // getLastLoadedUrl stays null until the chart WebView loads its page.
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(trend).getLastLoadedUrl() != null));
        assertEquals("file:///android_asset/jsWeb/echart.html", shadowOf(trend).getLastLoadedUrl());
        // The chart data is read from the object registered as the page's JavaScript interface.
        // The null between the two prices marks a month that has no value.
        String chart = ((AndroidForJsUtility) shadowOf(trend).getJavascriptInterface("JavaScriptInterface")).jsontohtml();
        assertTrue(chart, chart.contains("\"xAxis\":[\"7月\",\"8月\",\"9月\"") && chart.contains("11426.0,null,11505.0")
                && chart.contains("\"legend\":[\"住宅（多层）\",\"住宅（小高层）\"]"));
        View banner = detail.findViewById(R.id.price_photo);
        assertTrue(AppTestSupport.idleUntil(() -> bannerPicture(banner) != null));

        View assess = detail.findViewById(R.id.bt_detail_info_assess);
        assertEquals(View.VISIBLE, assess.getVisibility());
        assess.performClick();
        assertEquals(AssessResidenceActivity.class.getName(),
                AppTestSupport.nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void wholeCitySearchIsCachedAndReadBackAfterAFilteredOne() throws Exception {
        SearchResidency screen = openResidency().get();
        search(screen, "");
        screen.findViewById(R.id.fa_search).performClick();
        search(screen, "阳光花园");
        assertEquals(1, map(screen).getMarkers().size());

        // After this change the whole-city search below cannot reach the earlier server, so its
        // four markers must come from the cached result.
        WebInterface.serverAddress = "http://127.0.0.1:9";
        screen.findViewById(R.id.fa_search).performClick();
        search(screen, "");
        assertEquals(4, map(screen).getMarkers().size());
    }

    /** After the city is changed (as the city choice screen does), the cached whole search of the own city is not shown. */
    @Test
    public void wholeCityCacheIsNotShownForAnotherCity() throws Exception {
        ActivityController<SearchResidency> screen = openResidency();
        search(screen.get(), "");
        // The screen is paused before the city changes and resumed after it, so that its resume
        // sees the new city ID and drops the other city's cached markers.
        screen.pause();
        MyApplication.getInstance().webInterface.webData.mCurrentCityID = 13;
        screen.resume();
        assertTrue(map(screen.get()).getMarkers().isEmpty());
        screen.get().findViewById(R.id.fa_search).performClick();
        search(screen.get(), "");
        assertEquals(1, map(screen.get()).getMarkers().size());
        assertEquals(30.61, map(screen.get()).getMarkers().get(0).getPosition().latitude, 0);
    }

    @Test
    public void emptyResultAndInvalidSearchTypeAreReported() throws Exception {
        SearchResidency screen = openResidency().get();
        // The dialog is driven by hand here, because search() would wait for markers that never
        // come.
        Dialog dialog = searchDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_search_name)).setText("不存在的小区");
        dialog.findViewById(R.id.bt_dialog_search).performClick();
        String empty = screen.getString(R.string.errormessage_empty_search_result);
        assertTrue(AppTestSupport.idleUntil(() -> empty.equals(ShadowToast.getTextOfLatestToast())));
        // The icon is made INVISIBLE rather than GONE, so it keeps its place in the title bar.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_titlebar_icon).getVisibility());

        screen.findViewById(R.id.fa_search).performClick();
        // Search type 4 is set after the dialog is opened and before its button is clicked. The
        // expected toast wraps the invalid-type message, formatted with 4, inside the
        // interface-exception message.
        MyApplication.getInstance().webInterface.webData.mActiveSearchType = 4;
        searchDialog().findViewById(R.id.bt_dialog_search).performClick();
        assertEquals(screen.getString(R.string.errormessage_interface_exception,
                screen.getString(R.string.errormessage_invalidsearchtype, 4)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultListGroupsByRegionAndARowShowsItsPopup() throws Exception {
        ActivityController<SearchResidency> screen = openResidency();
        search(screen.get(), "");
        screen.get().findViewById(R.id.iv_titlebar_icon).performClick();
        Intent listIntent = AppTestSupport.nextStarted(screen.get());
        // The map screen is paused while the list is in front and resumed after the list finishes,
        // as on returning from it.
        screen.pause();
        ListSearchActivity list = Robolectric.buildActivity(ListSearchActivity.class, listIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.list_search_listview);
        assertEquals(7, rows.getAdapter().getCount());
        // Region headers sit at rows 0 and 5. Row 6 is an entry under the second header, as its
        // popup below shows.
        assertEquals("东城区", LandSearchTest.rowText(rows, 0, R.id.tv_assess_result_region));
        assertEquals("东城公寓", LandSearchTest.rowText(rows, 2, R.id.tv_assess_result_name));
        assertEquals("西城区", LandSearchTest.rowText(rows, 5, R.id.tv_assess_result_region));

        LandSearchTest.clickRow(rows, 6);
        assertTrue(list.isFinishing());
        screen.resume();
        View popup = map(screen.get()).getInfoWindow().getView();
        assertEquals("西城雅居", ((TextView) popup.findViewById(R.id.xiaoqu_name)).getText().toString());
    }

    /** 59 results in two regions (61 rows with the headers): the lists show all once scrolled to the end. */
    @Test
    public void scrollingToTheEndLoadsEveryPage() {
        WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
        // Even numbers go to the first region (29 items, from 2 to 58) and odd numbers to the
        // second (30 items). That gives 59 entries plus 2 headers, which is 61 rows.
        for (int i = 1; i <= 59; i++) {
            SearchInfoEntity entity = new SearchInfoEntity();
            entity.setWuYeBianHao(i);
            entity.setWuYeMingCheng("物业" + i);
            entity.setZuoLuo("地址" + i);
            entity.setRegion(i % 2 == 0 ? "示例市/东城区" : "示例市/西城区");
            webData.mOverlayData.add(entity);
        }
        // No intent is given, so the list reads the entities just added to mOverlayData.
        ListSearchActivity list = Robolectric.buildActivity(ListSearchActivity.class).setup().get();
        PinnedSectionListView rows = list.findViewById(R.id.list_search_listview);
        // Each round lets a page load and then jumps to the last row, which asks for the next
        // page. Five rounds are enough to reach the end.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            rows.setSelection(rows.getCount() - 1);
        }
        assertEquals(61, rows.getCount());

        TuDiListSearchActivity tudi = Robolectric.buildActivity(TuDiListSearchActivity.class).setup().get();
        LoadMoreListView tudiRows = tudi.findViewById(R.id.list_search_listview);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tudiRows.setSelection(tudiRows.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After each jump the list is also told that scrolling went idle.
            tudiRows.onScrollStateChanged(tudiRows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        // This list has no region headers, so its count equals the 59 entities.
        assertEquals(59, tudiRows.getCount());
    }
}
