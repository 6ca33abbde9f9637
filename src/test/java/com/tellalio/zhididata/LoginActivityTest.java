package com.tellalio.zhididata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    @Test
    public void logInOpensTheHomeTabOfTheAccountsCity() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
        assertEquals("13800000000", webData.mUserName);
        assertEquals("1.0", webData.mCurrentVersion);
        assertNotNull(webData.mReportsHistory);
        assertNotNull(webData.mCityInfo);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realcontent) instanceof HomeFragment);
    }
}
