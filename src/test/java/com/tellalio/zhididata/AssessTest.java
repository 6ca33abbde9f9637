/*
 * Drives the assessment screens end to end under Robolectric against StandInServer. A typical test
 * logs in, builds each next screen from the intent the previous one recorded, fills in forms, and
 * then reads results from toasts, result dialogs or the requests the server received. The helpers
 * build on one another: openDetail feeds openAssessment and assessPickedUnit, entrust and
 * openEntrust start from an assessment, openIndustryList and industryListAsking open the industry
 * tab, and openQuickAssess goes through the search box dialog. The expected prices depend on the
 * server's seed data. Some tests leave a screen before its reply arrives and pass as long as
 * nothing throws while awaitReplies drains the pending calls.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.assess.AssessIndustryListFragment;
import com.tellalio.zhididata.assess.AssessResidenceActivity;
import com.tellalio.zhididata.assess.AssessResidenceListFragment;
import com.tellalio.zhididata.search.AssessGongYeResultDialog;
import com.tellalio.zhididata.search.AssessIndustryActivity;
import com.tellalio.zhididata.search.AssessZhuZhaiResultDialog;
import com.tellalio.zhididata.search.DetailActivity;
import com.tellalio.zhididata.search.FragmentAssessPrice;
import com.tellalio.zhididata.search.QuickAssess;
import com.tellalio.zhididata.search.SearchActivity;
import com.tellalio.zhididata.search.WeiTuoPingGuActivity;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(AppTestRunner.class)
public class AssessTest {

    /**
     * App-wide data shared by every screen. Tests set some of its fields directly, such as the
     * city or the search type, to steer the next request.
     */
    private static WebDataStructure webData() {
        return MyApplication.getInstance().webInterface.webData;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the spinner and picks the item from the list it opens. */
    private static void pick(Activity activity, int spinnerId, int position) {
        // The latest AlertDialog must be the one this click opened; otherwise the item would be
        // picked in an older dialog. position is the index in that dialog's items.
        activity.findViewById(spinnerId).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
    }

    /** Clicks, waits for a toast (a check's warning or the server's message) and checks its text. */
    private static void clickForToast(Activity activity, int id, String toast) {
        // Cleared first, so a toast left over from an earlier click cannot end the wait.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // If no toast appears within ten seconds, the latest text stays null and the assertEquals
        // below fails.
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a result dialog of the class and returns its rows as "name=value unit;" as the list shows them. */
    private static String resultRows(Class<? extends Dialog> cls) {
        // Both conditions are needed because the dialog can be showing before its list has laid
        // out any rows.
        assertTrue(AppTestSupport.idleUntil(() -> cls.isInstance(ShadowDialog.getLatestDialog())
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_assess_result_list)).getChildCount() > 0));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_assess_result_list);
        StringBuilder rows = new StringBuilder();
        // getChildCount counts only the rows the ListView has laid out, so rows beyond its height
        // are missing; the tests therefore compare prefixes.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes name, '=', value and unit, then ';'. For example, the unit price
            // row becomes "房屋单价=12036元/㎡;".
            rows.append(((TextView) row.findViewById(R.id.tv_detail_cell_name)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.tv_detail_cell_value)).getText())
                    .append(((TextView) row.findViewById(R.id.tv_detail_danwei)).getText()).append(';');
        }
        return rows.toString();
    }

    /** The views of the class inside the view, in layout order. */
    private static <T extends View> List<T> find(View view, Class<T> cls, List<T> found) {
        // A matching view is not searched inside. Results collect in the list the caller passes,
        // so each call needs a new list.
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), cls, found);
            }
        }
        return found;
    }

    /** Logs in and opens the residence's detail screen as the map's popup does (6). */
    private static DetailActivity openDetail(int propertyId) throws Exception {
        // This account and password belong to the server's seed.
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        WebDataStructure webData = webData();
        // Waits until ten correction factors have loaded, so the screens that use them have their
        // data.
        assertTrue(AppTestSupport.idleUntil(() -> webData.yinShu.size() == 10)); // correction factors (27)
        webData.mActiveSearchType = WebDataStructure.TYPE_HOUSE;
        // With main as the context, the detail request starts DetailActivity once its reply
        // arrives. nextStarted then picks up that intent.
        webData.GetDetailInfo(WebDataStructure.usage[0], propertyId, main);
        return Robolectric.buildActivity(DetailActivity.class, AppTestSupport.nextStarted(main)).setup().get();
    }

    /** Opens the residence's detail screen and taps its assess button (12). */
    private static AssessResidenceActivity openAssessment(int propertyId) throws Exception {
        DetailActivity detail = openDetail(propertyId);
        // The assess button starts AssessResidenceActivity for the property shown.
        detail.findViewById(R.id.bt_detail_info_assess).performClick();
        return Robolectric.buildActivity(AssessResidenceActivity.class, AppTestSupport.nextStarted(detail)).setup().get();
    }

    /** Assesses unit 501 of building 1 of 阳光花园 (13) and returns the form. */
    private static AssessResidenceActivity assessPickedUnit() throws Exception {
        AssessResidenceActivity form = openAssessment(1001);
        pick(form, R.id.et_assess_building_number, 1);          // 1栋, 6 floors
        pick(form, R.id.et_assess_taofang, 9);                  // 501[89.5㎡]
        // Confirms that picking the unit filled in its area before the assessment is sent.
        assertEquals("89.5", text(form, R.id.et_assess_building_area));
        form.findViewById(R.id.bt_assess).performClick();
        return form;
    }

    @Test
    public void residentialAssessmentOfAPickedUnitShowsUnitAndTotalPrice() throws Exception {
        assessPickedUnit();
        // 住宅（多层） 11800 元/㎡, floor 5 of 6: +2%
        String rows = resultRows(AssessZhuZhaiResultDialog.class);
        // 11800 × 1.02 = 12036 元/㎡. Then 12036 × 89.5 ㎡ = 1,077,222 元, which shows as 107.72 万元.
        assertTrue(rows, rows.startsWith("房屋单价=12036元/㎡;评估总价=107.72万元;价格说明="));
    }

    @Test
    public void residentialAssessmentOfAManualUnitSendsFloorsAndCorrectionCodes() throws Exception {
        AssessResidenceActivity form = openAssessment(1001);
        type(form, R.id.assess_building_number, "5栋");
        type(form, R.id.assess_taofang, "302");
        type(form, R.id.et_assess_building_area, "100");
        pick(form, R.id.et_assess_total_floors, 5);             // 06
        pick(form, R.id.et_assess_current_floor, 2);            // 03
        pick(form, R.id.et_assess_building_zhuangxiu, 2);       // 精装 ZS03
        // Checks the first checkbox of the unit adjustment group.
        find(form.findViewById(R.id.ll_assess_content_tao_adjust), CheckBox.class, new ArrayList<>()).get(0).setChecked(true);
        // Checks the second checkbox of the fitting-out adjustment group.
        find(form.findViewById(R.id.ll_assess_content_zhuang_adjust), CheckBox.class, new ArrayList<>()).get(1).setChecked(true);
        form.findViewById(R.id.bt_assess).performClick();
        // 11800 x floor 3 of 6 (1.01) x codes TW0201 HX01 TF01 CG01 JZ01 GN01 GQ01 JG01 ZS03 QL01, 边套 TX01, 加装电梯 ZX02
        String rows = resultRows(AssessZhuZhaiResultDialog.class);
        // 14219 元/㎡ × 100 ㎡ = 1,421,900 元, which shows as 142.19 万元.
        assertTrue(rows, rows.startsWith("房屋单价=14219元/㎡;评估总价=142.19万元;"));
    }

    /** The entrust screen of the city, opened from the result dialog's button; it asks for the city's appraisers (25). */
    private static ActivityController<WeiTuoPingGuActivity> entrust(int cityID) throws Exception {
        AssessResidenceActivity form = assessPickedUnit();
        // Waits for the result dialog, since its entrust button is clicked below.
        resultRows(AssessZhuZhaiResultDialog.class);
        // Set after the assessment, so the appraiser request made by the entrust screen uses this
        // city.
        webData().mCurrentCityID = cityID;
        webData().mProfessionalName.clear();                   // not loaded by the home screen
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wtpg).performClick();
        // The controller is returned without any lifecycle step, so each test chooses how far to
        // run it: setup in some, create only in another.
        return Robolectric.buildActivity(WeiTuoPingGuActivity.class, AppTestSupport.nextStarted(form));
    }

    /** Opens the entrust screen and waits for the appraisers. */
    private static WeiTuoPingGuActivity openEntrust() throws Exception {
        WeiTuoPingGuActivity entrust = entrust(12).setup().get();
        // No assert here: the test that follows checks the appraiser field itself.
        AppTestSupport.idleUntil(() -> !webData().mProfessionalName.isEmpty());
        // Advances the looper clock 400 ms, so tasks the screen posted with a delay run before its
        // fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return entrust;
    }

    @Test
    public void entrustAfterAnAssessmentSendsTheRequestAndCloses() throws Exception {
        WeiTuoPingGuActivity entrust = openEntrust();
        assertEquals("王明", text(entrust, R.id.ns_gjs));
        assertEquals("1栋", text(entrust, R.id.et_assess_total_floors));
        assertEquals("501", text(entrust, R.id.et_assess_current_tao));
        // The unit and total prices come over from the assessment result dialog unchanged.
        assertEquals("12036", text(entrust, R.id.tv_assess_price));
        assertEquals("107.72", text(entrust, R.id.tv_assess_total_price));
        type(entrust, R.id.et_assess_name, "张三");
        type(entrust, R.id.et_assess_phone, "13812345678");
        clickForToast(entrust, R.id.assess_weituo, "委托已提交，估价师将尽快与您联系");
        // Finishing right after the success toast shows that the screen closes once the server
        // accepts the request.
        assertTrue(entrust.isFinishing());
        List<Map<String, String>> sent = AppTestSupport.useServer().received(32);
        // The last request logged under 32 is the one this test just sent.
        Map<String, String> request = sent.get(sent.size() - 1);
        // The fields are joined in a fixed order. The city is the 12 set in entrust, and the
        // creator is the logged-in account.
        assertEquals("张三 13812345678 王明 阳光花园 1栋 501 12036 107.72 12 13800000000",
                String.join(" ", request.get("WeiTuoRen"), request.get("LianXiFangShi"), request.get("GuJiaShi"),
                        request.get("XiaoQuMingCheng"), request.get("LouDongHao"), request.get("TaoFangHao"),
                        request.get("PingGuDanJia"), request.get("PingGuZongJia"), request.get("cityID"), request.get("Creator")));
    }

    @Test
    public void entrustRefusesEmptyFieldsAndAWrongPhone() throws Exception {
        WeiTuoPingGuActivity entrust = openEntrust();
        // The count is taken before the refused clicks, so it can show below that neither click
        // sent a request.
        int before = AppTestSupport.useServer().received(32).size();
        clickForToast(entrust, R.id.assess_weituo, "请输入所有信息再提交！");
        type(entrust, R.id.et_assess_name, "张三");
        // A seven-digit phone number must be refused with the app's phone prompt.
        type(entrust, R.id.et_assess_phone, "1381234");
        clickForToast(entrust, R.id.assess_weituo, entrust.getString(R.string.prompt_incorrect_userinfo_phone));
        assertFalse(entrust.isFinishing());
        assertEquals(before, AppTestSupport.useServer().received(32).size());
    }

    /** From the home screen's 非住宅 entry to the industry tab's list of areas (16). */
    private static SearchActivity openIndustryList() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.unresidency).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, AppTestSupport.nextStarted(main)).setup().get();
        search.findViewById(R.id.rl_search_land).performClick();
        // Waits until both seeded industrial areas are listed.
        assertTrue(AppTestSupport.idleUntil(() -> ((ListView) search.findViewById(android.R.id.list)).getChildCount() == 2));
        return search;
    }

    @Test
    public void industrialAssessmentOfAConfirmedAreaShowsLandAndBuildingPrices() throws Exception {
        SearchActivity search = openIndustryList();
        ListView areas = (ListView) search.findViewById(android.R.id.list);
        assertEquals("东城工业园", ((TextView) areas.getChildAt(0)).getText().toString());
        // Tapping an area opens a confirmation dialog with that area's photos.
        areas.performItemClick(areas.getChildAt(0), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        View photos = confirm.findViewById(R.id.dialog_assess_land_confirm_picture);   // the area's two photos
        // The wait ends only when both photos are present and the first has been decoded into a
        // bitmap.
        assertTrue(AppTestSupport.idleUntil(() -> find(photos, ImageView.class, new ArrayList<>()).size() == 2
                && find(photos, ImageView.class, new ArrayList<>()).get(0).getDrawable() instanceof BitmapDrawable));
        confirm.findViewById(R.id.bt_dialog_confirm).performClick();
        AssessIndustryActivity form = Robolectric.buildActivity(AssessIndustryActivity.class, AppTestSupport.nextStarted(search)).setup().get();
        assertEquals("东城工业园", text(form, R.id.tv_industry_land_name));
        type(form, R.id.et_industry_land_area, "5000");
        form.findViewById(R.id.iv_expiration_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months count from zero, so month 5 is June and the field must read
        // 2056-6-30.
        picker.updateDate(2056, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date listener's update before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2056-6-30", text(form, R.id.et_industry_land_expiration_date));
        type(form, R.id.et_industry_land_assess_date, "2026-6-30");
        type(form, R.id.et_building_area, "1000");
        type(form, R.id.et_industry_land_assess_used_years, "10");
        type(form, R.id.et_industry_land_assess_average_floors, "5");
        type(form, R.id.et_building_structure, "200");
        pick(form, R.id.ns_building_structure, 1);              // 钢筋混凝土结构 1800 元/㎡
        form.findViewById(R.id.btn_assess).performClick();
        // land: the area's 680 元/㎡ for 50 years, 30 years left; building: 1800 x 80 % new, underground 200 ㎡ at 60 %
        String rows = resultRows(AssessGongYeResultDialog.class);
        // 594 × 5000 ㎡ = 2,970,000 元 = 297.00 万元. Also 1800 × 0.8 = 1440, and 1000 × 1440 + 200 ×
        // 1440 × 0.6 = 1,612,800 元 = 161.28 万元. The total is 297.00 + 161.28 = 458.28 万元.
        assertTrue(rows, rows.startsWith("土地单价=594元/㎡;土地总价=297.00万元;建筑物单价=1440元/㎡;建筑物总价=161.28万元;评估总价=458.28万元;"));
    }

    @Test
    public void industrialAssessmentRefusesAnEmptyFormAndShowsTheServersError() throws Exception {
        SearchActivity search = openIndustryList();
        ListView areas = (ListView) search.findViewById(android.R.id.list);
        // Uses the second area, whose photos are not awaited here.
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        AssessIndustryActivity form = Robolectric.buildActivity(AssessIndustryActivity.class, AppTestSupport.nextStarted(search)).setup().get();
        // An untouched form is refused with the app's own message resource.
        clickForToast(form, R.id.btn_assess, form.getString(R.string.errormessage_emptyindustryassessresult));
        type(form, R.id.et_building_structure, "200");          // neither the land nor the building group
        clickForToast(form, R.id.btn_assess, "请填写土地或建筑物的评估信息");
    }

    /** From the home screen's 快速询价 entry: searches (14) and picks the first result (6). */
    private static QuickAssess openQuickAssess(String keyword) throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.fast).performClick();
        QuickAssess quick = Robolectric.buildActivity(QuickAssess.class, AppTestSupport.nextStarted(main)).setup().get();
        // The name field opens the search box dialog under the tag SearchFragment.
        quick.findViewById(R.id.et_wuyemingcheng).performClick();
        // Lets the dialog's fragment transaction run, so that getView below is not null.
        shadowOf(Looper.getMainLooper()).idle();
        View box = ((DialogFragment) quick.getSupportFragmentManager().findFragmentByTag("SearchFragment")).getView();
        ((EditText) box.findViewById(R.id.ui_search_box_keyword)).setText(keyword);
        box.findViewById(R.id.ui_search_box_search).performClick();
        ListView results = (ListView) box.findViewById(R.id.ui_search_box_list);
        // Results arrive only after the server answers the search.
        assertTrue(AppTestSupport.idleUntil(() -> results.getChildCount() > 0));
        results.performItemClick(results.getChildAt(0), 0, 0);
        // The price panel becomes visible only once the picked result has been applied to the
        // screen.
        assertTrue(AppTestSupport.idleUntil(() -> quick.findViewById(R.id.ll_assess_price).getVisibility() == View.VISIBLE));
        return quick;
    }

    @Test
    public void quickPriceCheckOfAUnitShowsUnitAndTotalPrice() throws Exception {
        QuickAssess quick = openQuickAssess("阳光");
        // Picking the result fills in its name and its property type.
        assertEquals("阳光花园", text(quick, R.id.et_wuyemingcheng));
        assertEquals("住宅（多层）", text(quick, R.id.et_assess_type));
        type(quick, R.id.et_lh, "1");
        type(quick, R.id.et_mj, "89.5");
        type(quick, R.id.et_th, "501");
        quick.findViewById(R.id.iv_assess).performClick();
        String rows = resultRows(AssessZhuZhaiResultDialog.class);
        assertTrue(rows, rows.startsWith("房屋单价=12036元/㎡;评估总价=107.72万元;价格说明="));
        // The quick check hides the container of the entrust button, so no entrust is offered from
        // here.
        assertEquals(View.GONE,
                ((View) ShadowDialog.getLatestDialog().findViewById(R.id.iv_wtpg).getParent()).getVisibility());
    }

    @Test
    public void quickPriceCheckDoesNotOfferVillaTypes() throws Exception {
        QuickAssess quick = openQuickAssess("湖畔");
        quick.findViewById(R.id.et_assess_type).performClick();
        // This result is offered a single type; no villa type appears.
        assertEquals("[住宅（高层）]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    @Test
    public void quickPriceCheckRefusesMissingFieldsAndFloorsAboveTheType() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        main.findViewById(R.id.fast).performClick();
        QuickAssess empty = Robolectric.buildActivity(QuickAssess.class, AppTestSupport.nextStarted(main)).setup().get();
        // An empty screen is refused before any search is made.
        clickForToast(empty, R.id.iv_assess, "请查询物业名称，选择物业类型再提交！");
        QuickAssess quick = openQuickAssess("阳光");
        type(quick, R.id.et_lh, "1");
        type(quick, R.id.et_th, "501");
        // With the area missing, the app's check for all fields is what refuses the request.
        clickForToast(quick, R.id.iv_assess, "请输入所有信息再提交！");
        type(quick, R.id.et_mj, "89.5");
        type(quick, R.id.et_th, "12");
        // Too short a unit number is refused.
        clickForToast(quick, R.id.iv_assess, "请输入正确的套号再提交！");
        type(quick, R.id.et_th, "701");
        // 701 reads as floor 7, above the 6 floors this type allows.
        clickForToast(quick, R.id.iv_assess, "多层最高楼层为6，请输入正确的套号再提交！");
        pick(quick, R.id.et_assess_type, 1);                    // 住宅（小高层）, 11 floors at 阳光花园
        type(quick, R.id.et_th, "1401");
        // 1401 reads as floor 14, above the 13 floors this type allows.
        clickForToast(quick, R.id.iv_assess, "小高层最高楼层为13，请输入正确的套号再提交！");
        type(quick, R.id.et_th, "1201");                         // passes the app's check, the server refuses it
        clickForToast(quick, R.id.iv_assess, "获取估价结果失败");
    }

    @Test
    public void residenceListFragmentHostedByATestListsResidencesAndOpensTheAssessment() throws Exception {
        AppTestSupport.logIn("13800000000", "123456");
        // A bare FragmentActivity hosts the fragment, so the test does not depend on any of the
        // app's own activities.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AssessResidenceListFragment fragment = new AssessResidenceListFragment();
        // commitNow creates the view at once, so getListView is usable on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getListView();
        // Both the shared data and the list must hold the four seeded residences.
        assertTrue(AppTestSupport.idleUntil(() -> webData().mOverlayData.size() == 4 && list.getChildCount() == 4));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = AppTestSupport.nextStarted(host);
        assertEquals(AssessResidenceActivity.class.getName(), next.getComponent().getClassName());
        // The tap stores the picked residence in mAssessDetail before it starts the assessment
        // screen.
        assertEquals("阳光花园", webData().mAssessDetail.getWuYeMingCheng());
    }

    /** Runs the main looper until the calls made so far have their replies in (a later call has its reply, none runs). */
    private static void awaitReplies() throws Exception {
        // Reads WebInterface's private static executor, so the test can see whether any worker is
        // still busy.
        Field executor = WebInterface.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ThreadPoolExecutor calls = (ThreadPoolExecutor) executor.get(null);
        boolean[] later = new boolean[1];
        // A further call is queued behind the pending ones. Its callback sets the flag when its
        // reply comes in.
        MyApplication.getInstance().webInterface.AsyncCall(37, null, 15000, (result, body) -> later[0] = true);
        // The wait also requires that no worker thread is active.
        AppTestSupport.idleUntil(() -> later[0] && calls.getActiveCount() == 0);
        // One more idle runs anything the last replies posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screensLeftBeforeTheirAssessmentIsBackShowNoResult() throws Exception {
        AssessResidenceActivity form = assessPickedUnit();
        // Goes back before the assessment reply arrives.
        form.findViewById(R.id.iv_titlebar_back).performClick();
        awaitReplies();
        // Once the reply is in, the closed screen must not have shown its result dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AssessZhuZhaiResultDialog);

        SearchActivity search = openIndustryList();
        ListView areas = (ListView) search.findViewById(android.R.id.list);
        areas.performItemClick(areas.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        AssessIndustryActivity industry = Robolectric.buildActivity(AssessIndustryActivity.class, AppTestSupport.nextStarted(search)).setup().get();
        type(industry, R.id.et_industry_land_area, "5000");
        // The date is typed in directly instead of going through the picker.
        type(industry, R.id.et_industry_land_expiration_date, "2056-6-30");
        type(industry, R.id.et_industry_land_assess_date, "2026-6-30");
        industry.findViewById(R.id.btn_assess).performClick();
        // Goes back right after sending, before the industrial reply arrives.
        industry.findViewById(R.id.iv_titlebar_back).performClick();
        awaitReplies();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AssessGongYeResultDialog);
    }

    @Test
    public void entrustLeftBeforeAFailedAppraiserSearchDoesNotCrash() throws Exception {
        // create only: the screen is never resumed. City 14 has no appraisers, so the reply is a
        // failure.
        ActivityController<WeiTuoPingGuActivity> entrust = entrust(14).create();   // 测试市 has no appraisers
        entrust.get().findViewById(R.id.iv_titlebar_back).performClick();           // before the reply is in
        // The test has no assertion; it passes if the failure reply, arriving after destroy,
        // throws nothing.
        entrust.destroy();
        awaitReplies();
    }

    @Test
    public void entrustLeftBeforeItsAppraiserListFillsDoesNotCrash() throws Exception {
        ActivityController<WeiTuoPingGuActivity> entrust = entrust(12).setup();
        assertTrue(AppTestSupport.idleUntil(() -> !webData().mProfessionalName.isEmpty()));
        entrust.get().findViewById(R.id.iv_titlebar_back).performClick();
        // The full lifecycle teardown runs after the appraisers are in but before the screen's
        // delayed work runs.
        entrust.pause().stop().destroy();
        // Lets those delayed tasks run against the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void residentialResultDialogClosesWhenNeverShownOrShownAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AssessZhuZhaiResultDialog dialog = new AssessZhuZhaiResultDialog(host, new ArrayList<>());
        // Dismissing a dialog that was never shown must not throw.
        dialog.dismiss();
        dialog.show();
        dialog.dismiss();
        // A second show after a dismiss must work and still leave the dialog closable.
        dialog.show();
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    /** The pager drops the assessed-price page's view and builds it again, twice. */
    @Test
    public void assessedPricePageBuiltAgainStillOpensTheAssessment() throws Exception {
        DetailActivity detail = openDetail(1001);
        FragmentManager pages = detail.getSupportFragmentManager();
        for (Fragment page : pages.getFragments()) {
            if (page instanceof FragmentAssessPrice) {
                // Detaching and attaching again drops the page's view and builds a new one, twice
                // in a row.
                for (int i = 0; i < 2; i++) {
                    pages.beginTransaction().detach(page).commitNow();
                    pages.beginTransaction().attach(page).commitNow();
                }
            }
        }
        // The button is looked up on the activity, so the lookup finds it in the rebuilt page.
        detail.findViewById(R.id.bt_detail_info_assess).performClick();
        assertEquals(AssessResidenceActivity.class.getName(), AppTestSupport.nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void residenceListFragmentBackFromTheBackStackListsResidencesWithNoWaitingDialog() throws Exception {
        AppTestSupport.logIn("13800000000", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AssessResidenceListFragment fragment = new AssessResidenceListFragment();
        FragmentManager fragments = host.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(AppTestSupport.idleUntil(() -> fragment.getListView().getChildCount() == 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // the search was back before the dialog's delay
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A progress dialog may have been created, but none may still be showing.
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        // Replacing the list and then popping the back stack destroys its view and builds it
        // again.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        // The rebuilt view must list the four residences again.
        assertTrue(AppTestSupport.idleUntil(() -> fragment.getListView().getChildCount() == 4));
    }

    /** Opens 非住宅 and its industry tab in the city; the list asks for the city's areas (16). */
    private static ActivityController<SearchActivity> industryListAsking(int cityID) throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        // Set before the tab opens, so the list asks for this city's areas.
        webData().mCurrentCityID = cityID;
        main.findViewById(R.id.unresidency).performClick();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, AppTestSupport.nextStarted(main)).setup();
        search.get().findViewById(R.id.rl_search_land).performClick();
        // Runs the tab's transaction, so the list fragment exists and has sent its request before
        // the controller is returned.
        search.get().getSupportFragmentManager().executePendingTransactions();
        return search;
    }

    @Test
    public void industryListLeftBeforeItsReplyAsksAgainOnReturn() throws Exception {
        // City 14 has no industrial areas, so its reply is empty.
        SearchActivity search = industryListAsking(14).get();   // 测试市 has no industrial areas
        // Switches tabs before the reply arrives.
        search.toMapFragment();                                 // another tab, as its tap does
        search.getSupportFragmentManager().executePendingTransactions();
        awaitReplies();
        // Coming back must ask again. The progress view disappears only when that new reply
        // arrives.
        search.toOtherFragment();
        assertTrue(AppTestSupport.idleUntil(() -> search.findViewById(R.id.industry_progress).getVisibility() == View.GONE));
    }

    @Test
    public void industryListOfACityChosenWhileLoadingListsEachAreaOnce() throws Exception {
        ActivityController<SearchActivity> search = industryListAsking(12);
        // Changes the city while city 12's request is still pending.
        webData().mCurrentCityID = 13;                          // 样本市, before 示例市's areas are back
        // Pausing and resuming lets the list ask again for the new city.
        search.pause().resume();
        awaitReplies();
        AssessIndustryListFragment list = (AssessIndustryListFragment) search.get().getSupportFragmentManager().findFragmentByTag("other");
        // The adapter must hold exactly the areas in the data, which shows that no area was added
        // twice.
        assertEquals(webData().mIndustryInfoList.size(), list.getListAdapter().getCount());
    }
}
