/*
 * Shows the salon chosen on the list screen and submits a sign-up for it. initData reads the
 * title, address and hold time from webData.mDiChanSalonInfo, which the list screen sets on a row
 * tap, so that field must be filled before this screen opens. The sign-up button requires the
 * name, head-count and phone fields to be non-empty, then posts them with the salon id and title.
 * The response callback dismisses the progress dialog, shows the server's message and closes the
 * screen on success.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.BaseResponse;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：地产沙龙报名
 *
 */

public class DiChanShaLongDetailActivity extends Activity implements View.OnClickListener {


    private Unbinder unbinder;
    @BindView(R.id.iv_titlebar_back) ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon) ImageView iv_icon;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_shalong_bm)
    ImageView shangLongBaoMing;
    /**
     * Order matters: initData fills index 0 with the title, 1 with the address and 2 with the hold
     * time.
     */
    @BindViews({R.id.tv_shalong_title, R.id.tv_shalong_position, R.id.tv_shalong_time})
    List<TextView> textViews;
    /**
     * Order matters: onClick sends index 0 as username, 1 as numOfPeople and 2 as phone.
     */
    @BindViews({R.id.ed_name,R.id.et_shalong_number,R.id.et_shalong_phone})
    List<EditText> editTexts;

    private MyApplication myapp;
    private WebDataStructure webData;

    private LoadingIndicatorDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shalong_detail);
        unbinder = ButterKnife.bind(this);
        myapp=MyApplication.getInstance();
        webData=myapp.webInterface.webData;

        dialog =new LoadingIndicatorDialog(this);
        dialog.setMessage(DiChanShaLongDetailActivity.this.getString(R.string.on_committing));
        initToolbar();
        initEvent();
        initData();
    }


    private void initToolbar(){
        tv_titlebar_title.setText(R.string.push_salon);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    private void initData(){
        textViews.get(0).setText(webData.mDiChanSalonInfo.getTitle());
        textViews.get(1).setText(webData.mDiChanSalonInfo.getAddress());
        textViews.get(2).setText(webData.mDiChanSalonInfo.getHoldTime());
    }
    private void initEvent(){
        shangLongBaoMing.setOnClickListener(this);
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
            case R.id.iv_shalong_bm:
                // The first empty field stops the submit with a warning. Only a zero-length string
                // counts as empty, so a field holding just spaces passes this check.
                for (EditText editText:editTexts){
                    if (editText.getText().toString().isEmpty()){
                        TastyToast.makeText(DiChanShaLongDetailActivity.this,"请填写相关信息再提交",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
                        return;
                    }
                }

            // Shown before the request; the callback dismisses it for every error code.
            dialog.show();
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("diChanSalonId",String.valueOf(webData.mDiChanSalonInfo.getId())));
            parameters.add(new BasicNameValuePair("title", webData.mDiChanSalonInfo.getTitle()));
            parameters.add(new BasicNameValuePair("username", editTexts.get(0).getText().toString()));
            parameters.add(new BasicNameValuePair("numOfPeople", editTexts.get(1).getText().toString()));
            parameters.add(new BasicNameValuePair("phone", editTexts.get(2).getText().toString()));

            MyApplication.getInstance().webInterface.AsyncCall(
                    22, parameters, 15 * 1000,
                    new WebInterface.CallbackFunction() {

                        @Override
                        public void onReturn(int errorCode, String responseString) {
                            dialog.dismiss();
                            // Parsed before the error code is checked, so both branches show the
                            // server's own message text.
                            BaseResponse baseResponse= BaseResponseUtility.getBaseResponse(responseString);
                            // 成功
                            if (errorCode == 0) {
                                TastyToast.makeText(DiChanShaLongDetailActivity.this, baseResponse.getResponse(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                                // Only error code 0 closes the screen; any other code keeps the
                                // filled form so the user can retry.
                                finish();
                            } else {
                                TastyToast.makeText(DiChanShaLongDetailActivity.this, baseResponse.getResponse(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }
                        }
                    });
                    // Without this break, control would fall into the back-button case and call
                    // finish right after sending.
                    break;
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }
}
