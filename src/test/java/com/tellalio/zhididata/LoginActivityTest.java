/*
 * Exercises LoginActivity and the session it sets up. A good login fills the shared
 * WebDataStructure, saves the account through UserInfoDao and opens MainActivity on its home
 * fragment. A wrong password only shows the server's message. Logging out from PersonActivity
 * leads to a login screen that keeps the account name but no password or token. A request carries
 * the token and the device ID under separate headers. setUp calls AppTestSupport.useServer before
 * each test, and the header test points WebInterface.serverAddress at its own HttpServer.
 */
package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.fenberix.realeatateinfomobile.activity.R;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.tellalio.zhididata.bean.UserInfoEntity;
import com.tellalio.zhididata.db.dao.UserInfoDao;
import com.tellalio.zhididata.ui.gengduo.PersonActivity;
import com.tellalio.zhididata.utility.Installation;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Collections;


@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.useServer();
    }

    @Test
    public void logInOpensTheHomeTabOfTheAccountsCity() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
        assertEquals("13800000000", webData.mUserName);
        assertEquals("1.0", webData.mCurrentVersion);
        assertNotNull(webData.mReportsHistory);
        assertNotNull(webData.mCityInfo);
        // The city ID 12 that the server gives this account must appear both in webData and in the
        // saved user row.
        assertEquals(12, webData.mCurrentCityID);
        UserInfoEntity saved = new UserInfoDao(main).query();
        assertEquals("13800000000", saved.getUserName());
        assertEquals("123456", saved.getPassWord());
        assertEquals(12, saved.getCurrentCity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realcontent) instanceof HomeFragment);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("654321");
        // A refused login starts no activity and does not finish the screen.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logOutFromPersonOpensALoginScreenWithNothingOfTheSessionLeft() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        // What a tap on the More tab does (Robolectric's TabHost keeps no tab views to tap).
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(MainActivity.TAB_MORE);
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) main.findViewById(R.id.lv_more_main)).performItemClick(null, 5, 5);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, AppTestSupport.nextStarted(main)).setup().get();
        // The exit button finishes PersonActivity and starts the login screen.
        person.findViewById(R.id.btn_exit).performClick();
        Intent next = AppTestSupport.nextStarted(person);
        assertTrue(person.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // MainActivity's finishing is checked only after the login screen has been created from
        // that intent.
        assertTrue(main.isFinishing());
        // The account name survives the logout, but the password is blank both in the field and in
        // the saved row, and the token is empty.
        assertEquals("13800000000", ((EditText) login.findViewById(R.id.et_login_account)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        assertEquals("", new UserInfoDao(login).query().getPassWord());
        assertEquals("", MyApplication.getInstance().webInterface.webData.mCurrentToken);
    }

    @Test
    public void aRequestSendsTheTokenAndTheDeviceIdEachUnderItsOwnHeader() throws Exception {
        AppTestSupport.logIn("13800000000", "123456");
        // A one-element array lets the server's handler thread hand back the headers.
        Headers[] sent = new Headers[1];
        // a server that records the headers of the request it gets
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sent[0] = exchange.getRequestHeaders();
            // Answers 200 with no body, which -1 selects, so the call completes.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            WebInterface.serverAddress = "http://127.0.0.1:" + server.getAddress().getPort();
            // Null parameters and an empty callback, since only the request's headers are checked.
            MyApplication.getInstance().webInterface.AsyncCall(5, null, 5000, (code, body) -> { });
            assertTrue(AppTestSupport.idleUntil(() -> sent[0] != null));
        } finally {
            server.stop(0);
        }
        // The token header must occur exactly once and hold the current token. The device ID
        // header must equal what Installation reports.
        assertEquals(Collections.singletonList(MyApplication.getInstance().webInterface.webData.mCurrentToken),
                sent[0].get("RequestVerificationToken"));
        assertEquals(Installation.getDeviceID(MyApplication.getInstance()), sent[0].getFirst("DeviceID"));
    }
}
