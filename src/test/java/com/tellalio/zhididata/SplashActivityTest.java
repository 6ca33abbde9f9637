/*
 * Checks that the splash screen fills the city list and hands over to login, and that a launch
 * carrying an opened push's extras passes them through login to MainActivity.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fenberix.realeatateinfomobile.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.useServer();
    }

    @Test
    public void launchLoadsTheCityListAndOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started login, and by then at least three cities
        // must be in webData.
        assertTrue(splash.isFinishing());
        assertTrue(MyApplication.getInstance().webInterface.webData.cityInfos.size() >= 3);
    }

    @Test
    public void aLaunchFromAnOpenedPushHandsThePushOnThroughLogin() {
        // FromReceiver and extras are what MainActivity must receive unchanged. The message extra
        // is set but never checked.
        Intent push = new Intent().putExtra("FromReceiver", true).putExtra("message", "Opened")
                .putExtra("extras", "{\"NotificationType\":2,\"UpdateDocumentType\":\"周刊\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, AppTestSupport.nextStarted(splash)).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        // Login was built from the intent splash started, so the push extras travel with it into
        // MainActivity.
        login.findViewById(R.id.btn_login).performClick();
        Intent main = AppTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("FromReceiver", false));
        assertEquals("{\"NotificationType\":2,\"UpdateDocumentType\":\"周刊\"}", main.getStringExtra("extras"));
    }
}
