package com.tellalio.zhididata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.InstrumentedActivity;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.bean.BaseResponse;
import com.tellalio.zhididata.bean.UserInfoEntity;
import com.tellalio.zhididata.db.dao.UserInfoDao;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Login screen. The user logs in with account (phone) and password through interface 0; on
 * success the reply's session, user and city data go into webData, the user is saved, and
 * MainActivity opens with "FromLogin". A saved user with a password logs in by itself, unless the
 * screen was opened by the logout of PersonActivity (extra "LogOut"), which ends the old session.
 * From here the user can also register (and is then logged in at once) or reset the password.
 */
public class LoginActivity extends InstrumentedActivity implements View.OnClickListener {
    private String kTag = "LoginActivity";

    /** Extra of PersonActivity's logout. */
    public static final String EXTRA_LOG_OUT = "LogOut";
    /** Request code of the registration: its account is logged in at once. */
    private static final int REQUEST_REGISTER = MyApplication.REUSLT_AUTO_LOGIN;
    /** Name of the SharedPreferences that remember which documents were read. */
    private static final String PREFS_REPORTS_HISTORY = "ReportsHistory";
    private static final int LOGIN_TIMEOUT = 9000;

    private MyApplication myapp;
    private WebDataStructure webData;
    private LoadingIndicatorDialog progressdlg;

    private EditText et_account;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;

        et_account = (EditText) findViewById(R.id.et_login_account);
        et_password = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_login_register).setOnClickListener(this);
        findViewById(R.id.btn_login_findback).setOnClickListener(this);

        progressdlg = new LoadingIndicatorDialog(this);
        progressdlg.setMessage(getString(R.string.ui_login_waiting));

        // Document lists mark what was read in these preferences; they must exist before any
        // list loads.
        webData.mReportsHistory = getSharedPreferences(PREFS_REPORTS_HISTORY, Context.MODE_PRIVATE);
        // SplashActivity normally loads the saved user; opened any other way it is loaded here.
        if (webData.userInfoEntity == null) {
            webData.userInfoEntity = new UserInfoDao(this).query();
        }
        // Starts the push service (JPush set-up and the app's own push receiver).
        startService(new Intent(this, CoreService.class));

        boolean bLogOut = getIntent().getBooleanExtra(EXTRA_LOG_OUT, false);
        if (bLogOut) {
            logOut();
        }

        UserInfoEntity user = webData.userInfoEntity;
        et_account.setText(user.getUserName());
        et_password.setText(user.getPassWord());
        if (!bLogOut && !TextUtils.isEmpty(user.getUserName()) && !TextUtils.isEmpty(user.getPassWord())) {
            login();
        }
    }

    /**
     * Ends the old session: closes the screens of the old session (MainActivity), drops the token
     * and forgets the saved password, so the next start does not log in by itself.
     */
    private void logOut() {
        myapp.deleteAllActivity();
        webData.mCurrentToken = "";
        webData.mUserName = "";
        webData.userInfoEntity.setPassWord("");
        webData.saveUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_login_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.btn_login_findback:
                startActivity(new Intent(this, FindBackPasswordAcitivty.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity put the new account and password on webData.userInfoEntity.
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            et_account.setText(webData.userInfoEntity.getUserName());
            et_password.setText(webData.userInfoEntity.getPassWord());
            login();
        }
    }

    private void login() {
        final String account = et_account.getText().toString().trim();
        final String password = et_password.getText().toString();
        if (TextUtils.isEmpty(account)) {
            TastyToast.makeText(this, getString(R.string.ui_login_need_account), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            TastyToast.makeText(this, getString(R.string.ui_login_need_password), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        MyApplication.hideSoftInputWindow(this);
        progressdlg.show();

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userName", account));
        params.add(new BasicNameValuePair("password", password));
        myapp.webInterface.AsyncCall(0, params, LOGIN_TIMEOUT, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int result, String response) {
                progressdlg.dismiss();
                // The user has left the screen meanwhile.
                if (isFinishing()) {
                    return;
                }
                if (result == 0) {
                    onLoginSuccess(account, password, response);
                } else {
                    onLoginFail(result, response);
                }
            }
        });
    }

    private void onLoginSuccess(String account, String password, String response) {
        MyApplication.MyLog(kTag, "Login success, response: " + response, MyApplication.logWebSuccess);
        // Sets token, user type and job, the default city and its information.
        webData.parseWebInterfaceResponse(0, response, this);
        webData.mUserName = account;
        webData.mCurrentVersion = getVersionName();

        UserInfoEntity user = webData.userInfoEntity;
        user.setUserName(account);
        user.setPassWord(password);
        user.setCurrentCity(webData.mCurrentCityID);
        webData.saveUserInfo();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("FromLogin", true);
        // A push that opened the app is handed on to MainActivity.
        Intent startIntent = getIntent();
        if (startIntent.getBooleanExtra("FromReceiver", false)) {
            intent.putExtra("FromReceiver", true);
            intent.putExtra(MainActivity.KEY_EXTRAS, startIntent.getStringExtra(MainActivity.KEY_EXTRAS));
            intent.putExtra(MainActivity.KEY_MESSAGE, startIntent.getStringExtra(MainActivity.KEY_MESSAGE));
        }
        // A new task: no screen of an earlier session (or an earlier login screen) stays below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the server's message; without one, the general message of the result code.
     */
    private void onLoginFail(int result, String response) {
        MyApplication.MyLog(kTag, "Login failed, result: " + result + ", response: " + response, MyApplication.logFailure);
        String message = null;
        BaseResponse baseResponse = BaseResponseUtility.getBaseResponse(response);
        if (baseResponse != null) {
            message = baseResponse.getResponse();
        }
        if (TextUtils.isEmpty(message)) {
            int index = (result > 0 && result < webData.errMsg.length) ? result : 1;
            message = getString(webData.errMsg[index], getString(R.string.ui_login_interface));
        }
        TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    /**
     * @return the app's own version name, "" if it cannot be read
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(kTag, "No package info: " + e.getMessage());
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressdlg.dismiss();
    }
}
