/*
 * Tests the city picker, reached from the home tab and from registration. It covers the sectioned
 * list, the letter index, search, which cities may be picked and the screen a pick opens. setUp
 * loads the city list through the splash screen and keeps the app's shared web data, so tests can
 * read the stored city id. openFromHome, pick, rows and touchLetter drive the picker the way a
 * user would; pick and rows are package-visible and pick is also used by CheckUpdateTest.
 */
package com.tellalio.zhididata;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.activity.CityChoiceActivity;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CityChoiceActivityTest {
    /**
     * The app's shared web data, read after a pick to see which city id was stored.
     */
    private WebDataStructure webData;

    @Before
    public void setUp() throws Exception {
        // The server must be in use before the splash screen asks it for cities.
        AppTestSupport.useServer();
        // The city list is loaded at launch.
        AppTestSupport.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        webData = MyApplication.getInstance().webInterface.webData;
    }

    @Test
    public void choosingACityFromTheHomeTabOpensTheHomeTabOfThatCity() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        CityChoiceActivity city = openFromHome(main);
        // Opening the picker from home finishes the main screen; a successful pick starts a new
        // MainActivity.
        assertTrue(main.isFinishing());
        ListView list = (ListView) city.findViewById(R.id.list_city_listview);
        // Rows alternate between a section letter and a city name; the seeded data has one city
        // under each letter.
        assertEquals(asList("C", "测试市", "S", "示例市", "Y", "样本市"), rows(list));

        // Touching letter 2 of the 3 shown lands on Y, whose header is row 4 in the list above.
        touchLetter(city, 2, 3);
        assertEquals(4, list.getSelectedItemPosition());

        // Row 1 is a city that is not open: the picker shows a toast and stays open.
        list.performItemClick(null, 1, 1);
        assertEquals("该城市暂未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(city.isFinishing());

        ((EditText) city.findViewById(R.id.edit_city_search)).setText("yang");
        // Typing pinyin narrows the list to the matching section and its city.
        assertEquals(asList("Y", "样本市"), rows(list));
        // With one letter left in the index, touching it selects row 0.
        touchLetter(city, 0, 1);
        assertEquals(0, list.getSelectedItemPosition());

        // Row 1 is now the one remaining city; picking it stores its id, 13.
        Intent next = pick(city, list, 1);
        assertEquals(13, webData.mCurrentCityID);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView cityName = (TextView) home.findViewById(R.id.tv_current_city);
        // The home tab's city name is filled in asynchronously, so the test waits for it.
        assertTrue(AppTestSupport.idleUntil(() -> "样本市".equals(cityName.getText().toString())));
    }

    @Test
    public void aTestUserMayChooseADisabledCity() throws Exception {
        // Logs in with a second account and picks row 1, the city refused to the first account
        // above. This time MainActivity starts and id 14 is stored.
        CityChoiceActivity city = openFromHome(AppTestSupport.logIn("13900000000", "123456"));
        Intent next = pick(city, (ListView) city.findViewById(R.id.list_city_listview), 1);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(14, webData.mCurrentCityID);
    }

    @Test
    public void aPickerLeftByBackInRegistrationDoesNotStopALaterPickFromHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                AppTestSupport.nextStarted(login)).setup().get();
        register.findViewById(R.id.et_registration_city).performClick();
        Intent toCity = AppTestSupport.nextStarted(register);
        CityChoiceActivity picker = Robolectric.buildActivity(CityChoiceActivity.class, toCity).setup().get();
        picker.findViewById(R.id.iv_titlebar_back).performClick();
        assertTrue(picker.isFinishing());
        // The cancelled result is handed to the registration screen through its shadow, as the
        // system would do after the picker finished.
        shadowOf(register).receiveResult(toCity, Activity.RESULT_CANCELED, null);
        register.findViewById(R.id.iv_titlebar_back).performClick();

        // The later pick from home must still start MainActivity, so the earlier visit from
        // registration left nothing that changes where a pick goes.
        CityChoiceActivity city = openFromHome(AppTestSupport.logIn("13800000000", "123456"));
        Intent next = pick(city, (ListView) city.findViewById(R.id.list_city_listview), 5);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static CityChoiceActivity openFromHome(MainActivity main) {
        // Taps the current city on the home tab and builds the picker from the intent this starts.
        main.findViewById(R.id.tv_current_city).performClick();
        Intent next = AppTestSupport.nextStarted(main);
        return Robolectric.buildActivity(CityChoiceActivity.class, next).setup().get();
    }

    /** Taps the row, lets the picker's 400 ms delay pass and returns what it started (null if nothing). */
    static Intent pick(CityChoiceActivity city, ListView list, int row) {
        // No row view is passed; the row number serves as both position and id.
        list.performItemClick(null, row, row);
        // Idling exactly the 400 ms runs the picker's delayed step, after which it must have
        // finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(city.isFinishing());
        return shadowOf(city).getNextStartedActivity();
    }

    /** The texts of the rows: a section's letter or a city's name. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Every row view holds both a section header and a city line; the header's visibility
            // tells which text to read.
            boolean section = row.findViewById(R.id.ll_assess_result_session).getVisibility() == View.VISIBLE;
            TextView text = (TextView) row.findViewById(section ? R.id.tv_assess_result_region : R.id.tv_assess_result_name);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /** Touches the letter index at the given letter of the count it shows. */
    private static void touchLetter(CityChoiceActivity city, int letter, int count) {
        View index = city.findViewById(R.id.my_letterview);
        // Aims at the middle of the letter's slot: for letter 2 of 3 on a view 300 pixels high, y
        // is 300 × 2.5 / 3 = 250.
        float y = index.getHeight() * (letter + 0.5f) / count;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap; x is 1, just inside the view's
        // left edge.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
        // Idling the main looper lets whatever the touch posted take effect before the caller
        // checks the selection.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
