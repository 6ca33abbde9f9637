/*
 * Tests the registration screen against the StandInServer. One test walks splash, login, the city
 * chooser, the industry dialog, the image and SMS codes and the submit, until login opens
 * MainActivity for the new account. The other feeds bad input in the order the screen checks it
 * and reads each refusal from a toast. Static helpers type into, read and click views by id.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.activity.CityChoiceActivity;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class RegisterActivityTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.useServer();
    }

    @Test
    public void registerInTheChosenCityThenTheNewAccountLogsIn() {
        String phone = "13711110001";
        AppTestSupport.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_register).performClick();
        // The request intent is kept because receiveResult at the end must be given the same one.
        Intent toRegister = AppTestSupport.nextStarted(login);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        register.findViewById(R.id.et_registration_city).performClick();
        Intent toCity = AppTestSupport.nextStarted(register);
        CityChoiceActivity city = Robolectric.buildActivity(CityChoiceActivity.class, toCity).setup().get();
        assertNull(CityChoiceActivityTest.pick(city, (ListView) city.findViewById(R.id.list_city_listview), 5));
        // Robolectric does not deliver the chooser's result by itself, so its code and intent are
        // handed over by hand. Row 5 becomes 样本市 in the field here and city ID 13 after login.
        shadowOf(register).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("样本市", text(register, R.id.et_registration_city));
        register.findViewById(R.id.tv_registration_industry).performClick();
        // Item 1 of the industry dialog is picked, so index 1 of R.array.jobs is the job the new
        // account must carry at the end.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String job = register.getResources().getStringArray(R.array.jobs)[1];

        type(register, R.id.et_registration_phone, phone);
        register.findViewById(R.id.btn_registration_getimgcode).performClick();
        ImageView image = (ImageView) register.findViewById(R.id.btn_registration_getimgcode);
        // idleUntil waits for the picture to arrive. lastImageCode then reads back the code the
        // StandInServer issued for this phone.
        assertTrue(AppTestSupport.idleUntil(() -> image.getDrawable() != null));
        type(register, R.id.et_registration_img_code, StandInServer.lastImageCode(phone));
        Button getCode = (Button) register.findViewById(R.id.btn_registration_getcode);
        getCode.performClick();
        // After the SMS request the button is disabled and shows 60. Idling 61 simulated seconds
        // runs the countdown out and must enable the button again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(getCode.isEnabled());
        assertEquals("60", getCode.getText().toString());
        assertTrue(AppTestSupport.idleUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());

        type(register, R.id.et_registration_code, StandInServer.lastSmsCode(phone));
        type(register, R.id.et_registration_first_pw, "abc123");
        type(register, R.id.et_registration_second_pw, "abc123");
        register.findViewById(R.id.btn_registration_submit).performClick();
        assertTrue(AppTestSupport.idleUntil(register::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Login treats the finished screen's RESULT_OK reply as an account to sign in with, and
        // webData then holds the phone, the city ID and the job.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        Intent main = AppTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
        assertEquals(phone, webData.mUserName);
        assertEquals(13, webData.mCurrentCityID);
        assertEquals(job, webData.mUserJob);
    }

    @Test
    public void theChecksAndTheServersRefusalsStopTheRegistration() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With an empty phone the image-code request stops at once. A number starting 127 then
        // fails the format check, while one starting 137 gets past it.
        click(register, R.id.btn_registration_getimgcode);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_registration_phone, "12711110002");
        click(register, R.id.btn_registration_getimgcode);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_registration_phone, "13711110002");
        click(register, R.id.btn_registration_getcode);
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_registration_img_code, "????");
        click(register, R.id.btn_registration_getcode);
        // "????" is not an issued code, so the refusal comes back from the server, and idleUntil
        // waits for it.
        assertTrue(AppTestSupport.idleUntil(() -> "图形验证码错误，请重新获取".equals(ShadowToast.getTextOfLatestToast())));

        type(register, R.id.et_registration_city, "示例市");
        type(register, R.id.et_registration_code, "000000");
        type(register, R.id.et_registration_first_pw, "abc123");
        // abc123 and abc124 differ, so the submit stops before the SMS check. Once they match, the
        // server refuses the code 000000 and the screen stays open.
        type(register, R.id.et_registration_second_pw, "abc124");
        click(register, R.id.btn_registration_submit);
        assertEquals("密码为空或两次输入不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_registration_second_pw, "abc123");
        click(register, R.id.btn_registration_submit);
        assertTrue(AppTestSupport.idleUntil(() -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.isFinishing());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** Clicks after the app's double-click guard (1 s of real time) has passed. */
    static void click(Activity activity, int id) throws InterruptedException {
        // 1001 is one millisecond over the guard's second. The wait is real time, so idling the
        // Robolectric looper would not count toward it.
        Thread.sleep(1001);
        activity.findViewById(id).performClick();
    }
}
