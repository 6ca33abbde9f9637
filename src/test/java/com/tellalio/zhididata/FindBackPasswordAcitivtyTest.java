/*
 * Drives the password-recovery screen end to end. One test registers an account directly through
 * web interface calls, then recovers it through the screen's image-code, SMS-code and new-password
 * steps, and logs in with the new password. The other feeds the screen a malformed phone, an
 * unregistered phone and mismatched passwords, and checks that each one stops the reset. Typing
 * and clicking come from RegisterActivityTest's helpers. The image and SMS codes are read back
 * from StandInServer by phone number, so a code request must reach the server before its code can
 * be typed.
 */
package com.tellalio.zhididata;

import static com.tellalio.zhididata.RegisterActivityTest.click;
import static com.tellalio.zhididata.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenberix.realeatateinfomobile.activity.R;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class FindBackPasswordAcitivtyTest {
    @Before
    public void setUp() throws Exception {
        // Called before each test, because both tests read codes that the server issued through
        // StandInServer.
        AppTestSupport.useServer();
    }

    @Test
    public void findBackThePasswordThenTheNewOneLogsIn() {
        String phone = "13722220001";
        // The account is made through the web interface directly, so only the recovery screen's
        // own steps are exercised below.
        registerAccount(phone, "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_findback).performClick();
        // The recovery screen is built from the intent the login screen's find-back button
        // started, so a button that starts nothing fails here.
        FindBackPasswordAcitivty findBack = Robolectric.buildActivity(FindBackPasswordAcitivty.class,
                AppTestSupport.nextStarted(login)).setup().get();

        type(findBack, R.id.et_findback_phone, phone);
        // The image-code button is also the ImageView that shows the code. A drawable appearing on
        // it means the image reply arrived, and only then has StandInServer issued a code for this
        // phone.
        findBack.findViewById(R.id.btn_findback_getimgcode).performClick();
        ImageView image = (ImageView) findBack.findViewById(R.id.btn_findback_getimgcode);
        assertTrue(AppTestSupport.idleUntil(() -> image.getDrawable() != null));
        type(findBack, R.id.et_findback_img_code, StandInServer.lastImageCode(phone));
        Button getCode = (Button) findBack.findViewById(R.id.btn_findback_getcode);
        getCode.performClick();
        // After one pass of the main looper the get-code button already reads 60, while the SMS
        // reply itself arrives later, as the toast wait shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60", getCode.getText().toString());
        assertTrue(AppTestSupport.idleUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
        type(findBack, R.id.et_findback_code, StandInServer.lastSmsCode(phone));
        type(findBack, R.id.et_findback_first_pw, "654321");
        type(findBack, R.id.et_findback_confirm_password, "654321");
        // Success is checked by the success layout becoming visible and the first step's layout
        // going away; the reply is asynchronous, hence the wait.
        findBack.findViewById(R.id.btn_findback_password).performClick();
        View success = findBack.findViewById(R.id.ll_findback_success);
        assertTrue(AppTestSupport.idleUntil(() -> success.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, findBack.findViewById(R.id.ll_find_one).getVisibility());

        // The back-to-home button both starts the next screen and finishes this one. The started
        // intent is reused to build the login screen.
        findBack.findViewById(R.id.btn_backto_home).performClick();
        Intent back = AppTestSupport.nextStarted(findBack);
        assertTrue(findBack.isFinishing());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        ((EditText) again.findViewById(R.id.et_login_account)).setText(phone);
        ((EditText) again.findViewById(R.id.et_login_password)).setText("654321");
        again.findViewById(R.id.btn_login).performClick();
        // Reaching MainActivity with the new password shows the server stored the reset.
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void theChecksAndTheServersRefusalsStopTheReset() throws Exception {
        FindBackPasswordAcitivty findBack = Robolectric.buildActivity(FindBackPasswordAcitivty.class).setup().get();
        // Ten digits fail the local phone check, so the toast is already there without any idling.
        type(findBack, R.id.et_findback_phone, "1372222000");
        click(findBack, R.id.btn_findback_getimgcode);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        // An eleven-digit number with no account passes the local check and gets an image code,
        // but the server refuses the SMS request with its own message.
        String unknown = "13722220002";
        type(findBack, R.id.et_findback_phone, unknown);
        click(findBack, R.id.btn_findback_getimgcode);
        assertTrue(AppTestSupport.idleUntil(() -> StandInServer.lastImageCode(unknown) != null));
        type(findBack, R.id.et_findback_img_code, StandInServer.lastImageCode(unknown));
        click(findBack, R.id.btn_findback_getcode);
        assertTrue(AppTestSupport.idleUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast())));

        // The SMS code here is arbitrary. The confirmation differs by one digit, which is refused
        // locally with no wait.
        type(findBack, R.id.et_findback_code, "000000");
        type(findBack, R.id.et_findback_first_pw, "654321");
        type(findBack, R.id.et_findback_confirm_password, "654320");
        click(findBack, R.id.btn_findback_password);
        assertEquals("密码为空或两次输入不一致", ShadowToast.getTextOfLatestToast());
        // Once the passwords match, the request goes to the server and is refused for the unknown
        // phone. The first step stays visible and the screen stays open.
        type(findBack, R.id.et_findback_confirm_password, "654321");
        click(findBack, R.id.btn_findback_password);
        assertTrue(AppTestSupport.idleUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, findBack.findViewById(R.id.ll_find_one).getVisibility());
        assertFalse(findBack.isFinishing());
    }

    /** Registers an account straight through the server interfaces (45, 2, 1), as the registration screen does. */
    private static void registerAccount(String phone, String password) {
        // Each call needs the one before it: 45 makes the image code for the phone, 2 sends that
        // code to get the SMS code, and 1 sends the SMS code with the password.
        call(45, "phone", phone);
        call(2, "phone", phone, "imgCode", StandInServer.lastImageCode(phone));
        call(1, "phone", phone, "code", StandInServer.lastSmsCode(phone), "city", "示例市", "job", "银行", "password", password);
    }

    /**
     * Arguments must come in name, value pairs. The call then waits for a reply with result code
     * 0.
     */
    private static void call(int code, String... namesAndValues) {
        List<BasicNameValuePair> params = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        // A one-element array lets the lambda write the result; -1 marks that no reply has come
        // yet.
        int[] result = {-1};
        MyApplication.getInstance().webInterface.AsyncCall(code, params, 9000, (r, body) -> result[0] = r);
        // The wait's result is asserted, so a nonzero result code or a reply that never comes
        // fails the test.
        assertTrue(AppTestSupport.idleUntil(() -> result[0] == 0));
    }
}
