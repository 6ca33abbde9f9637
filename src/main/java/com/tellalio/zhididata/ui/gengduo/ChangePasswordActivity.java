/*
 * Lets the signed-in user change their password. Three text fields (new, confirm, old) are read on
 * submit, checked locally in a fixed order, and only if all checks pass sent with the user name
 * through the shared web interface behind a loading dialog. Success shows a toast and closes the
 * screen; failure shows the server's message. Nothing in the shared web data is updated here.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordActivity extends Activity implements View.OnClickListener {

    /**
     * List order follows the ids here: index 0 is the new password, 1 the confirmation, 2 the old
     * password; doSubmit reads them by these indices, so reordering the ids changes which field is
     * which.
     */
    @BindViews({R.id.et_findback_first_pw, R.id.et_findback_confirm_password, R.id.et_findback_old_pw})
    List<EditText> editTexts;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.btn_findback_password)
    Button btn_findback_password;
    private MyApplication myapp;
    private WebDataStructure webData;
    private LoadingIndicatorDialog dialog;
    private String kTag = "ChangePasswordActivity";
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        myapp = (MyApplication) getApplication();
        webData = myapp.webInterface.webData;
        // Must follow setContentView so the annotated views exist when bound.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initView();
    }

    /**
     * 初始化Toolbar(顶部标题栏)
     *
     */
    private void initToolbar() {
        tv_titlebar_title.setText(R.string.modify_password);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);

    }

    void initView() {
        dialog = new LoadingIndicatorDialog(this);
        dialog.setMessage(getString(R.string.submit_waiting));
        // Reassigns the button ButterKnife already bound; both look up the same id, so the
        // listener lands on the same view.
        btn_findback_password = (Button) findViewById(R.id.btn_findback_password);
        btn_findback_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findback_password://提交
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

        String passwordFirst = editTexts.get(0).getText().toString();
        String confirmPassword = editTexts.get(1).getText().toString();
        String oldPassword = editTexts.get(2).getText().toString();

        // Checks run old, new, confirm, then match, and stop at the first failure with a warning
        // toast. The empty-new and mismatch cases share one message, e.g. new "abc" with confirm
        // "abd" shows the same text as an empty new field.
        if (TextUtils.isEmpty(oldPassword)) {
            TastyToast.makeText(this, getString(R.string.findback_old_pw), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        if (TextUtils.isEmpty(passwordFirst)) {
            TastyToast.makeText(this, getString(R.string.prompt_incorrect_userinfo_pwd), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            TastyToast.makeText(this, getString(R.string.prompt_need_userinfo_pwd_confirm), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            return;

        }
        if (!passwordFirst.equals(confirmPassword)) {
            TastyToast.makeText(this, getString(R.string.prompt_incorrect_userinfo_pwd), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        // The dialog is shown only after validation passes, so the early returns never leave it
        // open.
        dialog.show();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("oldPassword", oldPassword));
        params.add(new BasicNameValuePair("userName", webData.userInfoEntity.getUserName()));
        params.add(new BasicNameValuePair("password", passwordFirst));
        // Request 39 with a 5000 timeout; the dialog is dismissed before branching, and code 0 is
        // the only success path.
        myapp.webInterface.AsyncCall(39, params, 5000, new WebInterface.CallbackFunction() {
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
        TastyToast.makeText(this, "密码已修改，下次登录请用新密码！", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
        finish();
    }

    private void onFail(String result) {
        // Shows the message parsed from the server result, so the wording of failures comes from
        // the response.
        TastyToast.makeText(this, BaseResponseUtility.getBaseResponse(result).getResponse(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }
}
