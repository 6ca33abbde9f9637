/*
 * Collects inputs for an industrial land assessment, sends them to the web interface and shows the
 * results in an AssessGongYeResultDialog. onCreate binds the views, fills the building-structure
 * spinner from webData and routes the date icons, assess button and back arrow to onClick.
 * beginAssess reads three groups of fields into name/value pairs keyed by the fields array, adds
 * the city, zone and structure code, and calls interface 17 while a loading dialog is shown. A
 * successful reply is parsed with Gson into the result list for the dialog.
 */
package com.tellalio.zhididata.search;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.AssessIndustryResult;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.NiceSpinner;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AssessIndustryActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.et_building_structure)
    EditText et_building_structure;

    @BindView(R.id.ns_building_structure)
    NiceSpinner jianZhuJieGou;

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;

    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_industry_land_name)
    TextView land_name;

    /**
     * Order matters: indices 1 and 2 are the date fields that pickDate fills, and index i is sent
     * under fields[i].
     */
    @BindViews({R.id.et_industry_land_area,
            R.id.et_industry_land_expiration_date,
            R.id.et_industry_land_assess_date})
    List<EditText> editTexts;

    /**
     * Index i is sent under fields[i + 3] in beginAssess.
     */
    @BindViews({R.id.et_building_area,
            R.id.et_industry_land_assess_used_years,
            R.id.et_industry_land_assess_average_floors})
    List<EditText> fczks;

    @BindViews({R.id.iv_expiration_date,
            R.id.iv_assess_date,
            R.id.btn_assess})
    List<ImageView> imageViews;

    private MyApplication myapp;
    private Unbinder unbinder;
    private WebDataStructure webData;
    private LoadingIndicatorDialog dialog;

    /**
     * Request parameter names by position: 0 to 2 for editTexts, 3 to 5 for fczks, and the last
     * entry for et_building_structure.
     */
    private String[] fields = {"tuDiMianJi", "zhongZhiRiQi", "guJiaShiDian", "jianZhuMianJi", "yiShiYongNianXian", "pinJunCengGao", "diXiaMianJi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_gongye);
        unbinder = ButterKnife.bind(this);

        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;

        initView();
        initToolbar();
        initEnvent();
    }

    private void initToolbar() {
        tv_titlebar_title.setText(R.string.tab_industry);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        String gongYePianQuName = getIntent().getStringExtra("AssessIndustryActivity");
        land_name.setText(gongYePianQuName);

        // The loading dialog uses a custom progress view whose message text is set to the
        // submit-waiting string.
        View progress = LayoutInflater.from(this).inflate(R.layout.progress_avld, null);
        TextView message = (TextView) progress.findViewById(android.support.design.R.id.message);

        dialog = new LoadingIndicatorDialog(this);
        message.setText(getString(R.string.submit_waiting));
        dialog.setView(progress);

        // Spinner entries follow the order of mIndustryBuildingStructureCode, so a spinner
        // position indexes that list directly in beginAssess.
        ArrayList<String> structure = new ArrayList<>();
        for (int i = 0; i < webData.mIndustryBuildingStructureCode.size(); i++) {
            structure.add(webData.mIndustryBuildingStructureCode.get(i).name);
        }
        jianZhuJieGou.setDataList(null, structure);
    }

    private void initEnvent() {
        for (ImageView v : imageViews) v.setOnClickListener(this);
    }

    /**
     * Opens a date picker at the calendar's date and writes the picked date into the field as
     * year-month-day without leading zeros. DatePicker months are zero-based like Calendar.MONTH,
     * so they are stored unchanged.
     */
    public void pickDate(final Calendar calendar, final EditText btDate) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
                btDate.setText(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.iv_expiration_date:
                // Each date icon opens the picker at today's date.
                pickDate(Calendar.getInstance(), editTexts.get(1));
                break;
            case R.id.iv_assess_date:
                pickDate(Calendar.getInstance(), editTexts.get(2));
                break;
            case R.id.btn_assess:
                beginAssess();
                break;
        }
    }

    private void beginAssess() {
        List<Boolean> isRightKey = new ArrayList<>();
        List<NameValuePair> params = new ArrayList<>();

        AnimationUtils.loadAnimation(this, R.anim.shake);

        // Each group stops at its first empty field and records one false, so isRightKey ends with
        // 0 to 3 entries, one for each group that had a gap. Filled fields before the gap are
        // still added: an area with no expiration date adds tuDiMianJi, records false and skips
        // the assess date.
        for (int i = 0; i < editTexts.size(); i++) {
            String target = editTexts.get(i).getText().toString();
            if (target.isEmpty()) {
                isRightKey.add(false);
                break;
            }
            params.add(new BasicNameValuePair(fields[i], target));
        }
        for (int i = 0; i < fczks.size(); i++) {
            String target = fczks.get(i).getText().toString();
            if (target.isEmpty()) {
                isRightKey.add(false);
                break;
            }
            params.add(new BasicNameValuePair(fields[i + 3], target));
        }

        // The spinner position picks the structure code from the same list the spinner was filled
        // from.
        String item = webData.mIndustryBuildingStructureCode.get(jianZhuJieGou.getCurrentPosition()).code;
        String target = et_building_structure.getText().toString();
        if (target.isEmpty()) {
            isRightKey.add(false);
        } else {
            // The structure text field is sent under the last name in fields.
            params.add(new BasicNameValuePair(fields[fields.length - 1], target));
        }

        // Only refuse when every input group is empty
        if (isRightKey.size() == 3) {
            TastyToast.makeText(this, getResources().getString(R.string.errormessage_emptyindustryassessresult), Toast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        // City, industry zone and structure code are added only after the empty-input check
        // passes.
        params.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        // The zone comes from mIndustryInfoList at mAssessIndustryIndex, both held in the shared
        // webData.
        params.add(new BasicNameValuePair("gongYePianQuId", String.valueOf(webData.mIndustryInfoList.get(webData.mAssessIndustryIndex).industryID)));
        params.add(new BasicNameValuePair("jianZhuJieGouDaiMa", item));

        dialog.show();
        // While the screen is up, the loading dialog closes on both outcomes. On failure, the
        // response is read as a BaseResponse to get the message shown.
        myapp.webInterface.AsyncCall(17, params, 15000,
                new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int result, String response) {
                        // The user has left the screen meanwhile.
                        if (isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                        if (result == 0) {
                            onInfoSuccess(response);
                        } else {
                            TastyToast.makeText(AssessIndustryActivity.this, BaseResponseUtility.getBaseResponse(response).getResponse(), Toast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }
                });
    }

    /**
     * The TypeToken keeps the generic element type, which a plain List class would lose, so Gson
     * builds AssessIndustryResult objects. The results dialog closes on a touch outside it.
     */
    private void onInfoSuccess(String response) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<AssessIndustryResult>>() {
        }.getType();
        List<AssessIndustryResult> results = gson.fromJson(response, listType);
        AssessGongYeResultDialog dialog = new AssessGongYeResultDialog(this, results);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
