/*
 * Shows one professional's details and sends a visitor's message to that professional. onCreate
 * binds the views, reads the ProfessionalInfo passed under "zhuanyerenshi", and fills the screen
 * in initView, which also wires the call and send buttons and the keyboard listener. onClick
 * handles back, calling the stored phone number, and sending. To send, the three inputs are
 * checked in order and then posted as request 38 with city, account, spinner choice and
 * professional name while a loading dialog shows. The reply either clears the form or leaves it
 * with the server's message, and stateChange hides the header while the keyboard is up.
 */
package com.tellalio.zhididata.ui.zaixianzixun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.ProfessionalInfo;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.CallUtility;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhuanYeRenShiXiangQingActivity extends Activity implements View.OnClickListener, LinearLayoutView.KeyBordStateListener {

    private MyApplication myapp;
    private ProfessionalInfo professionalInfo;
    private WebDataStructure webData;
    private LoadingIndicatorDialog dialog;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindViews({R.id.tv_gjs_name, R.id.tv_gjs_zw, R.id.tv_gjs_email, R.id.tv_zhuanyerenshi_detail_zhengshu, R.id.tv_zhuanyerenshi_detail_jianjie})
    List<TextView> textViews;
    @BindView(R.id.ll_zhuanyerenshi_detail_email)
    LinearLayout ll_email;
    @BindView(R.id.ns_sex)
    NiceSpinner niceSpinner;
    @BindView(R.id.iv_gjs_photo)
    ImageView gjs_photo;
    @BindView(R.id.iv_gjs_call)
    ImageView call;
    @BindView(R.id.iv_send_msg)
    ImageView sendMsg;
    @BindViews({R.id.et_name, R.id.et_phone, R.id.et_message})
    List<EditText> editTexts;
    @BindView(R.id.resizeLayout)
    LinearLayoutView resizeLayout;
    @BindView(R.id.ll_header)
    LinearLayout ll_hearder;
    private Unbinder unbinder;
    /**
     * Parameter names for the three editTexts in bound order; index i of this array pairs with
     * index i of editTexts.
     */
    private String[] fields = new String[]{"MingCheng", "LianXiFangShi", "Feedback"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanyerenshi_detail);
        // Binding must come before initToolbar and initView, which both use the bound view fields.
        unbinder = ButterKnife.bind(this);

        initToolbar();
        Intent intent = getIntent();
        // initView dereferences this at once, so starting this activity without the extra fails.
        professionalInfo = (ProfessionalInfo) intent.getSerializableExtra("zhuanyerenshi");

        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;

        initView(professionalInfo);
    }

    private void initView(ProfessionalInfo professionalInfo) {
        // Indices follow the @BindViews order, so reordering ids there changes which field lands
        // in which view.
        textViews.get(0).setText(professionalInfo.mingCheng);
        textViews.get(1).setText(professionalInfo.zhiWu);

        // An empty email hides the whole email row rather than showing a blank value.
        if (professionalInfo.email.isEmpty()) {
            ll_email.setVisibility(View.GONE);
        } else {
            textViews.get(2).setText(professionalInfo.email);
        }
        textViews.get(3).setText(professionalInfo.zhengShu);
        // The last text view scrolls within itself, so a long jianJie can be read without the view
        // growing.
        textViews.get(4).setMovementMethod(ScrollingMovementMethod.getInstance());
        textViews.get(4).setText(professionalInfo.jianJie);

        if (!TextUtils.isEmpty(professionalInfo.zhaoPian)) {

            // The placeholder is shown for an empty URI or a failed load, and the image is cached
            // both in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.gjs_photo)
                    .showImageOnFail(R.drawable.gjs_photo).cacheInMemory(true)
                    .cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage("http://" + professionalInfo.zhaoPian, gjs_photo, options);
        } else {
            gjs_photo.setImageResource(R.drawable.gjs_photo);
        }
        call.setOnClickListener(this);

        // The spinner gets two fixed choices, and its shown text is later sent as xingBie.
        niceSpinner.setDataList(null, Arrays.asList("先生", "女士"));
        sendMsg.setOnClickListener(this);

        // Created once here and reused for every send.
        dialog = new LoadingIndicatorDialog(this);

        // Lets resizeLayout report keyboard show and hide events to stateChange.
        resizeLayout.setKeyBordStateListener(this);
    }

    private void initToolbar() {
        tv_titlebar_title.setText(R.string.tab_professional);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.iv_gjs_call:
                new CallUtility(this).onCall(professionalInfo.dianHua);
                break;
            case R.id.iv_send_msg:
                List<NameValuePair> mNvPair = new ArrayList<>();
                Animation shakeAnimation = AnimationUtils.loadAnimation(ZhuanYeRenShiXiangQingActivity.this, R.anim.shake);
                String originalText;
                // Checks stop at the first problem: an empty field shakes and warns, and index 1
                // must also pass isMobileNO. Any early return discards the partly filled list and
                // sends nothing. Example: name filled, phone empty, so the phone field shakes, a
                // warning toast appears and no request is made.
                for (int i = 0; i < editTexts.size(); i++) {
                    originalText = editTexts.get(i).getText().toString();
                    if (originalText.isEmpty()) {
                        editTexts.get(i).startAnimation(shakeAnimation);
                        TastyToast.makeText(ZhuanYeRenShiXiangQingActivity.this, "请输入所有信息再提交！", Toast.LENGTH_SHORT, TastyToast.WARNING);
                        return;
                    } else if (i == 1 && !CommonUtils.isMobileNO(originalText)) {
                        TastyToast.makeText(ZhuanYeRenShiXiangQingActivity.this, getString(R.string.prompt_incorrect_userinfo_phone),
                                Toast.LENGTH_SHORT, TastyToast.WARNING);
                        return;
                    }
                    // Reached only for fields that passed, so after the loop the list holds name,
                    // phone and message under fields[0..2].
                    mNvPair.add(new BasicNameValuePair(fields[i], originalText));
                }
                // The message is set before show() so the dialog opens with it.
                dialog.setMessage(getString(R.string.submit_waiting));
                mNvPair.add(new BasicNameValuePair("cityId",
                        String.valueOf(webData.mCurrentCityID)));
                // Requires webData.userInfoEntity to be set; its user name is sent as the account.
                mNvPair.add(new BasicNameValuePair("account", webData.userInfoEntity.getUserName()));
                mNvPair.add(new BasicNameValuePair("type", "专业人士留言"));
                //先生女士
                mNvPair.add(new BasicNameValuePair("xingBie", niceSpinner.getText()));

                //专业人士姓名
                mNvPair.add(new BasicNameValuePair("guJiaShi", professionalInfo.mingCheng));
                //启动Loading并执行咨询请求
                dialog.show();
                myapp.webInterface.AsyncCall(38, mNvPair,
                        15000,
                        new WebInterface.CallbackFunction() {
                            @Override
                            public void onReturn(int errCode, String responseString) {
                                // The user has left the screen meanwhile.
                                if (isFinishing()) {
                                    return;
                                }
                                dialog.dismiss();
                                // A refused message stays in the form.
                                if (errCode != 0) {
                                    // On failure the server's message from the body is shown, and
                                    // the inputs keep their text so the user can resend.
                                    TastyToast.makeText(ZhuanYeRenShiXiangQingActivity.this, BaseResponseUtility.getBaseResponse(responseString).getResponse(), Toast.LENGTH_SHORT, TastyToast.ERROR);
                                    return;
                                }
                                onInfoSuccess(responseString);
                            }
                        });
                break;
        }
    }

    private void onInfoSuccess(String responseString) {
        // Shows the server's message from the reply body and empties all three inputs, while the
        // spinner choice is kept.
        TastyToast.makeText(ZhuanYeRenShiXiangQingActivity.this, BaseResponseUtility.getBaseResponse(responseString).getResponse(), Toast.LENGTH_SHORT, TastyToast.SUCCESS);
        for (EditText editText : editTexts) {
            editText.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public void stateChange(int state) {

        // The header is hidden while the keyboard is visible and shown again when it hides; any
        // other state is ignored.
        switch (state) {
            //键盘隐藏
            case LinearLayoutView.KEYBOARD_HIDE:
                ll_hearder.setVisibility(View.VISIBLE);
                break;
            //键盘显示
            case LinearLayoutView.KEYBOARD_SHOW:
                ll_hearder.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


}
