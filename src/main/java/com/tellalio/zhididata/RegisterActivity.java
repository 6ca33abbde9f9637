/*
 * Runs the sign-up screen: the user picks a city in a separate picker activity and an industry
 * from a string array, enters a phone number, fetches an image code and then a verification code,
 * and types a password twice. Each button goes through a NoDoubleClickListener to one do* method.
 * That method checks the fields in a fixed order, shows a toast for the first problem and returns,
 * or else posts name-value pairs through the shared WebInterface.AsyncCall and handles the reply
 * in a callback. A Handler ticks the code button's countdown once a second. After a successful
 * submit, the entered credentials go into the shared WebDataStructure and RESULT_OK goes back to
 * the caller.
 */
package com.tellalio.zhididata;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.InstrumentedActivity;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.bean.BaseResponse;
import com.tellalio.zhididata.listeners.NoDoubleClickListener;
import com.tellalio.zhididata.ui.activity.CityChoiceActivity;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.CommonUtils;
import com.tellalio.zhididata.utility.ImageUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.NiceSpinner;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends InstrumentedActivity implements View.OnClickListener {
    /**
     * Log tag passed to MyApplication.MyLog together with the web-interface log flag.
     */
    private String kTag = "RegisterActivity";

    private MyApplication myapp;
    /**
     * Shared state object taken from the application's WebInterface. This screen writes isRegister
     * and userInfoEntity into it, so any code holding the same instance sees those values.
     */
    private WebDataStructure webData;
    private LoadingIndicatorDialog progressdlg;
    private Unbinder unbinder;

    //获取验证码按钮的倒计时（秒）
    private static final int MSG_GET_CODE = 0x00;
    /**
     * Seconds left on the code button. The handler shows the value and then decrements it, so one
     * run displays 60 down to 1 and then resets the counter to 60 once it reaches 0.
     */
    private int mCodeTime = 60;

    @BindView(R.id.tv_titlebar_title)       TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)        ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)        ImageView iv_icon;

    @BindView(R.id.et_registration_city)            EditText cityChoice;
    @BindView(R.id.tv_registration_industry)        NiceSpinner industryChoice;
    @BindView(R.id.et_registration_phone)           EditText et_phone;
    @BindView(R.id.et_registration_img_code)        EditText et_img_code;
    @BindView(R.id.btn_registration_getimgcode)     ImageView btn_img_code;
    @BindView(R.id.et_registration_code)            EditText et_code;
    @BindView(R.id.btn_registration_getcode)        Button btn_code;
    @BindView(R.id.btn_registration_submit)         Button btn_submit;

    @BindView(R.id.et_registration_first_pw)        EditText et_first_password;
    @BindView(R.id.et_registration_second_pw)       EditText et_second_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Fills every @BindView field through RegisterActivity_ViewBinding. It must follow
        // setContentView so the views exist, and the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        myapp = (MyApplication) getApplication();
        webData = myapp.webInterface.webData;
        progressdlg = new LoadingIndicatorDialog(this);

        tv_titlebar_title.setText(R.string.titlebar_register);

        iv_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick() {
                finish();
            }
        });

        // INVISIBLE rather than GONE hides the title bar icon but keeps its space in the layout.
        iv_icon.setVisibility(View.INVISIBLE);

        btn_img_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick() {
                doGetImageCode();
            }
        });

        btn_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick() {
                doGetCode();
            }
        });

        btn_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick() {
                doSubmit();
            }
        });

        String[] values = getResources().getStringArray(R.array.jobs);
        // The spinner's choices come from the jobs string array, and its displayed text is what
        // doSubmit sends as job.
        industryChoice.setDataList(null,Arrays.asList(values));

        // Taps on the city field reach this activity's onClick, which opens the city picker.
        cityChoice.setOnClickListener(this);

        progressdlg.setMessage(getString(R.string.submit_waiting));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Drops any pending countdown tick. unbind has just set btn_code to null, so a tick
        // delivered after this point would fail on it.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_registration_city:
                Intent citychoice = new Intent(this, CityChoiceActivity.class);
                // The flag stays set in the shared webData while the picker is open, and
                // onActivityResult clears it for request code 0.
                webData.isRegister = true;
                startActivityForResult(citychoice,0);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // A cancelled pick leaves the field unchanged. On RESULT_OK the name arrives under
                // the "CityName" extra. The picker is closed either way: the flag set for it ends.
                webData.isRegister = false;
                if(resultCode == Activity.RESULT_OK){
                    cityChoice.setText(data.getStringExtra("CityName"));
                }
                break;
        }
    }


    /**
     * Checks the fields in this order and stops at the first failure with a warning toast: city,
     * industry, phone present, phone format per CommonUtils.isMobileNO, code, first password,
     * confirmation, and the two passwords equal. A request goes out only when every check passes;
     * for example, passwords "abc" and "abd" fail the last check and nothing is sent.
     */
    public void doSubmit(){
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String city = cityChoice.getText().toString();
        String job = industryChoice.getText();
        String first_password = et_first_password.getText().toString();
        String second_password = et_second_password.getText().toString();

        if(TextUtils.isEmpty(city)){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_need_userinfo_city),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }
        else if(TextUtils.isEmpty(job)){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_need_userinfo_industry),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }
        else if(TextUtils.isEmpty(phone)){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_need_userinfo_phone),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }
        else if (!CommonUtils.isMobileNO(phone)) {
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_incorrect_userinfo_phone),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }
        else if(TextUtils.isEmpty(code)){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_need_userinfo_code),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }
        else if(TextUtils.isEmpty(first_password)){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_incorrect_userinfo_pwd),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }
        else if(TextUtils.isEmpty(second_password)){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_need_userinfo_pwd_confirm),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }
        else if(!first_password.equals(second_password)) {
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_incorrect_userinfo_pwd),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }else{
            // Only the first password is sent; the equality check above makes it identical to the
            // confirmation.
            List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
            nvps.add(new BasicNameValuePair("phone",phone));
            nvps.add(new BasicNameValuePair("code",code));
            nvps.add(new BasicNameValuePair("city",city));
            nvps.add(new BasicNameValuePair("job",job));
            nvps.add(new BasicNameValuePair("password",first_password));

            // The log line carries only the phone and the city.
            MyApplication.MyLog(kTag, "RegisterInterface, phone: " + phone + ", city: " + city, MyApplication.logWebInterface);
            // The loading dialog stays up until the callback dismisses it, whatever the result.
            progressdlg.show();
            myapp.webInterface.AsyncCall(1, nvps, 9000, new WebInterface.CallbackFunction() {
                @Override
                public void onReturn(int result, String response) {
                    progressdlg.dismiss();
                    // A result of 0 counts as success. For any other value, the body is parsed as
                    // a BaseResponse and its text is shown as an error toast.
                    if (result == 0)
                        onSubmitSuccess(response);
                    else {
                        BaseResponse baseResponse = BaseResponseUtility.getBaseResponse(response);
                        TastyToast.makeText(RegisterActivity.this,baseResponse.getResponse(),TastyToast.LENGTH_SHORT,
                                TastyToast.ERROR);
                    }
                }
            });
        }
    }



    /**
     * Validates the phone the same way doSubmit does, then requests an image code for that phone.
     * The callback ignores the numeric result and leaves success or failure to the parsed response
     * in onGetImageCodeSuccess.
     */
    public void doGetImageCode(){
        if (TextUtils.isEmpty(et_phone.getText())) {
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_need_userinfo_phone),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        } else if (!CommonUtils.isMobileNO(et_phone.getText().toString())){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_incorrect_userinfo_phone),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }else{
            String phone = et_phone.getText().toString();

            List list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("phone", phone));

            MyApplication.MyLog(kTag, "GetImageCodeInterface, phone: " + phone, MyApplication.logWebInterface);
            myapp.webInterface.AsyncCall(45, list, 9000, new WebInterface.CallbackFunction() {
                @Override
                public void onReturn(int result, String responseData) {
                    onGetImageCodeSuccess(responseData);
                }
            });
        }
    }


    /**
     * Checks the image code before the phone, so with both fields empty the image-code prompt is
     * shown. Once the checks pass, the phone and the typed image code go out together, and
     * onGetCodeSuccess reports the reply whatever the numeric result.
     */
    public void doGetCode(){
        if(TextUtils.isEmpty(et_img_code.getText())){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_need_userinfo_imgcode),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;

        }else if(TextUtils.isEmpty(et_phone.getText())){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_need_userinfo_phone),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;

        }else if(!CommonUtils.isMobileNO(et_phone.getText().toString())){
            TastyToast.makeText(RegisterActivity.this,
                    getString(R.string.prompt_incorrect_userinfo_phone),TastyToast.LENGTH_SHORT,
                    TastyToast.WARNING);
            return;
        }else{
            // The countdown starts before the request is sent and runs whatever the reply.
            mHandler.sendEmptyMessage(MSG_GET_CODE);

            String phone = et_phone.getText().toString();
            String imgCode = et_img_code.getText().toString();

            List list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("phone", phone));
            list.add(new BasicNameValuePair("imgCode", imgCode));

            MyApplication.MyLog(kTag, "ValidationCodeInterface, phone: " + phone, MyApplication.logWebInterface);
            myapp.webInterface.AsyncCall(2, list, 9000, new WebInterface.CallbackFunction() {
                @Override
                public void onReturn(int result, String responseData) {
                    onGetCodeSuccess(responseData);
                }
            });
        }

    }

    //每秒刷新一次获取验证码按钮的倒计时
    private Handler mHandler = new Handler(){
        // Each MSG_GET_CODE either shows the remaining seconds on the disabled button and
        // schedules the next tick 1000 ms later, or, once mCodeTime is 0 or less, re-enables the
        // button with its normal background, empties its text and resets the counter. The
        // no-argument Handler runs this on the looper of the thread that built the activity.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_GET_CODE) {
                if (mCodeTime <= 0) {
                    btn_code.setEnabled(true);
                    btn_code.setBackground(getResources().getDrawable(R.drawable.register_getcode));
                    btn_code.setText("");
                    mCodeTime = 60;
                    // Clears anything still queued so nothing keeps ticking after the reset.
                    mHandler.removeCallbacksAndMessages(null);
                } else {
                    btn_code.setEnabled(false);
                    SpannableString spannableString = new SpannableString(mCodeTime +"");

                    btn_code.setBackground(getResources().getDrawable(R.drawable.phone_getcode_waiting));
                    btn_code.setText(spannableString);
                    // Decrementing after display means the first tick shows 60 and the last
                    // visible one shows 1, before the next tick finds 0.
                    mCodeTime--;
                    mHandler.sendEmptyMessageDelayed(MSG_GET_CODE, 1000);
                }
            }
        }
    };


    /**
     * Copies the phone as user name, the confirmed password and the chosen job into
     * webData.userInfoEntity. It then returns RESULT_OK, with an intent naming LoginActivity, to
     * the activity that started this one; it does not start LoginActivity itself.
     */
    private void onSubmitSuccess(String response){
        Intent successintent = new Intent(this,LoginActivity.class);
        webData.userInfoEntity.setUserName(et_phone.getText().toString());
        webData.userInfoEntity.setPassWord(et_second_password.getText().toString());
        webData.userInfoEntity.setJob(industryChoice.getText());
        setResult(Activity.RESULT_OK,successintent);
        finish();
    }

    /**
     * The toast style follows the parsed result field: exactly "success" gives a success toast and
     * anything else an error toast. Both show the server's response text.
     */
    private void onGetCodeSuccess(String response){
        BaseResponse baseResponse = BaseResponseUtility.getBaseResponse(response);
        if(baseResponse.getResult().equals("success")){
            TastyToast.makeText(RegisterActivity.this,
                    baseResponse.getResponse(),TastyToast.LENGTH_SHORT,
                    TastyToast.SUCCESS);
        }else{
            TastyToast.makeText(RegisterActivity.this,
                    baseResponse.getResponse(),TastyToast.LENGTH_SHORT,
                    TastyToast.ERROR);
        }
    }

    /**
     * On "success", the response text is treated as Base64 image data, decoded to a bitmap and
     * scaled to the ImageView's current width and height before display. Otherwise the text is
     * shown as an error toast.
     */
    private void onGetImageCodeSuccess(String response){
        BaseResponse baseResponse = BaseResponseUtility.getBaseResponse(response);
        if(baseResponse.getResult().equals("success")){
            Bitmap bitmap = ImageUtility.Base64ToBitmap(baseResponse.getResponse());
            btn_img_code.setImageBitmap(ImageUtility.BitmapScale(bitmap,btn_img_code.getWidth(),btn_img_code.getHeight()));

        }else{
            TastyToast.makeText(RegisterActivity.this,
                    baseResponse.getResponse(),TastyToast.LENGTH_SHORT,
                    TastyToast.ERROR);
        }
    }
}
