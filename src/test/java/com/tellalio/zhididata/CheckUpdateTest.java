/*
 * Tests the update check that runs when the home tab appears. The check fetches the version list
 * from the server returned by AppTestSupport.useServer. When that list names a version newer than
 * the installed one, a dialog offers it. offered logs in and waits for that dialog, and
 * assertInstalls checks the install intent that accepting leads to. serverVersions reaches by
 * reflection into the server's data so that a test can change the list it answers with. Tests that
 * edit that shared list restore it in a finally block, so the seeded entries are back afterwards.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.activity.CityChoiceActivity;
import com.tellalio.zhididata.ui.gengduo.VersionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CheckUpdateTest {

    /** Logs in (the app is 1.0, the stand-in offers 1.1) and returns the update dialog the home tab shows. */
    static AlertDialog offered(MainActivity[] main) throws Exception {
        main[0] = AppTestSupport.logIn("13800000000", "123456");
        // Both checks are needed because getLatestAlertDialog keeps returning the last dialog
        // created even after it is dismissed, such as the login's progress dialog.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message holds the version name picked from the server's list, so this pins both that
        // an offer was made and which version it named.
        assertEquals("发现新版本1.1，是否现在更新？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * Checks that the last start from main is the install screen. It must be an ACTION_VIEW with
     * the APK MIME type and a content URI from the app's FileProvider authority for
     * zhidi_app/ZhiDiData.apk. It must also carry a read grant so that the receiving app can open
     * the file.
     */
    static void assertInstalls(MainActivity main) {
        Intent install = AppTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.fenberix.realeatateinfomobile.activity.fileProvider/zhidi_app/ZhiDiData.apk",
                install.getDataString());
        // The read grant is tested as a bit because other flags may be set alongside it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A non-empty file on disk shows the download completed before the install was started.
        assertTrue(apk().length() > 0);
    }

    /**
     * Resolves the same relative path the install URI names through the app's web cache, so a test
     * can see whether the download wrote anything.
     */
    static File apk() {
        return new File(MyApplication.getInstance().webCache.getFullFilePath("zhidi_app/ZhiDiData.apk"));
    }

    @Test
    public void yesDownloadsTheNewerVersionAndStartsItsInstall() throws Exception {
        MainActivity[] main = new MainActivity[1];
        offered(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertInstalls(main[0]);
    }

    @Test
    public void noLeavesItAndTheVersionListMarksAndOffersTheNewerVersion() throws Exception {
        AppTestSupport.useServer();
        // The splash screen runs first so that the city list is loaded, which the city change
        // below needs.
        AppTestSupport.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()); // loads the cities
        MainActivity[] main = new MainActivity[1];
        AlertDialog firstOffer = offered(main);
        firstOffer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The wait's result is not asserted; the two checks after it show that declining started
        // nothing and wrote no APK file.
        AppTestSupport.idleUntil(() -> false == firstOffer.isShowing());
        assertNull(shadowOf(main[0]).getNextStartedActivity());
        assertFalse(apk().exists());

        // a city change rebuilds the home tab, which checks again
        main[0].findViewById(R.id.tv_current_city).performClick();
        CityChoiceActivity city = Robolectric.buildActivity(CityChoiceActivity.class,
                AppTestSupport.nextStarted(main[0])).setup().get();
        // Picking row 5 finishes the picker and yields an intent for a new MainActivity, whose
        // home tab runs the check again.
        main[0] = Robolectric.buildActivity(MainActivity.class,
                CityChoiceActivityTest.pick(city, city.findViewById(R.id.list_city_listview), 5)).setup().get();
        // The new dialog is told apart from the first offer by identity, since both carry the same
        // message.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != firstOffer));
        AlertDialog secondOffer = ShadowAlertDialog.getLatestAlertDialog();
        secondOffer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // a tap on the More tab (Robolectric keeps the tab views out of the TabWidget)
        ((TabHost) main[0].findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The More tab's list exists only once that tab's content is built, so the test waits for
        // the view before clicking.
        AppTestSupport.idleUntil(() -> main[0].findViewById(R.id.lv_more_main) != null);
        shadowOf((ListView) main[0].findViewById(R.id.lv_more_main)).clickFirstItemContainingText("版本信息");
        VersionActivity versions = Robolectric.buildActivity(VersionActivity.class,
                AppTestSupport.nextStarted(main[0])).setup().get();
        ListView list = versions.findViewById(R.id.lv_version);
        // The two rows are the seeded 1.1 and 1.0, while the header shows 1.0, the installed
        // version.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1.0", ((TextView) versions.findViewById(R.id.tv_version_name)).getText().toString());
        // Rows are built straight from the adapter, so no layout pass is needed; index 0 is the
        // newest.
        View newer = list.getAdapter().getView(0, null, list);
        View current = list.getAdapter().getView(1, null, list);
        assertEquals("1.1", ((TextView) newer.findViewById(R.id.tv_version_name)).getText().toString());
        // Only the version above the installed one gets the new marker.
        assertEquals(View.VISIBLE, newer.findViewById(R.id.iv_version_isnew).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.iv_version_isnew).getVisibility());

        // Tapping the installed version raises no dialog, so the latest dialog is still
        // secondOffer.
        shadowOf(list).performItemClick(1);
        assertSame(secondOffer, ShadowAlertDialog.getLatestAlertDialog());
        // Tapping the newer row raises the same offer as the home tab, and accepting it leads to
        // the same install.
        shadowOf(list).performItemClick(0);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.1，是否现在更新？", shadowOf(again).getMessage().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertInstalls(main[0]);
    }

    /** The stand-in's version list (newest first, the seed's 1.1 and 1.0); a test that changes it restores it. */
    @SuppressWarnings("unchecked")
    static List<Object> serverVersions() throws Exception {
        // The returned object is the server's own list, not a copy, so adding to or clearing it
        // changes what the server answers with.
        Object server = AppTestSupport.useServer();
        Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        Field versions = data.getType().getDeclaredField("versions");
        versions.setAccessible(true);
        return (List<Object>) versions.get(data.get(server));
    }

    @Test
    public void aVersionWithATwoDigitPartIsOfferedAsNewer() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The installed version is set to 1.9 so that 1.10 must count as newer. A text comparison
        // would rank 1.10 below 1.9, since its third character 1 is less than 9. A decimal reading
        // would make 1.10 equal to 1.1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.9";
        List<Object> versions = serverVersions();
        // a copy of the newest, made by the stand-in's own JSON classes
        Object newest = versions.get(0).getClass().getMethod("deepCopy").invoke(versions.get(0));
        // Only the Version property differs from the newest entry on the copy.
        newest.getClass().getMethod("addProperty", String.class, String.class).invoke(newest, "Version", "1.10");
        // Index 0 keeps the list newest first.
        versions.add(0, newest);
        try {
            AppTestSupport.logIn("13800000000", "123456");
            assertTrue(AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
            assertEquals("发现新版本1.10，是否现在更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // Takes out the inserted copy, whichever way the test ended, so the list is back to
            // its seed.
            versions.remove(newest);
        }
    }

    @Test
    public void anEmptyVersionListAndAnOfferLeftWithBackLeaveTheNextCheckFree() throws Exception {
        List<Object> versions = serverVersions();
        // The seed is copied before clearing so the finally block can refill the shared list.
        List<Object> seed = new ArrayList<>(versions);
        versions.clear();
        MainActivity main;
        try {
            main = AppTestSupport.logIn("13800000000", "123456");
            // the reply of the update check (code 37) has been handed to it
            assertTrue(AppTestSupport.idleUntil(() -> ShadowLog.getLogsForTag("WebInterface").stream()
                    .anyMatch(log -> log.msg.startsWith("onReturn 37"))));
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the login's progress
        } finally {
            // The list is refilled before the next MainActivity is built, so its check sees 1.1
            // again.
            versions.addAll(seed);
        }
        // Kept so the next wait can tell a newly raised dialog from the login's one.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        // the home tab of a new main screen checks again
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != login));
        AlertDialog firstOffer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.1，是否现在更新？", shadowOf(firstOffer).getMessage().toString());
        firstOffer.onBackPressed(); // the back key
        // The offer is dismissed without choosing either button. The third main screen must offer
        // 1.1 again, so neither the empty reply nor leaving by back stops a later offer.
        AppTestSupport.idleUntil(() -> false == firstOffer.isShowing());
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != firstOffer));
        assertEquals("发现新版本1.1，是否现在更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
