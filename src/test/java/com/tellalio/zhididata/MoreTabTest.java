/*
 * Drives each screen reachable from the More tab's list after a login. It checks which screen each
 * row opens, version comparison, the guide, the company intro, feedback, push switches, password
 * and job changes, sharing and salon sign-up. The helpers select the More tab, tap a row through
 * the ListView shadow and check that the started intent names the expected class. Then they build
 * that activity from the intent. clickForToast resets toasts first, so a toast left from an
 * earlier step cannot satisfy its wait.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.db.dao.PushSettingDao;
import com.tellalio.zhididata.db.dao.UserInfoDao;
import com.tellalio.zhididata.ui.activity.ManualActivity;
import com.tellalio.zhididata.ui.activity.PDFActivity;
import com.tellalio.zhididata.ui.gengduo.ChangeJobActivity;
import com.tellalio.zhididata.ui.gengduo.ChangePasswordActivity;
import com.tellalio.zhididata.ui.gengduo.DiChanShaLongActivity;
import com.tellalio.zhididata.ui.gengduo.DiChanShaLongDetailActivity;
import com.tellalio.zhididata.ui.gengduo.FeedBackActivity;
import com.tellalio.zhididata.ui.gengduo.IntroduceActivity;
import com.tellalio.zhididata.ui.gengduo.MoreMainFragment;
import com.tellalio.zhididata.ui.gengduo.PersonActivity;
import com.tellalio.zhididata.ui.gengduo.ProduceShareActivity;
import com.tellalio.zhididata.ui.gengduo.PushSettingActivity;
import com.tellalio.zhididata.ui.gengduo.VersionActivity;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/** The jobs of the More tab, each started from the tab's list after logging in. */
@RunWith(AppTestRunner.class)
public class MoreTabTest {
    /** Accounts of the seed kept for the password and the job change, which the server stores. */
    private static final String ACCOUNT = "13710100010";
    private static final String JOB_ACCOUNT = "13710100020";

    private static ListView moreList(MainActivity main) {
        // Robolectric's TabHost keeps no tab views; choosing the tab is what a tap on it does
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The list is read from the fragment's own view, not the activity's, once the fragment
        // exists and is visible, so a view rebuilt after detach and attach is the one found.
        AppTestSupport.idleUntil(() -> moreFragment(main) != null && moreFragment(main).isVisible());
        return (ListView) moreFragment(main).getView().findViewById(R.id.lv_more_main);
    }

