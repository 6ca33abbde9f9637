/*
 * Shows a start image while the city list is fetched and loads the saved user into the shared
 * webData. When the fetch reports back through a Handler, it opens LoginActivity and finishes
 * itself, so going back does not return to this screen.
 */
package com.tellalio.zhididata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.db.dao.CityInfoDao;
import com.tellalio.zhididata.db.dao.DocumentDao;
import com.tellalio.zhididata.db.dao.UserInfoDao;
import com.tellalio.zhididata.utility.CommonMethodUtility;
import com.tellalio.zhididata.utility.WebDataStructure;

import java.io.File;

/**
 * Splash screen: loads the city list, then opens the login screen.
 */
public class SplashActivity extends Activity {

    public final static String LOGIN = "LOGIN";

    private MyApplication myapp;
    private WebDataStructure webData;
    private UserInfoDao userInfoDao;
    private CityInfoDao cityInfoDao;
    private DocumentDao documentDao;
    private File imgFile;

    private boolean isGetCityInfo = false;

    private ImageView iv_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        iv_start = (ImageView)findViewById(R.id.iv_start);
        iv_start.setImageResource(R.drawable.start);

        //getCity info
        getCityInfo();
        userInfoDao = new UserInfoDao(this);
        cityInfoDao = new CityInfoDao(this);
        documentDao = new DocumentDao(this);

        // The user stored in the local database becomes webData.userInfoEntity for all code that
        // shares webData.
        webData.userInfoEntity = userInfoDao.query();
    }

    private void startActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // A push that opened the app (FromReceiver, extras, message) goes on to the login screen.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userInfoDao = null;
    }

    private void getCityInfo() {
        // Any message reaching this callback opens login, whatever its what value. Returning false
        // also lets the Handler's own handleMessage run, which is empty in the base class.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                startActivity();
                return false;
            }
        });

        new CommonMethodUtility(this).GetCityList(handler, false);
    }
}
