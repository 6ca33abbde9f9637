/*
 * Tests MainActivity's tab switching, back-key handling and notification opening after a login.
 * back sends a full key press and lets queued work run. quitDialog finds the exit-confirmation
 * AlertDialog by its message text and returns null while none is showing.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.gengduo.MoreMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    static void back(MainActivity main) {
        // A full press is dispatched, both down and up, as a real key would send it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The always-true condition makes this call only for its idling; its result is ignored.
        AppTestSupport.idleUntil(() -> true);
    }

    /** The exit question, if shown. */
    static AlertDialog quitDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs no longer showing are skipped, so one dismissed earlier is not returned.
            if (d.isShowing() && "确定要退出程序吗？".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void moreTabShowsTheMoreMenuAndBackOnHomeAsksToExit() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // a tap on the More tab (Robolectric keeps the tab views out of the TabWidget)
        tabs.setCurrentTab(1);
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.lv_more_main) != null);
        Fragment home = null;
        Fragment more = null;
        // The last fragment of each type in the manager's list is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof HomeFragment ? f : home;
            more = f instanceof MoreMainFragment ? f : more;
        }
        assertTrue(more.isVisible());
        assertTrue(home.isHidden());
        ListView menu = main.findViewById(R.id.lv_more_main);
        // The More menu has eight rows, with the version-info row at index 3.
        assertEquals(8, menu.getAdapter().getCount());
        assertEquals(3, shadowOf(menu).findIndexOfItemContainingText("版本信息"));

        // Back on More goes to Home, Back on Home asks to exit
        back(main);
        assertEquals("Home", tabs.getCurrentTabTag());
        assertFalse(more.isVisible());
        assertTrue(home.isVisible());
        assertNull(quitDialog());
        assertFalse(main.isFinishing());
        // The second Back, now on Home, shows the exit question. Its positive button finishes the
        // activity.
        back(main);
        AlertDialog quit = quitDialog();
        assertEquals("退出", shadowOf(quit).getTitle().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.idleUntil(main::isFinishing));
    }

    @Test
    public void anOpenedNoticeOfADocumentTypeWithoutAScreenOpensNothing() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        // 土地分析 is a known document type with no screen of its own to open
        assertTrue(AppTestSupport.idleUntil(() -> MyApplication.getInstance().webInterface.webData.mDocumentTypes.stream()
                .anyMatch(type -> "土地分析".equals(type.documentTypeName))));
        Intent opened = new Intent();
        opened.putExtra(MainActivity.KEY_MESSAGE, "Opened");
        opened.putExtra(MainActivity.KEY_EXTRAS, "{\"NotificationType\":2,\"UpdateDocumentType\":\"土地分析\",\"UpdateCityId\":12}");
        // A notification of type 2 naming that document type for city 12 is handled directly, and
        // no activity may be started.
        main.handleNotification(main, opened);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
