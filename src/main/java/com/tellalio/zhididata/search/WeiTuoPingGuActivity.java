/*
 * Shows a form for requesting an appraisal of a residence and submits it to the web interface. The
 * form is prefilled from the shared web data held by the application object. onCreate binds the
 * views, creates the loading dialog and then fills the form. If no appraisers are cached yet, it
 * first fetches them with call code 25 and fills the appraiser spinner when the reply arrives.
 * Tapping the submit image checks the editable fields, gathers every field into name/value pairs
 * and sends them with call code 32, closing the screen on success. Keyboard show and hide events
 * scroll the form.
 */
package com.tellalio.zhididata.search;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.AssessResidenceParam;
import com.tellalio.zhididata.bean.BaseResponse;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.CommonUtils;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.LinearLayoutView;
import com.tellalio.zhididata.view.NiceSpinner;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Handles its own clicks and the keyboard state reported by the root LinearLayoutView; initToolbar
 * and initData register both listeners.
 */
public class WeiTuoPingGuActivity extends Activity implements View.OnClickListener, LinearLayoutView.KeyBordStateListener {

    private Unbinder unbinder;

    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_titlebar_back)
    View iv_back;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.assess_weituo)
    ImageView assess_weituo;
    /**
     * Index order matters here: initData fills textViews.get(n) from assessResidenceParam, and
     * submit sends it under fields[n], so this list and that array must stay aligned.
     */
    @BindViews({R.id.tv_detail_baseinfo_name, R.id.tv_assess_property_type, R.id.tv_assess_building_area,
            R.id.tv_assess_loft_area, R.id.tv_assess_price, R.id.tv_assess_total_price})
    List<TextView> textViews;
    @BindViews({R.id.ns_assess_sex, R.id.ns_gjs})
    List<NiceSpinner> niceSpinners;
    /**
     * These are aligned by index with editFields. Index 0 (address) and index 5, the last
     * (remark), may be left empty, and index 2 is checked as a mobile number.
     */
    @BindViews({R.id.et_detail_baseinfo_address, R.id.et_assess_name, R.id.et_assess_phone, R.id.et_assess_total_floors,
            R.id.et_assess_current_tao, R.id.et_assess_remark})
    List<EditText> editTexts;
    @BindView(R.id.resizeLayout)
    LinearLayoutView resizeLayout;
    @BindView(R.id.sv_detail_info)
    ScrollView sv_detail_info;
    @BindViews({R.id.ll_loudong, R.id.ll_taofang})
    List<LinearLayout> linearLayouts;
    private LoadingIndicatorDialog dialog;
    private AssessResidenceParam assessResidenceParam;
    private WebDataStructure webData;
    private MyApplication myapp;

    /**
     * sex fills spinner 0; gjs is the single-entry list put into spinner 1 when the appraiser
     * search fails.
     */
    String[] sex = new String[]{"先生", "女士"};
    String[] gjs = new String[]{"暂无估价师信息"};
    private String[] fields = {"XiaoQuMingCheng","WuYeLeiXing","BiaoZhunMianJi","GeLouMianJi","PingGuDanJia","PingGuZongJia"};
    private String[] editFields = {"XiaoQuDiZhi","WeiTuoRen","LianXiFangShi","LouDongHao","TaoFangHao","BeiZhu"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_assess);
        // Views must be bound before the init methods read them. initView must also run before
        // initData, because initData may show the dialog.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initToolbar();
    }

    private void initToolbar() {
        tv_titlebar_title.setText(R.string.wtr_title);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        dialog = new LoadingIndicatorDialog(this);
    }

    private void initData() {
        myapp = (MyApplication) getApplication();
        webData = myapp.webInterface.webData;
        assessResidenceParam = webData.assessResidenceParam;

        // An empty list means no appraisers are cached yet in the shared webData. Otherwise the
        // cached names are reused and no request is made.
        if (webData.mProfessionalName.size() == 0) {
            dialog.setMessage(getString(R.string.message_search_waiting));
            dialog.show();
            onSearchGuJiaShi();
        } else {
            niceSpinners.get(1).setDataList(null, webData.mProfessionalName);
        }
        textViews.get(0).setText(assessResidenceParam.baseInfoName);
        textViews.get(1).setText(assessResidenceParam.propertyType);
        textViews.get(2).setText(assessResidenceParam.buildingArea);
        textViews.get(3).setText(assessResidenceParam.loftArea);

        //楼栋和套房可能为空，为空时显示默认提示
        if(assessResidenceParam.louDong.isEmpty()){
            // The placeholder is real text in the field, so it passes the empty check on submit
            // and is sent as the building number unless the user edits it.
            editTexts.get(3).setText(getResources().getString(R.string.assess_unknown_building_number));
        } else {
            editTexts.get(3).setText(assessResidenceParam.louDong);
        }
        if(assessResidenceParam.danYuan.isEmpty()){
            // The same applies here: the placeholder is submitted as the room value if left
            // untouched.
            editTexts.get(4).setText(getResources().getString(R.string.assess_unknown_taofang));
        }else {
            editTexts.get(4).setText(assessResidenceParam.danYuan);
        }

        textViews.get(4).setText(assessResidenceParam.pingGuDanJia);
        textViews.get(5).setText(assessResidenceParam.pingGuZongJia);

        //性别
        niceSpinners.get(0).setDataList(null, Arrays.asList(sex));
        String address = webData.mAssessDetail.getAddress();
        editTexts.get(0).setText(address);
        // Puts the cursor after the prefilled address.
        editTexts.get(0).setSelection(address.length());

        assess_weituo.setOnClickListener(this);
        // From here on, stateChange receives keyboard show and hide events.
        resizeLayout.setKeyBordStateListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.assess_weituo:
                //提交请求
                List<BasicNameValuePair> params = new ArrayList<>();
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // Walks the edit fields in order and stops at the first problem, so at most one
                // warning shows. For example, if the name (index 1) is empty, that field shakes, a
                // toast shows and nothing is sent.
                for (int i = 0; i < editTexts.size(); i++) {
                    String s = editTexts.get(i).getText().toString();
                    // Address (index 0) and remark (last index) may be empty; any other empty
                    // field blocks submission.
                    if (s.isEmpty() && i != 0 && i != editTexts.size() - 1) {
                        editTexts.get(i).startAnimation(shake);
                        TastyToast.makeText(this, "请输入所有信息再提交！", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                        return;
                    }
                    // This is reached only with non-empty text, since an empty phone field already
                    // returned above.
                    if (i == 2) {
                        if (!CommonUtils.isMobileNO(s)) {
                            TastyToast.makeText(this, getString(R.string.prompt_incorrect_userinfo_phone), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                            return;
                        }
                    }
                    params.add(new BasicNameValuePair(editFields[i],s));
                }
                // The read-only values are sent as displayed, without checks.
                for (int i = 0; i < textViews.size(); i++) {
                    String s = textViews.get(i).getText().toString();
                    params.add(new BasicNameValuePair(fields[i],s));
                }

                dialog.setMessage(getString(R.string.submit_waiting));

                // Gender, appraiser, city and the logged-in user's name complete the request.
                params.add(new BasicNameValuePair("XingBie", niceSpinners.get(0).getText()));
                params.add(new BasicNameValuePair("GuJiaShi", niceSpinners.get(1).getText()));
                params.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
                params.add(new BasicNameValuePair("Creator",webData.userInfoEntity.getUserName()));

                dialog.show();
                // Call code 32 submits the request. The dialog stays up until this callback
                // dismisses it, and the reply text is shown in either branch.
                myapp.webInterface.AsyncCall(32,
                        params, 15000,new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int status, String info) {
                        dialog.dismiss();
                        BaseResponse baseResponse = BaseResponseUtility.getBaseResponse(info);
                        if (status == 0) {
                            // On success the server's message is shown and the screen closes.
                            onInfoSuccess(baseResponse.getResponse());
                        } else {
                            TastyToast.makeText(WeiTuoPingGuActivity.this, baseResponse.getResponse(),
                                    TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        }
                    }
                });
                break;
        }
    }

    private void onInfoSuccess(String response) {
        TastyToast.makeText(this, response, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
        finish();
    }

    private void onSearchGuJiaShi() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityID",String.valueOf(webData.mCurrentCityID)));
        // Call code 25 asks for the appraiser list of the current city. While the screen is up, the
        // dialog shown in initData is dismissed on either outcome.
        myapp.webInterface.AsyncCall(25,
                params, 15000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int status, String info) {
                // The user has left the screen meanwhile.
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                if (status == 0) {
                    onInfoSearchSuccess(info);
                } else {
                    onInfoSearchFail(status, info);
                }
            }
        });
    }

    private void onInfoSearchSuccess(String info) {
        // Parses the reply under the same call code 25 into webData. The spinner below is then
        // filled from webData.mProfessionalName rather than from info directly.
        webData.parseWebInterfaceResponse(25, info, this);

        // new Handler() uses the calling thread's Looper. The spinner update therefore runs 400 ms
        // later on the thread that delivered this callback, which must have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user has left the screen meanwhile.
                if (isFinishing()) {
                    return;
                }
                niceSpinners.get(1).setDataList(null,webData.mProfessionalName);
            }
        },400);

    }


    /**
     * Leaves spinner 1 holding the single gjs entry, so it still has something to show; status and
     * info are not used.
     */
    private void onInfoSearchFail(int status, String info) {
        TastyToast.makeText(this, getString(R.string.no_gujiashi), Toast.LENGTH_LONG, TastyToast.ERROR);
        niceSpinners.get(1).setDataList(null, Arrays.asList(gjs));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets every bound view field back to null, so code running after this cannot use them.
        unbinder.unbind();
    }

    @Override
    public void stateChange(int state) {
        // KEYBOARD_HIDE returns the form to the top. KEYBOARD_SHOW scrolls down by the viewport
        // height, which ScrollView clamps to the end of the content.
        switch (state) {
            case LinearLayoutView.KEYBOARD_HIDE:
                sv_detail_info.smoothScrollTo(0, 0);
                break;
            case LinearLayoutView.KEYBOARD_SHOW:
                sv_detail_info.smoothScrollTo(0, sv_detail_info.getHeight());
                break;
        }
    }
}
