/*
 * Shows the logged-in user's name and job, with links to change the password, change the job and
 * log out. The name is set once in onCreate from webData.userInfoEntity. The job is read from
 * webData.mUserJob on every resume, so it is refreshed when the change-job screen returns. Logging
 * out opens LoginActivity with a "LogOut" flag, overwrites the shared login message and user type,
 * and finishes this activity.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.LoginActivity;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.utility.WebDataStructure;

import java.util.List;

public class PersonActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.btn_exit)
    ImageView btnExit;
    @BindView(R.id.iv_person_changepassword)
    ImageView changePassword;
    @BindView(R.id.iv_person_changejob)
    ImageView changeJob;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_changejob)
    LinearLayout ll_changejob;
    /**
     * Index 0 is the username view and index 1 is the job view, in the order the ids are listed.
     */
    @BindViews({R.id.tv_person_username,R.id.tv_person_job})
    List<TextView> userInfoes;
    private MyApplication myapp;
    private WebDataStructure webData;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initView();

    }


    private void initView(){
        userInfoes.get(0).setText(webData.userInfoEntity.getUserName());
        btnExit.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        changeJob.setOnClickListener(this);
        // The icons and their surrounding rows share this listener, and onClick maps each pair to
        // the same action.
        ll_changejob.setOnClickListener(this);
        llPassword.setOnClickListener(this);
    }
    private void initToolbar(){
        tv_titlebar_title.setText(R.string.more_user_info);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the job here, not in onCreate, picks up a change made in ChangeJobActivity when
        // this activity resumes.
        userInfoes.get(1).setText(webData.mUserJob);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.iv_person_changepassword:
            case R.id.ll_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.iv_person_changejob:
            case R.id.ll_changejob:
                // A negative request code makes startActivityForResult behave like startActivity,
                // with no onActivityResult callback; the new job is shown through onResume
                // instead.
                startActivityForResult(new Intent(this, ChangeJobActivity.class),-1);
                break;
            case R.id.btn_exit:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("LogOut",true);
                startActivity(intent);
                // The shared webData outlives this activity, so the login state is overwritten
                // there for the login screen and any later readers.
                webData.mLoginMessage = "Null Login Message";
                webData.mUserType = "";
                finish();
                break;
            default:
                break;
        }
    }

}
