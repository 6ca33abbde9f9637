/*
 * Collects a feedback type, feedback text and an optional phone number, and posts them to the
 * server. The spinner is filled from array_type, and ticking the agree box shows the phone row and
 * makes a phone number required. onSubmit checks the content, then the type, then the phone if
 * needed, before it shows the progress dialog and sends the request. The callback returns early if
 * the screen is finishing. Otherwise it dismisses the dialog, shows the server's message and
 * clears the inputs when the result says success.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.BaseResponse;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.NiceSpinner;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：意见反馈界面
 *
 */

public class FeedBackActivity extends Activity implements View.OnClickListener{

    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon) ImageView iv_icon;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.feedback_agree) CheckBox feedBackAgree;
    @BindView(R.id.feedback_btn)ImageView feedback_btn;
    @BindView(R.id.feedback_type)
    NiceSpinner niceSpinner;
    @BindView(R.id.feedback_phone)EditText feedbackPhone;
    @BindView(R.id.feedback_content)EditText feedbackContent;
    @BindView(R.id.feedback_phone_linear)LinearLayout phoneLinear;

    private Unbinder unbinder;
    private MyApplication myapp;
    private WebDataStructure webData;
    /**
     * Choices shown in the type spinner; the chosen text is sent as the "type" parameter.
     */
    private String[] array_type={"信息不全","数据不准确","其它"};

    private LoadingIndicatorDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        unbinder = ButterKnife.bind(this);
        myapp=(MyApplication)getApplication();
        webData=myapp.webInterface.webData;
        initToolbar();
        initView();
        feedback_btn.setOnClickListener(this);
    }

    private void initView() {
        niceSpinner.setDataList(null,new ArrayList<String>(Arrays.asList(array_type)));
        dialog =new LoadingIndicatorDialog(this);
        // The dialog gets an inflated layout whose message view holds the submit text, instead of
        // a plain message string.
        View view = LayoutInflater.from(this).inflate(R.layout.progress_avld, null);
        TextView tv1 = (TextView) view.findViewById(R.id.message);
        tv1.setText(FeedBackActivity.this.getString(R.string.submit_waiting));
        dialog.setView(view);
    }


    private void initToolbar(){
        tv_titlebar_title.setText(R.string.more_feedback);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.feedback_btn:
                onSubmit();
                break;
            case R.id.iv_titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Wired by ButterKnife to the agree box. It only toggles the phone row; onSubmit decides from
     * isChecked whether the phone is required and sent.
     */
    @OnCheckedChanged({R.id.feedback_agree})
    public void onAgreeClick(CompoundButton button,boolean ischecked){
        if (ischecked){
            phoneLinear.setVisibility(View.VISIBLE);
        }else {
            phoneLinear.setVisibility(View.GONE);
        }
    }

    private void onSubmit(){

        String feedback_type=niceSpinner.getText();
        String feedback_content=feedbackContent.getText().toString();
        Boolean needReturnVisit=feedBackAgree.isChecked();

        // Content is checked before type, so a user who left both blank sees the content warning
        // first.
        if(feedback_content.isEmpty()){
            TastyToast.makeText(FeedBackActivity.this,"请输入反馈意见再提交！",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
            return;
        }

        // Catches both a null and an empty spinner text, which occur when no type has been picked.
        if (TextUtils.isEmpty(feedback_type)){
            TastyToast.makeText(FeedBackActivity.this,"请选择反馈类型",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
            return;
        }

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("cityId", String.valueOf(webData.mCurrentCityID)));
        // A null or empty user name is sent as "anonymous".
        parameters.add(new BasicNameValuePair(
                "account",
                TextUtils.isEmpty(webData.mUserName) ? "anonymous"
                        : webData.mUserName));
        parameters.add(new BasicNameValuePair("type", feedback_type));
        parameters.add(new BasicNameValuePair("feedback", feedback_content));
        // Sent as "true" or "false" from the boxed Boolean.
        parameters.add(new BasicNameValuePair("AgreeReturnVisit", String.valueOf(needReturnVisit)));
        // Checked after the parameters are built but before dialog.show, so returning here sends
        // nothing and leaves no dialog open.
        if (needReturnVisit){
            String phone=feedbackPhone.getText().toString();
            if (TextUtils.isEmpty(phone)){
                TastyToast.makeText(this,getString(R.string.prompt_need_userinfo_phone),TastyToast.LENGTH_SHORT,TastyToast.WARNING);
                return;
            }else {
               parameters.add(new BasicNameValuePair("Phone", phone));
            }
        }

        dialog.show();
        // Request code 21 with a timeout of 3 * 3 * 1000 = 9000 ms.
        myapp.webInterface.AsyncCall(
                21, parameters, 3 * 3 * 1000,
                new WebInterface.CallbackFunction() {

                    @Override
                    public void onReturn(int errorCode, String responseString) {
                        // The user has left the screen meanwhile.
                        if (isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                        BaseResponse baseResponse= BaseResponseUtility.getBaseResponse(responseString);
                        // Success is decided from the parsed result text compared
                        // case-insensitively, so "Success" and "SUCCESS" both match; errorCode is
                        // not consulted.
                        if (baseResponse.getResult().toLowerCase().equals("success")){
                            // Clears the content and phone fields but leaves the chosen type and
                            // the agree box as they were.
                            feedbackContent.setText("");
                            feedbackPhone.setText("");
                            TastyToast.makeText(FeedBackActivity.this, baseResponse.getResponse(), Toast.LENGTH_LONG, TastyToast.SUCCESS);
                        }else {
                            TastyToast.makeText(FeedBackActivity.this, baseResponse.getResponse(), Toast.LENGTH_LONG, TastyToast.ERROR);
                        }
                    }
                });
    }
}