    /**
     * Returns the first MoreMainFragment, or null before the tab has created one, which the wait
     * in moreList allows for.
     */
    private static Fragment moreFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreMainFragment) {
                return f;
            }
        }
        return null;
    }

    /** Taps a row of the More list and returns the intent it started. */
    private static Intent tapRow(MainActivity main, int row) {
        shadowOf(moreList(main)).performItemClick(row);
        return AppTestSupport.nextStarted(main);
    }

    /**
     * Fails with "nothing started" on a null intent, and checks the target class before building,
     * so a wrong row fails on the class name.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static <T extends Activity> T openRow(MainActivity main, int row, Class<T> cls) {
        return start(cls, tapRow(main, row)).get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, AppTestSupport.nextStarted(from)).get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Clicks the view, then waits until a toast with the text is shown. */
    private static void clickForToast(Activity a, int id, String toast) {
        // After the reset the latest toast is null until one is shown, so the wait only ends on a
        // toast that follows the click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachRowOfTheMoreMenuOpensItsScreen() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        // The list's row order: tapping row i must start screens[i].
        Class<?>[] screens = {ManualActivity.class, IntroduceActivity.class, FeedBackActivity.class,
                VersionActivity.class, PushSettingActivity.class, PersonActivity.class, ProduceShareActivity.class,
                DiChanShaLongActivity.class};
        for (int row = 0; row < screens.length; row++) {
            assertEquals(screens[row].getName(), tapRow(main, row).getComponent().getClassName());
        }
        // the tab's view made again, as when the fragment comes back from being detached
        Fragment more = moreFragment(main);
        // Detaching and attaching rebuilds the fragment's view. tapRow finds the list through the
        // fragment again, so this checks the rebuilt list still reacts to taps.
        main.getSupportFragmentManager().beginTransaction().detach(more).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(more).commitNow();
        assertEquals(FeedBackActivity.class.getName(), tapRow(main, 2).getComponent().getClassName());
    }

    @Test
    public void aTenthMinorVersionIsOfferedAsNewerThanTheNinth() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
        // the home tab's update check has listed the server's versions, newest first
        assertTrue(AppTestSupport.idleUntil(() -> webData.versionInfos.size() == 2));
        // With the current version at 1.9 and the newest listed as 1.10, the offer must still
        // appear. A plain string comparison would rank "1.10" below "1.9".
        webData.mCurrentVersion = "1.9";
        webData.versionInfos.get(0).setVersion("1.10");
        ListView list = openRow(main, 3, VersionActivity.class).findViewById(R.id.lv_version);
        shadowOf(list).performItemClick(0);
        assertEquals("发现新版本1.10，是否现在更新？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theGuideShowsExitOnItsLastPageAndStoresThatItWasSeen() throws Exception {
        ManualActivity guide = openRow(AppTestSupport.logIn("13800000000", "123456"), 0, ManualActivity.class);
        View flow = guide.findViewById(R.id.more_manual_viewflow);
        View exit = guide.findViewById(R.id.bt_exit_manual);
        // Waits for layout so the swipes below have a non-zero width to span.
        AppTestSupport.idleUntil(() -> flow.getWidth() > 0);
        // One swipe per page after the first. The exit button stays hidden on every page but the
        // last.
        int pages = guide.getResources().getStringArray(R.array.ui_manual_titles).length;
        for (int page = 1; page < pages; page++) {
            assertEquals(View.GONE, exit.getVisibility());
            swipeLeft(flow);
        }
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        assertTrue(guide.isFinishing());
        // State 1 in the saved user row records that the guide was seen.
        assertEquals(1, new UserInfoDao(guide).query().getState());
    }

    private static void swipeLeft(View view) {
        // Moves right to left at mid-height, from 90% to 10% of the width, within 50 ms.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
    }

    @Test
    public void theCompanyIntroShowsTheCitysContactsAndDialsOrMails() throws Exception {
        IntroduceActivity intro = openRow(AppTestSupport.logIn("13800000000", "123456"), 1, IntroduceActivity.class);
        // The company's phones, email and location shown are those of the logged-in account's
        // city.
        assertEquals("0551-62000001", text(intro, R.id.tv_introduce_dianhua1));
        assertEquals("0551-62000002", text(intro, R.id.tv_introduce_dianhua2));
        assertEquals("service@example.com", text(intro, R.id.tv_introduce_email));
        assertEquals("示例市东城区建设路1号", text(intro, R.id.tv_introduce_location));
        // the server sends the line break as the text \r\n
        assertTrue(text(intro, R.id.tv_introduce).contains("专业机构。\n公司拥有"));

        // Tapping the second number starts a dial intent for it, not a call.
        intro.findViewById(R.id.tv_introduce_dianhua2).performClick();
        Intent dial = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-62000002", dial.getDataString());

        intro.findViewById(R.id.tv_introduce_email).performClick();
        // The mail intent arrives inside the started intent's EXTRA_INTENT, so it is unwrapped
        // before checking.
        Intent mail = shadowOf(intro).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@example.com", mail.getDataString());
    }

    @Test
    public void feedbackChecksTheFormAndShowsTheServersAnswer() throws Exception {
        FeedBackActivity form = openRow(AppTestSupport.logIn("13800000000", "123456"), 2, FeedBackActivity.class);
        // An empty form is refused locally with a toast.
        clickForToast(form, R.id.feedback_btn, "请输入反馈意见再提交！");

        type(form, R.id.feedback_content, "缺少2023年的周刊");
        CheckBox agree = (CheckBox) form.findViewById(R.id.feedback_agree);
        View phoneRow = form.findViewById(R.id.feedback_phone_linear);
        assertEquals(View.GONE, phoneRow.getVisibility());
        // Agreeing to a return visit shows the phone row, and the form then asks for a phone.
        agree.performClick();
        assertEquals(View.VISIBLE, phoneRow.getVisibility());
        clickForToast(form, R.id.feedback_btn, form.getString(R.string.prompt_need_userinfo_phone));

        type(form, R.id.feedback_phone, "13811112222");
        // received(21) lists the parameters of each call 21 the server got. Its size before the
        // click is the index of the new entry.
        int before = AppTestSupport.useServer().received(21).size();
        clickForToast(form, R.id.feedback_btn, "感谢您的反馈，我们会尽快处理");
        // A successful send clears the feedback text.
        assertEquals("", text(form, R.id.feedback_content));
        Map<String, String> sent = AppTestSupport.useServer().received(21).get(before);
        assertEquals("13800000000", sent.get("account"));
        assertEquals("信息不全", sent.get("type"));
        assertEquals("true", sent.get("AgreeReturnVisit"));
        assertEquals("13811112222", sent.get("Phone"));

        // Unchecking the box hides the phone row again.
        agree.performClick();
        assertEquals(View.GONE, phoneRow.getVisibility());
    }

    @Test
    public void feedbackAnsweredAfterTheUserLeftIsDropped() throws Exception {
        StandInServer server = AppTestSupport.useServer();
        ActivityController<FeedBackActivity> form =
                start(FeedBackActivity.class, tapRow(AppTestSupport.logIn("13800000000", "123456"), 2));
        type(form.get(), R.id.feedback_content, "缺少2023年的周刊");
        // The reply to the feedback arrives after the screen is closed and destroyed. The test
        // passes only if nothing fails while idling past the server's receipt of the request.
        int before = server.received(21).size();
        form.get().findViewById(R.id.feedback_btn).performClick();
        form.get().findViewById(R.id.iv_titlebar_back).performClick();
        form.pause().stop().destroy();
        ConsultTest.idlePast(() -> server.received(21).size() > before);
    }

    @Test
    public void pushSwitchesAreStoredAndShownAgainOnReturn() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        PushSettingActivity settings = openRow(main, 4, PushSettingActivity.class);
        // Rows 1 and 3 are switched off, and each is stored at once, before the screen is left.
        switchOf(settings, 1).performClick();
        switchOf(settings, 3).performClick();
        assertFalse(new PushSettingDao(settings).query(1).isOpen());
        assertFalse(new PushSettingDao(settings).query(3).isOpen());
        settings.finish();

        // Opening the screen again shows the stored states: only rows 1 and 3 unchecked.
        PushSettingActivity again = openRow(main, 4, PushSettingActivity.class);
        assertTrue(switchOf(again, 0).isChecked());
        assertFalse(switchOf(again, 1).isChecked());
        assertTrue(switchOf(again, 2).isChecked());
        assertFalse(switchOf(again, 3).isChecked());
    }

    private static CheckBox switchOf(PushSettingActivity settings, int row) {
        ListView list = (ListView) settings.findViewById(R.id.lv_push_list);
        // Waits until the list has laid out all four rows. Each row's switch is the CheckBox with
        // id iv_more_navi.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 4);
        return (CheckBox) list.getChildAt(row).findViewById(R.id.iv_more_navi);
    }

    @Test
    public void passwordChangeChecksTheFormAndTheNewPasswordLogsIn() throws Exception {
        PersonActivity person = openRow(AppTestSupport.logIn(ACCOUNT, "123456"), 5, PersonActivity.class);
        assertEquals(ACCOUNT, text(person, R.id.tv_person_username));
        person.findViewById(R.id.ll_password).performClick();
        ChangePasswordActivity change = next(person, ChangePasswordActivity.class);
        // The change screen's button and fields reuse the recovery screen's ids.
        int button = R.id.btn_findback_password;
        // Each click adds one more field and expects the next check's message. A confirmation
        // differing by one digit gets the same message as an incorrect password.
        clickForToast(change, button, change.getString(R.string.findback_old_pw));
        type(change, R.id.et_findback_old_pw, "000000");
        clickForToast(change, button, change.getString(R.string.prompt_incorrect_userinfo_pwd));
        type(change, R.id.et_findback_first_pw, "654321");
        clickForToast(change, button, change.getString(R.string.prompt_need_userinfo_pwd_confirm));
        type(change, R.id.et_findback_confirm_password, "654320");
        clickForToast(change, button, change.getString(R.string.prompt_incorrect_userinfo_pwd));
        type(change, R.id.et_findback_confirm_password, "654321");
        // Only after every local check passes does the server answer that the old password is
        // wrong, and the screen stays open.
        clickForToast(change, button, "原密码不正确");
        assertFalse(change.isFinishing());

        type(change, R.id.et_findback_old_pw, "123456");
        // With the right old password the change is accepted, the screen finishes, and the new
        // password logs in.
        clickForToast(change, button, "密码已修改，下次登录请用新密码！");
        assertTrue(change.isFinishing());
        assertNotNull(AppTestSupport.logIn(ACCOUNT, "654321"));
    }

    @Test
    public void aChangedJobIsShownOnReturnToThePersonScreen() throws Exception {
        MainActivity main = AppTestSupport.logIn(JOB_ACCOUNT, "123456");
        ActivityController<PersonActivity> person = start(PersonActivity.class, tapRow(main, 5));
        assertEquals("房地产估价", text(person.get(), R.id.tv_person_job));
        person.get().findViewById(R.id.iv_person_changejob).performClick();
        ChangeJobActivity change = next(person.get(), ChangeJobActivity.class);
        // The person screen is paused and stopped while the change screen is on top, so restart
        // and resume below exercise its refresh on return.
        person.pause().stop();
        assertEquals("房地产估价", text(change, R.id.tv_registration_industry));

        change.findViewById(R.id.tv_registration_industry).performClick();
        // Item 1 is chosen in the industry picker dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        clickForToast(change, R.id.btn_findback_job, "所属行业已修改！");
        assertTrue(change.isFinishing());
        person.restart().resume();
        assertEquals("估价机构", text(person.get(), R.id.tv_person_job));
    }

    @Test
    public void bothShareButtonsHandTheirSceneToTheShareSdk() throws Exception {
        ProduceShareActivity share = openRow(AppTestSupport.logIn("13800000000", "123456"), 6,
                ProduceShareActivity.class);
        share.findViewById(R.id.btn_zhidi_share).performClick();
        // Each share button starts an intent wrapping a send intent under EXTRA_INTENT. Its title
        // and the package name in its text tell which app is shared.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(share.getString(R.string.more_zhididata_qr_title), sent.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("pkgname=com.fenberix.realeatateinfomobile.activity"));

        share.findViewById(R.id.btn_zhiwu_share).performClick();
        sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(share.getString(R.string.more_zhiwudata_qr_title), sent.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("pkgname=com.zhidi.shht"));
    }

    @Test
    public void aSalonOpensAsPdfAndItsSignUpChecksAndSendsTheForm() throws Exception {
        DiChanShaLongActivity salons = openRow(AppTestSupport.logIn("13800000000", "123456"), 7,
                DiChanShaLongActivity.class);
        ListView list = (ListView) salons.findViewById(R.id.lv_zk);
        // Three salons load, and the progress view is hidden afterwards.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 3));
        assertEquals(View.GONE, salons.findViewById(R.id.report_progress).getVisibility());
        shadowOf(list).performItemClick(1);
        PDFActivity pdf = next(salons, PDFActivity.class);
        // Item 1 opens PDFActivity with the ShaLong extra, which gives it the sign-up button.
        assertEquals("ShaLong", pdf.getIntent().getStringExtra("ShaLong"));

        pdf.findViewById(R.id.fa_pinlun).performClick();
        DiChanShaLongDetailActivity signUp = next(pdf, DiChanShaLongDetailActivity.class);
        assertEquals("地产沙龙第1期：房地产市场形势分析", text(signUp, R.id.tv_shalong_title));
        // An empty sign-up is refused locally.
        clickForToast(signUp, R.id.iv_shalong_bm, "请填写相关信息再提交");
        type(signUp, R.id.ed_name, "张三");
        type(signUp, R.id.et_shalong_number, "2");
        type(signUp, R.id.et_shalong_phone, "13710100011");
        clickForToast(signUp, R.id.iv_shalong_bm, "报名成功，请准时参加");
        assertTrue(signUp.isFinishing());
        // The last call 22 received carries salon id 901 for the tapped item and the people count
        // typed.
        List<Map<String, String>> sent = AppTestSupport.useServer().received(22);
        assertEquals("901", sent.get(sent.size() - 1).get("diChanSalonId"));
        assertEquals("2", sent.get(sent.size() - 1).get("numOfPeople"));

        // A second sign-up with the same phone is refused by the server, and the screen stays
        // open.
        pdf.findViewById(R.id.fa_pinlun).performClick();
        DiChanShaLongDetailActivity again = next(pdf, DiChanShaLongDetailActivity.class);
        type(again, R.id.ed_name, "张三");
        type(again, R.id.et_shalong_number, "1");
        type(again, R.id.et_shalong_phone, "13710100011");
        clickForToast(again, R.id.iv_shalong_bm, "该手机号已报名本期沙龙");
        assertFalse(again.isFinishing());
    }
}
