/*
 * Lets the signed-in user change their industry: the spinner is filled from the jobs string array
 * and preset to the stored value, and the submit button sends the choice with the user name
 * through the shared web interface. A loading dialog covers the request; on success the new value
 * is written back into the shared web data and the screen closes, otherwise the server's response
 * message is shown.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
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

public class ChangeJobActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.btn_findback_job)
    Button btn_findback_job;
    @BindView(R.id.tv_registration_industry)
    NiceSpinner industryChoice;
    private MyApplication myapp;
    private WebDataStructure webData;
    private LoadingIndicatorDialog dialog;
    private String job;
    private String kTag = "ChangeJobActivity";
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_job);
        myapp = (MyApplication) getApplication();
        webData = myapp.webInterface.webData;
        // Must follow setContentView, since binding looks the annotated views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initView();
        // The spinner's options come from the jobs array in resource order; a stored job is shown
        // only when it is non-empty.
        String[] jobs = getResources().getStringArray(R.array.jobs);
        industryChoice.setDataList(null, Arrays.asList(jobs));
        if (!TextUtils.isEmpty(webData.mUserJob)) {
            industryChoice.setText(webData.mUserJob);
        }
    }

    /**
     * 初始化Toolbar(顶部标题栏)
     *
     */
    private void initToolbar() {
        tv_titlebar_title.setText(R.string.modify_job);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);

    }

    /**
     * Creates the dialog that doSubmit shows, so it must run before any click can reach the submit
     * button.
     */
    void initView() {
        dialog = new LoadingIndicatorDialog(this);
        dialog.setMessage(getString(R.string.submit_waiting));
        btn_findback_job.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findback_job://提交
                doSubmit();
                break;
            case R.id.iv_titlebar_back://返回上一级
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    private void doSubmit() {

        // Whatever text the spinner shows is sent as is; it is kept in job so onSubmitSuccess
        // stores exactly the submitted value.
        job = industryChoice.getText();
        dialog.show();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("job", job));
        params.add(new BasicNameValuePair("userName", webData.userInfoEntity.getUserName()));
        // Request 43 with a 5000 timeout; the callback dismisses the dialog before branching on
        // code, where 0 is the only success path.
        myapp.webInterface.AsyncCall(43, params, 5000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int code, String result) {
                dialog.dismiss();
                if (code == 0) {
                    onSubmitSuccess(result);
                } else {
                    onFail(result);
                }
            }
        });
    }

    private void onSubmitSuccess(String result) {
        TastyToast.makeText(this, "所属行业已修改！", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
        // Updating mUserJob keeps the shared state in step, so reopening this screen presets the
        // spinner to the new value.
        webData.mUserJob = job;
        finish();
    }

    private void onFail(String result) {
        // The failure text comes from the parsed server result rather than a fixed string.
        TastyToast.makeText(this, BaseResponseUtility.getBaseResponse(result).getResponse(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }
}
