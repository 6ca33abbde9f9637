/*
 * Exercises the push path end to end. A boot broadcast starts CoreService, whose creation
 * initialises JPush and registers `JPushReceiver` for the message action. Received notices are
 * dropped or posted depending on the push settings. A posted notice's tap intent targets
 * SplashActivity when no running task has been set and MainActivity when one has, and it carries
 * the raw extras JSON. Opened notices are routed by NotificationType and UpdateDocumentType to a
 * screen, or through splash and login when the app is not running. `push` fakes the push client's
 * broadcast, `running` fakes the task list, and `startedActivity` and `startedService` poll the
 * shadow application's queues.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.gengduo.DiChanShaLongActivity;
import com.tellalio.zhididata.ui.gengduo.PushSettingActivity;
import com.tellalio.zhididata.ui.gengduo.VersionActivity;
import com.tellalio.zhididata.ui.jiaoyigonggao.GongGaoActivity;
import com.tellalio.zhididata.ui.shichangfenxi.ZhouKanActivity;
import com.tellalio.zhididata.utility.JPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.Collections;

/** Push: boot and service start, received notices and the push settings, opened notices and their screens. */
@RunWith(AppTestRunner.class)
public class PushTest {
    /**
     * A document-update notice (type 2) for the weekly type in city 12. It is reused for the
     * setting-off, cold-start and own-notification cases.
     */
    private static final String WEEKLY = "{\"NotificationType\":2,\"UpdateDocumentType\":\"周刊\",\"UpdateCityId\":12,\"message\":\"新一期周刊\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsCoreServiceWhichInitialisesPushAndRegistersItsReceiver() throws Exception {
        // Clears the library's private static init flag, so `isInited()` at the end shows that
        // creating the service did the init.
        Field inited = JPushInterface.class.getDeclaredField("sInited");
        inited.setAccessible(true);
        inited.set(null, false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot receiver's effect is visible only as a queued service start. Robolectric does
        // not run it, so the service is built and created by hand.
        Intent service = startedService();
        Robolectric.buildService(CoreService.class, service).create();
        assertTrue(JPushInterface.isInited());
        boolean registered = false;
        // With `|=`, any one registered `JPushReceiver` filtering the message action is enough.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver instanceof JPushReceiver
                    && w.intentFilter.hasAction(CoreService.MESSAGE_RECEIVED_ACTION);
        }
        assertTrue(registered);
    }

    @Test
    public void receivedNoticeIsDroppedWhenItsSettingIsOffElseShownWithATapThatStartsTheApp() {
        PushSettingActivity settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // The test relies on the first of the four setting rows being the weekly type. Clicking
        // its switch turns weekly notices off, so the next weekly push must post nothing.
        AppTestSupport.idleUntil(() -> ((ListView) settings.findViewById(R.id.lv_push_list)).getChildCount() == 4);
        ((ListView) settings.findViewById(R.id.lv_push_list)).getChildAt(0).findViewById(R.id.iv_more_navi).performClick();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, WEEKLY);
        assertEquals(0, shadowOf(nm).size());

        String asset = "{\"NotificationType\":2,\"UpdateDocumentType\":\"资产处置\",\"UpdateCityId\":12,\"message\":\"资产处置公告\"}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, asset);
        // The notification is posted under id 1, not the push's notification id 7. Its title comes
        // from the title extra and its text from the JSON `message`, not from the alert.
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("示例市", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("资产处置公告", shown.extras.getString(Notification.EXTRA_TEXT));
        // No running task has been set, so the tap goes to SplashActivity, flagged `FromReceiver`
        // and carrying the whole extras JSON.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("FromReceiver", false));
        assertEquals(asset, tap.getStringExtra("extras"));
    }

    @Test
    public void openedNoticeInRunningAppOpensTheScreenOfItsType() throws Exception {
        AppTestSupport.logIn("13800000000", "123456");
        Robolectric.buildService(CoreService.class, startedService()).create();
        running();
        // Each row holds extras JSON, the expected activity and the expected pager page, or null
        // when there is no page to check. Type 1 has no document type and opens the version
        // screen.
        Object[][] cases = {
                {"{\"NotificationType\":2,\"UpdateDocumentType\":\"周刊\",\"UpdateCityId\":12}", ZhouKanActivity.class, null},
                {"{\"NotificationType\":2,\"UpdateDocumentType\":\"土地挂牌\",\"UpdateCityId\":12}", GongGaoActivity.class, 1},
                {"{\"NotificationType\":2,\"UpdateDocumentType\":\"资产处置\",\"UpdateCityId\":12}", GongGaoActivity.class, 2},
                {"{\"NotificationType\":2,\"UpdateDocumentType\":\"地产沙龙\",\"UpdateCityId\":12}", DiChanShaLongActivity.class, null},
                {"{\"NotificationType\":1}", VersionActivity.class, null}};
        for (Object[] c : cases) {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, (String) c[0]);
            Intent next = startedActivity();
            // Using the JSON as the assertion message names the failing case.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            if (c[2] != null) {
                // The notices open on the page of the notice's type.
                GongGaoActivity notices = Robolectric.buildActivity(GongGaoActivity.class, next).setup().get();
                assertEquals(c[2], ((ViewPager) notices.findViewById(R.id.id_viewpager)).getCurrentItem());
            }
        }
    }

    @Test
    public void openedNoticeInStoppedAppStartsFromSplashAndReachesItsScreen() throws Exception {
        AppTestSupport.useServer();
        // With no running task set, an opened notice starts from splash.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, WEEKLY);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, startedActivity()).setup().get();
        Intent toLogin = AppTestSupport.nextStarted(splash);
        // The extras are passed on from splash to login, so the notice survives the login step.
        assertEquals(WEEKLY, toLogin.getStringExtra("extras"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        Robolectric.buildService(CoreService.class, startedService()).create();
        ((EditText) login.findViewById(R.id.et_login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Robolectric.buildActivity(MainActivity.class, AppTestSupport.nextStarted(login)).setup();
        // The weekly screen starts only once MainActivity is created after login.
        assertEquals(ZhouKanActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void ownNotificationTappedInRunningAppOpensTheScreenOfItsType() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        running();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, WEEKLY);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because a running task is set, the tap intent targets MainActivity. Calling
        // `onNewIntent` on the existing main screen stands in for the tap.
        Intent tap = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        new Instrumentation().callActivityOnNewIntent(main, tap);
        assertEquals(ZhouKanActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    /** Sends a broadcast shaped as the push client sends it (category = the app's package). */
    private void push(String action, String extras) {
        // The broadcast carries the app's package as category, a fixed message id, notification id
        // 7, a title, an alert and the given extras JSON.
        Intent intent = new Intent(action);
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "1001");
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "示例市");
        intent.putExtra(JPushInterface.EXTRA_ALERT, "新的推送");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        // The always-true condition only lets the helper's idling run, so receivers have handled
        // the broadcast before the caller checks.
        AppTestSupport.idleUntil(() -> true);
    }

    /** Makes the app's task look running, MainActivity on top. */
    private void running() {
        // A single task whose top and base are both MainActivity is what counts as the app
        // running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private Intent startedActivity() {
        // The one-element array lets the lambda keep the intent it polled. Polling takes entries
        // off the queue, so each call returns the next start.
        final Intent[] next = new Intent[1];
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private Intent startedService() {
        final Intent[] next = new Intent[1];
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedService()) != null);
        // Also fails if the queued service is anything other than CoreService.
        assertEquals(CoreService.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void receivedNoticeOfNoKnownTypeIsShownWithNoTapAction() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"message\":\"系统维护通知\"}");
        // A notice without NotificationType or document type is still posted, with its JSON
        // `message` as text.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("系统维护通知", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shown.contentIntent); // there is no screen to open, and a PendingIntent needs an intent
    }
}
