/*
 * Runs a quick price assessment for one property. The user searches for a property by name, picks
 * a result, chooses a property type, fills in three values and submits. Tapping the name field
 * opens a search fragment whose callbacks return here: OnSearchClick runs a keyword search and
 * feeds the results to the fragment, and OnItemClick loads the picked property's details into the
 * shared webData. initPirce then fills in the name, the property number, the price list and the
 * type spinner. assess checks the inputs against that state, sends the request and shows the
 * answer in a dialog, with a loading dialog open while each call is in flight.
 */
package com.tellalio.zhididata.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.adapter.PriceAdapter;
import com.tellalio.zhididata.bean.AssessIndustryResult;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.utility.IntentHelper;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.NiceSpinner;
import com.tellalio.zhididata.view.searchbox.custom.IOnSearchClickListener;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**快速询价
 */

public class QuickAssess extends AppCompatActivity implements IOnSearchClickListener {

    @BindView(R.id.et_wuyemingcheng)
    TextView et_wuyemingcheng;
    @BindView(R.id.et_assess_type)
    NiceSpinner assess_type;
    /**
     * The order et_lh, et_mj, et_th matters: it lines up with fields by index, and assess reads
     * index 2 as the unit number taoHao.
     */
    @BindViews({R.id.et_lh, R.id.et_mj, R.id.et_th})
    List<EditText> editTexts;
    @BindView(R.id.lv_detail_info_price_list)
    ListView priceListView;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.ll_assess_price)
    LinearLayout ll_assess_price;

    private com.tellalio.zhididata.view.searchbox.SearchFragment searchFragment;
    private WebDataStructure webData;
    private LoadingIndicatorDialog dialog;
    private MyApplication myapp;
    /**
     * These are parameter names matched by index to editTexts. Index 0 is never used because
     * assess only adds entries for i > 0, so the et_lh text is checked for emptiness but is not
     * sent.
     */
    private String[] fields = {"","MianJi","Unit"};
    /**
     * Set by initPirce from the loaded details and sent with every assessment. It stays null until
     * a search result has been picked.
     */
    private String wuYeBianHao;
    /**
     * Property types kept out of the spinner by initPirce. Their prices still appear in the price
     * list.
     */
    private List<String> unAssess = new ArrayList<String>(){{add("独栋");add("联排");add("双拼");add("叠加");}};
    /**
     * A single list shared with the spinner: onCreate hands it over empty, and initPirce clears
     * it, refills it and refreshes the spinner.
     */
    List<String> wylx = new ArrayList<>();

    @OnClick(R.id.et_wuyemingcheng)
    void showSearchDialog(){
        searchFragment.show(getSupportFragmentManager(), "SearchFragment");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_assess);
        ButterKnife.bind(this);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        searchFragment = com.tellalio.zhididata.view.searchbox.SearchFragment.newInstance();
        searchFragment.setOnSearchClickListener(this);
        initToolbar();
        dialog = new LoadingIndicatorDialog(this);
        dialog.setMessage(getString(R.string.submit_waiting));
        // The spinner starts with the still-empty type list and is only filled after a property is
        // picked.
        assess_type.setDataList(null,wylx);
    }

    private void initToolbar(){
        tv_titlebar_title.setText(R.string.titlebar_quick_asscess);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.iv_titlebar_back)
    void back(){
        finish();
    }

    @OnClick(R.id.iv_assess)
    void assess(){
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        List<NameValuePair> params = new ArrayList<>();
        // The request is refused with a shake and a warning while the spinner text equals the
        // fixed no-data string, so a type must be available before submitting.
        if(assess_type.getText().equals("没有数据")){
            assess_type.startAnimation(shake);
            TastyToast.makeText(this,"请查询物业名称，选择物业类型再提交！",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
            return;
        }else{
            params.add(new BasicNameValuePair("WuYeLeiXing",assess_type.getText()));
            params.add(new BasicNameValuePair("WuYeBianHao",wuYeBianHao));
        }
        // Every field must be non-empty, and the first empty one shakes and aborts. Values at i =
        // 1 and 2 are added under fields[i].
        for(int i=0;i<editTexts.size();i++){
            String text = editTexts.get(i).getText().toString();
            if(text.isEmpty()){
                editTexts.get(i).startAnimation(shake);
                TastyToast.makeText(this,"请输入所有信息再提交！",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
                return;
            }else{
                if(i>0)
                    params.add(new BasicNameValuePair(fields[i],text));
            }
        }
        String taoHao = editTexts.get(2).getText().toString();
        // The unit number must have 3 or 4 characters so the floor can be split off below.
        if(taoHao.length()<3||taoHao.length()>4){
            editTexts.get(2).startAnimation(shake);
            TastyToast.makeText(this,"请输入正确的套号再提交！",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
            return;
        }
        String assessType = assess_type.getText();
        // 套号前一位（3位）或前两位（4位）为楼层
        int value;
        // For example, "803" gives floor 8 and "1205" gives floor 12.
        if(taoHao.length()==3){
            value = Integer.parseInt(taoHao.substring(0,1));
        }else{
            value = Integer.parseInt(taoHao.substring(0,2));
        }
        // The floor cap depends on the type text: one containing 住宅（小高层） allows at most 13, one
        // containing 多层 at most 6, and any other type has no cap. For example, "1405" under the
        // first type is rejected because 14 > 13.
        if(assessType.contains("住宅（小高层）")){
            if(value>13){
                editTexts.get(2).startAnimation(shake);
                TastyToast.makeText(this,"小高层最高楼层为13，请输入正确的套号再提交！",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
                return;
            }
        }else if(assessType.contains("多层")){
            if(value>6){
                editTexts.get(2).startAnimation(shake);
                TastyToast.makeText(this,"多层最高楼层为6，请输入正确的套号再提交！",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
                return;
            }
        }
        // The loading dialog opens and the request is sent only after every check passes. The
        // callback dismisses the dialog before branching on errorCode, where 0 means success.
        dialog.show();
        MyApplication.getInstance().webInterface.AsyncCall(44, params, 5000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int errorCode, String response) {
                dialog.dismiss();
                if(errorCode == 0){
                    onGetAssessResultSuccess(response);
                }else{
                    onGetAssessResultFail(errorCode,response);
                }
            }
        });
    }


    /**
     * Search fragment callback for a keyword. It searches in the current city using the first
     * usage value.
     */
    @Override
    public void OnSearchClick(String keyword) {
        dialog.show();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        params.add(new BasicNameValuePair("keyWord", keyword));
        params.add(new BasicNameValuePair("wuYeYongTu", WebDataStructure.usage[0]));
        myapp.webInterface.AsyncCall(14, params, 15000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int errorCode, String response) {
                dialog.dismiss();
                // Error 6 opens the login screen, and since 6 is not 0 the failure handling below
                // also runs.
                if(errorCode==6){
                    IntentHelper.readyGoLoginActivity(QuickAssess.this);
                }
                if (errorCode == 0) {
                    onInfoSearchSuccess(response);
                } else {
                    onInfoSearchFail(errorCode, response);
                }
            }
        });
    }

    /**
     * Search fragment callback for a chosen result. It loads that property's details, parses them
     * into webData and only then calls initPirce, which reads them.
     */
    @Override
    public void OnItemClick(final SearchInfoEntity item) {
        dialog.show();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("wuYeYongTu", WebDataStructure.usage[0]));
        params.add(new BasicNameValuePair("wuYeBianHao", String.valueOf(item.getWuYeBianHao())));
        params.add(new BasicNameValuePair("userType",webData.mUserType));
        MyApplication.getInstance().webInterface.AsyncCall(6, params, 5000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int errorCode, String response) {
                dialog.dismiss();
                if (errorCode == 0) {
                    webData.parseWebInterfaceResponse(6, response, QuickAssess.this);
                    initPirce();
                } else {
                    TastyToast.makeText(QuickAssess.this, "查询失败", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }
        });
    }

    /**
     * Reads webData.mDetailInfo, so it must run after the details response is parsed. The name and
     * property number are always updated. Without fourSection it returns early, leaving the price
     * panel, list and spinner as they were; otherwise every entry goes into the price list in
     * index order, and only types not in unAssess go into the spinner.
     */
    private void initPirce(){
        et_wuyemingcheng.setText(webData.mDetailInfo.wuYeMingCheng);
        wuYeBianHao = webData.mDetailInfo.houseID+"";
        if(webData.mDetailInfo.fourSection==null)
            return;
        ll_assess_price.setVisibility(View.VISIBLE);
        wylx.clear();
        List<WebDataStructure.estateDetailInfoItem> infoItemList = new ArrayList<>();
        for(int i=0;i<webData.mDetailInfo.fourSection.size();i++){
            WebDataStructure.estateDetailInfoItem item = webData.mDetailInfo.fourSection.valueAt(i);
            if(!unAssess.contains(item.strName)){
                wylx.add(item.strName);
            }
            infoItemList.add(item);
        }
        PriceAdapter adapter = new PriceAdapter(this,R.layout.simple_detail_info_cell_item,infoItemList);
        priceListView.setAdapter(adapter);
        assess_type.refresh(wylx);
    }
    /**
     * 搜索成功
     */
    private void onInfoSearchSuccess(String response) {
        // Parses into webData first so mOverlayData is current when the fragment's list is
        // updated.
        webData.parseWebInterfaceResponse(14, response, this);
        searchFragment.updateAdapter(webData.mOverlayData);
    }

    /**
     * 搜索失败
     */
    private void onInfoSearchFail(int errorCode, String response) {
        // errorCode indexes webData.errMsg, so it must fall inside that array. Code 4 shows the
        // empty-result warning instead of the formatted message.
        String errMsg = getString(webData.errMsg[errorCode], getString(R.string.interfacemessage_infosearch));
        if (errorCode == 4) {
            TastyToast.makeText(this, getResources().getString(R.string.errormessage_empty_search_result),
                    TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else {
            TastyToast.makeText(this, errMsg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }
    }

    /**
     * 询价成功
     */
    private void onGetAssessResultSuccess(String response) {
        // The same response is parsed into webData and also read by Gson as a JSON array of
        // AssessIndustryResult, which the result dialog displays.
        webData.parseWebInterfaceResponse(13, response, this);
        Gson gson = new Gson();
        Type type = new TypeToken<List<AssessIndustryResult>>() {
        }.getType();
        List<AssessIndustryResult> list = gson.fromJson(response, type);

        AssessZhuZhaiResultDialog resultDialog = new AssessZhuZhaiResultDialog(this,list,false);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.show();
    }

    /**
     * 询价失败
     */
    private void onGetAssessResultFail(int errorCode, String response) {
        // As in onInfoSearchFail, errorCode must be a valid index into webData.errMsg.
        String errMsg = getString(webData.errMsg[errorCode], getString(R.string.interfacemessage_getassessresult));
        TastyToast.makeText(this, errMsg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }
}
