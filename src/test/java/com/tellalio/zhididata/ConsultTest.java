/*
 * Tests the consult screen opened from the home tab. It covers the list of professionals with its
 * dial and detail actions, the message form on the detail screen, and the appraisal request form
 * on the pager's second page. Each send is checked against what the server recorded under a
 * request code, 38 for messages and 33 for appraisal requests. Counts are taken before and after,
 * so entries from other tests do not matter. The form tests show which inputs the screens stop and
 * which reach the server and are refused. The last two tests let replies and failures arrive after
 * the screens are destroyed; they pass if handling them throws nothing.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.zaixianzixun.ZaiXianZiXunFragment;
import com.tellalio.zhididata.ui.zaixianzixun.ZhuanYeRenShiXiangQingActivity;
import com.tellalio.zhididata.utility.WebInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** Consult (ZaiXianZiXunFragment from the home tab): the professionals and their messages, the appraisal request. */
@RunWith(AppTestRunner.class)
public class ConsultTest {

    static ZaiXianZiXunFragment openConsult() throws Exception {
        // Logs in first, then builds the consult activity from the intent the home tab started.
        return Robolectric.buildActivity(ZaiXianZiXunFragment.class, consultIntent()).setup().get();
    }

    static Intent consultIntent() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.person).performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        // The started intent must target the consult class before it is used to build that screen.
        assertEquals(ZaiXianZiXunFragment.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until the condition holds and half a second more, so that a reply on its way is handled. */
    static void idlePast(BooleanSupplier condition) {
        assertTrue(AppTestSupport.idleUntil(condition));
        AppTestSupport.idleFor(500);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void professionalsListDialDetailAndMessage() throws Exception {
        ZaiXianZiXunFragment consult = openConsult();
        ListView list = consult.findViewById(R.id.lv_zhuanyerenshi);
        // The server lists five professionals, but child views exist only after a layout, so both
        // are awaited before reading row 0.
        assertTrue(AppTestSupport.idleUntil(() -> list.getCount() == 5 && list.getChildCount() > 0));
        View row = list.getChildAt(0);
        assertEquals("王明", ((TextView) row.findViewById(R.id.tv_gjs_name)).getText().toString());
        assertEquals("总估价师", ((TextView) row.findViewById(R.id.tv_gjs_zw)).getText().toString());

        row.findViewById(R.id.iv_gjs_call).performClick();
        Intent dial = AppTestSupport.nextStarted(consult);
        // The call button opens the dialer with the professional's number rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001001", dial.getDataString());

        row.findViewById(R.id.iv_gjs_detail).performClick();
        Intent detailIntent = AppTestSupport.nextStarted(consult);
        ZhuanYeRenShiXiangQingActivity detail =
                Robolectric.buildActivity(ZhuanYeRenShiXiangQingActivity.class, detailIntent).setup().get();
        assertEquals("王明", text(detail, R.id.tv_gjs_name));
        assertEquals("wangming@example.com", text(detail, R.id.tv_gjs_email));
        assertTrue(text(detail, R.id.tv_zhuanyerenshi_detail_jianjie).startsWith("从事房地产估价工作二十年"));
        // the photo from the server replaces the drawn placeholder
        ImageView photo = detail.findViewById(R.id.iv_gjs_photo);
        assertTrue(AppTestSupport.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable));

        type(detail, R.id.et_name, "赵先生");
        type(detail, R.id.et_phone, "13912345678");
        type(detail, R.id.et_message, "想咨询一套住宅的估价");
        StandInServer server = AppTestSupport.useServer();
        // The count before the click makes the check independent of messages sent in earlier
        // tests.
        int before = server.received(38).size();
        detail.findViewById(R.id.iv_send_msg).performClick();
        // The cleared message field is the sign that the send's reply was handled, so the recorded
        // message can be read after it.
        assertTrue(AppTestSupport.idleUntil(() -> text(detail, R.id.et_message).isEmpty()));
        List<Map<String, String>> sent = server.received(38);
        assertEquals(before + 1, sent.size());
        Map<String, String> message = sent.get(sent.size() - 1);
        assertEquals("王明", message.get("guJiaShi"));
        assertEquals("想咨询一套住宅的估价", message.get("Feedback"));
        // The form has no gender field: the name typed ends in 先生, and that suffix is what arrives
        // as xingBie.
        assertEquals("先生", message.get("xingBie"));
        // The account sent is the logged-in user, not the phone typed in the form.
        assertEquals("13800000000", message.get("account"));
        assertEquals("留言已发送，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appraisalRequestSendsTheFormToTheChosenAppraiser() throws Exception {
        ZaiXianZiXunFragment consult = openConsult();
        consult.findViewById(R.id.rl_weituogujia).performClick();
        // Tapping the request tab moves the pager to page 1 and swaps which underline is visible
        // by alpha.
        assertEquals(1, ((ViewPager) consult.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertEquals(0f, consult.findViewById(R.id.iv_zhuanyerenshi_line).getAlpha(), 0f);
        assertEquals(1f, consult.findViewById(R.id.iv_weituogujia_line).getAlpha(), 0f);
        // The appraiser field is filled with the first professional once the list has loaded.
        assertTrue(AppTestSupport.idleUntil(() -> "王明".equals(text(consult, R.id.et_assess_gjs))));
        // the keyboard shows (the page shrinks) while no field of the page has focus
        View page = consult.findViewById(R.id.resizeLayout);
        // Taking 300 pixels off the bottom stands for the keyboard; the header must stay visible
        // since no field has focus.
        page.layout(page.getLeft(), page.getTop(), page.getRight(), page.getBottom() - 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_header).getVisibility());

        type(consult, R.id.et_weituo_name, "钱女士");
        type(consult, R.id.et_wtr_phone, "13712345678");
        type(consult, R.id.et_assess_name, "阳光花园3栋");
        type(consult, R.id.et_assess_area, "120");
        type(consult, R.id.et_assess_location, "阳光路88号");
        StandInServer server = AppTestSupport.useServer();
        int before = server.received(33).size();
        consult.findViewById(R.id.iv_assess).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> server.received(33).size() == before + 1));
        // Index before is the entry this click added, the first after the ones counted earlier.
        Map<String, String> request = server.received(33).get(before);
        assertEquals("阳光花园3栋", request.get("XiangMuMingCheng"));
        assertEquals("王明", request.get("GuJiaShi"));
        // Every recorded value is a string, so the city id is compared as the text 12.
        assertEquals("12", request.get("cityID"));
        assertEquals("13800000000", request.get("Creator"));
        // The wait's result is not asserted; the toast check after it shows the request was
        // accepted.
        AppTestSupport.idleUntil(() -> text(consult, R.id.et_weituo_name).isEmpty());
        assertEquals("委托已提交，估价师将尽快与您联系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formChecksSendNothingAndARefusedMessageKeepsTheForm() throws Exception {
        StandInServer server = AppTestSupport.useServer();
        ZaiXianZiXunFragment consult = openConsult();
        ListView list = consult.findViewById(R.id.lv_zhuanyerenshi);
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() > 1));
        list.getChildAt(1).findViewById(R.id.iv_gjs_detail).performClick();
        ZhuanYeRenShiXiangQingActivity detail = Robolectric.buildActivity(ZhuanYeRenShiXiangQingActivity.class,
                AppTestSupport.nextStarted(consult)).setup().get();
        // Counting first shows that none of the sends stopped on the device reached the server.
        int messages = server.received(38).size();
        detail.findViewById(R.id.iv_send_msg).performClick();
        assertEquals("请输入所有信息再提交！", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.et_name, "赵先生");
        // A ten-digit number fails the screen's phone check before anything is sent.
        type(detail, R.id.et_phone, "1391234567");
        type(detail, R.id.et_message, "请回电");
        detail.findViewById(R.id.iv_send_msg).performClick();
        assertEquals(detail.getString(R.string.prompt_incorrect_userinfo_phone), ShadowToast.getTextOfLatestToast());
        // a blank name passes the screen's check, the server refuses it
        type(detail, R.id.et_name, "  ");
        type(detail, R.id.et_phone, "13912345678");
        detail.findViewById(R.id.iv_send_msg).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "缺少必填项：MingCheng".equals(ShadowToast.getTextOfLatestToast())));
        // After the server refuses, the message stays so the user can correct the form and resend.
        assertEquals("请回电", text(detail, R.id.et_message));
        // The refused message did reach the server yet leaves the count unchanged, so received
        // lists only accepted requests.
        assertEquals(messages, server.received(38).size());

        consult.findViewById(R.id.rl_weituogujia).performClick();
        int requests = server.received(33).size();
        type(consult, R.id.et_weituo_name, "钱女士");
        consult.findViewById(R.id.iv_assess).performClick();
        assertEquals("请输入所有信息再提交！", ShadowToast.getTextOfLatestToast());
        // This number has eleven digits but starts with 2. It is still refused, while 13712345678
        // below passes, so the check looks at more than the length.
        type(consult, R.id.et_wtr_phone, "23712345678");
        type(consult, R.id.et_assess_name, "阳光花园3栋");
        type(consult, R.id.et_assess_area, "120");
        consult.findViewById(R.id.iv_assess).performClick();
        assertEquals(consult.getString(R.string.prompt_incorrect_userinfo_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.received(33).size());
        // a blank name passes the page's check, the server refuses it and the form stays
        type(consult, R.id.et_weituo_name, "  ");
        type(consult, R.id.et_wtr_phone, "13712345678");
        consult.findViewById(R.id.iv_assess).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "缺少必填项：WeiTuoRen".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("阳光花园3栋", text(consult, R.id.et_assess_name));
        assertEquals(requests, server.received(33).size());
    }

    @Test
    public void aMessageOrRequestAnsweredAfterTheUserLeftIsDropped() throws Exception {
        StandInServer server = AppTestSupport.useServer();
        ActivityController<ZaiXianZiXunFragment> consult =
                Robolectric.buildActivity(ZaiXianZiXunFragment.class, consultIntent()).setup();
        ListView list = consult.get().findViewById(R.id.lv_zhuanyerenshi);
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() > 0));
        list.getChildAt(0).findViewById(R.id.iv_gjs_detail).performClick();
        ActivityController<ZhuanYeRenShiXiangQingActivity> detail = Robolectric.buildActivity(
                ZhuanYeRenShiXiangQingActivity.class, AppTestSupport.nextStarted(consult.get())).setup();
        type(detail.get(), R.id.et_name, "赵先生");
        type(detail.get(), R.id.et_phone, "13912345678");
        type(detail.get(), R.id.et_message, "请回电");
        int messages = server.received(38).size();
        detail.get().findViewById(R.id.iv_send_msg).performClick();
        // The back click comes before the reply, and the controller then runs the lifecycle down
        // to destroy. The reply therefore reaches a screen that is gone.
        detail.get().findViewById(R.id.iv_titlebar_back).performClick();
        detail.pause().stop().destroy();
        // Waits until the server has the message, then half a second more for its reply to be
        // handled.
        idlePast(() -> server.received(38).size() > messages);

        consult.get().findViewById(R.id.rl_weituogujia).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "王明".equals(text(consult.get(), R.id.et_assess_gjs))));
        type(consult.get(), R.id.et_weituo_name, "钱女士");
        type(consult.get(), R.id.et_wtr_phone, "13712345678");
        type(consult.get(), R.id.et_assess_name, "阳光花园3栋");
        type(consult.get(), R.id.et_assess_area, "120");
        int requests = server.received(33).size();
        consult.get().findViewById(R.id.iv_assess).performClick();
        consult.get().findViewById(R.id.iv_titlebar_back).performClick();
        // The same order for the request: sent, left by back and destroyed before the server's
        // reply is handled.
        consult.pause().stop().destroy();
        idlePast(() -> server.received(33).size() > requests);
    }

    @Test
    public void listsThatFailAfterTheUserLeftAreDropped() throws Exception {
        Intent intent = consultIntent();
        // the home tab's list of appraisers has not come, so the appraisal page asks for it too
        MyApplication.getInstance().webInterface.webData.mProfessionalName.clear();
        // a server that takes the requests and never answers; closing it fails them
        try (ServerSocket silent = new ServerSocket(0)) {
            // serverAddress is static, so from here the app's requests go to this socket, which
            // accepts connections but never answers.
            WebInterface.serverAddress = "http://127.0.0.1:" + silent.getLocalPort();
            ActivityController<ZaiXianZiXunFragment> consult =
                    Robolectric.buildActivity(ZaiXianZiXunFragment.class, intent).setup();
            consult.get().findViewById(R.id.iv_titlebar_back).performClick();
            // The screen is destroyed while its list requests are still open, so their failures
            // reach a screen that is gone.
            consult.pause().stop().destroy();
        }
        // The condition is already true, so this only idles half a second for the failure
        // callbacks; the test passes if none of them throws.
        idlePast(() -> true);
    }
}
