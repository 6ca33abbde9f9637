/*
 * Shows the contact details and introduction held in the application's shared web data. onCreate
 * sets the layout, binds the views, then fills the toolbar and the data, which use the bound
 * fields. initData reads webData.mCityInfo into cityInfo and fills up to two phone numbers, the
 * email, the address and the intro text. Tapping a phone number dials it through CallUtility, and
 * tapping the email opens a mail chooser.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.CityInfoEntity;
import com.tellalio.zhididata.utility.CallUtility;
import com.tellalio.zhididata.utility.WebDataStructure;

public class IntroduceActivity extends Activity implements View.OnClickListener{
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_introduce)
    TextView introduce;
    @BindView(R.id.tv_introduce_dianhua1)
    TextView dianHua;
    @BindView(R.id.tv_introduce_dianhua2)
    TextView dianHua2;
    @BindView(R.id.tv_introduce_email)
    TextView email;
    @BindView(R.id.tv_introduce_location)
    TextView location;
    /**
     * Set in initData and read again in onClick, so a later email tap uses the same entity that
     * was shown.
     */
    private CityInfoEntity cityInfo;

    private MyApplication myapp;
    private WebDataStructure webData;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        myapp = (MyApplication) getApplication();
        webData = myapp.webInterface.webData;

        // Binding must follow setContentView, because the views are looked up in the window's
        // content; initToolbar and initData then use the bound fields.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    private void initData(){
        // cityInfo is dereferenced with no null check, so webData.mCityInfo must be set before
        // this activity starts.
        cityInfo = webData.mCityInfo;

        // With a list of one number, only dianHua is filled and dianHua2 keeps its layout text;
        // with a null or empty list, neither is touched.
        if(cityInfo.getPhoneList()!=null
                &&cityInfo.getPhoneList().size()>0){
            dianHua.setText(cityInfo.getPhoneList().get(0));
            if(cityInfo.getPhoneList().size()>1){
                dianHua2.setText(cityInfo.getPhoneList().get(1));
            }
        }

        email.setText(cityInfo.email);
        location.setText(cityInfo.address);
        // Starts empty, so a null introduction shows as blank text instead of passing null to
        // setText.
        String jianJie = "";

        if(cityInfo.jianJie!=null){
            // The server sends line breaks as the four characters backslash, r, backslash, n;
            // they become a real line break. Real line breaks pass through unchanged.
            jianJie = cityInfo.jianJie.replace("\\r\\n","\n");
        }
        introduce.setText(jianJie);

        dianHua.setOnClickListener(this);
        dianHua2.setOnClickListener(this);
        email.setOnClickListener(this);
    }

    private void initToolbar(){
        tv_titlebar_title.setText(R.string.more_introduction);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the bound view fields.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.tv_introduce_dianhua1:
            case R.id.tv_introduce_dianhua2:
                // The number dialed is whatever text the tapped view shows; it is not read again
                // from cityInfo.
                TextView tv = (TextView)view;
                new CallUtility(this).onCall(tv.getText().toString());
                break;
            case R.id.tv_introduce_email:
                onEmail(cityInfo.email);
                break;
            default:
                break;
        }
    }

    private void onEmail(String address) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle that scheme; the address is
        // appended as it stands.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        startActivity(Intent.createChooser(intent,"Send Email"));
    }
}
