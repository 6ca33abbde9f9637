/*
 * Builds a residence valuation form from the detail record held in the shared web data. The user
 * picks a building, a unit, floors, factor spinners and adjustment check boxes, and the form posts
 * them as web call 13 and shows the parsed result in a bottom dialog. onCreate runs initData
 * before initView because initView reads detailInfo and fills the check box arrays sized in
 * initData. Choosing a building refills the floor and unit spinners. Position 0 of the building or
 * unit spinner switches that part to manual entry and reveals an extra panel, whose spinners or
 * check boxes are built once on first use. executeAssess gathers the fields and appends
 * semicolon-separated codes to the shared code string before sending.
 */
package com.tellalio.zhididata.assess;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tellalio.zhididata.bean.AssessDetailInfo;
import com.tellalio.zhididata.bean.AssessIndustryResult;
import com.tellalio.zhididata.bean.AssessResidenceParam;
import com.tellalio.zhididata.bean.XiShuEntity;
import com.tellalio.zhididata.search.AssessZhuZhaiResultDialog;
import com.tellalio.zhididata.utility.IconUitility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.NiceSpinner;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The back icon and the assess image both route to the single onClick, which switches on the view
 * id.
 */
public class AssessResidenceActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag passed to MyApplication.MyLog.
     */
    private String kTag = "AssessResidenceActivity";
    private WebDataStructure webData;
    private Unbinder unbinder;
    private MyApplication myapp;
    private AssessResidenceParam assessResidenceParam;
    /**
     * Both lists come from webData.mCodeMap keyed by string resources, and their sizes fix the
     * lengths of the two check box arrays.
     */
    private List<XiShuEntity.XiuZhengXiShuItemsBean> taoXiShuCheck;
    private List<XiShuEntity.XiuZhengXiShuItemsBean> zhuangXiShuCheck;
    private AssessDetailInfo detailInfo;
    @BindView(R.id.tv_house_detail_baseinfo_name)
    TextView baseInfoName;
    private LoadingIndicatorDialog dialog;

    /**
     * One LayoutParams instance is reused for every row's icon, so the margin and gravity set in
     * autoCreateCheckBox apply to all icons alike.
     */
    private LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Built in onCreate from dimension resources rather than at field initialisation.
     */
    private LinearLayout.LayoutParams checkboxParams;
    private LinearLayout.LayoutParams textViewParams;
    private ArrayList<String> list_current_floors = new ArrayList<>();
    private ArrayList<String> adapter_property_type = new ArrayList<>();
    private NiceSpinner sp_property_type;
    /**
     * Set when the detail has no property types; it disables the assess button at the end of
     * initView.
     */
    private boolean bError = false;
    /**
     * Guards initTaoXiuZheng so its spinners, listener and check box rows are created only once.
     */
    private boolean isInitTaoXiuZheng = false;
    private NiceSpinner sp_taoFang;
    private NiceSpinner sp_building_number;
    /**
     * True when the unit spinner is on any position but 0; when false, executeAssess calls
     * taoParams.
     */
    private boolean hasDanYuan;
    String propertyType;

    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;

    /**
     * Index order matters: 0 property type, 1 building, 2 total floors, 3 current floor, 4 unit.
     */
    @BindViews({R.id.et_assess_property_type, R.id.et_assess_building_number, R.id.et_assess_total_floors, R.id.et_assess_current_floor, R.id.et_assess_taofang})
    List<NiceSpinner> specialNiceSpinners;
    /**
     * Position i lines up with webData.yinShu.get(i), which both initTaoXiuZheng and taoParams use
     * to find each spinner's code list.
     */
    @BindViews({R.id.et_assess_house_count, R.id.et_assess_house_type, R.id.et_assess_tong_feng, R.id.et_assess_cai_guang,
            R.id.et_assess_building_type, R.id.et_assess_building_gongnuan, R.id.et_assess_building_gongqi, R.id.et_assess_jing_guan,
            R.id.et_assess_building_zhuangxiu, R.id.et_assess_building_quanli})
    List<NiceSpinner> generalNiceSpinners;
    /**
     * Index order matters: 0 building area, 1 loft area, 2 building number, 3 unit text.
     */
    @BindViews({R.id.et_assess_building_area, R.id.et_assess_loft_area,
            R.id.assess_building_number, R.id.assess_taofang})
    List<EditText> editTexts;
    /**
     * Index 0 holds the tao adjustment rows, index 1 the zhuang adjustment rows.
     */
    @BindViews({R.id.ll_assess_content_tao_adjust, R.id.ll_assess_content_zhuang_adjust})
    List<LinearLayout> linearLayouts;

    private CheckBox[] checkbox_taoxiuzheng;
    private CheckBox[] checkbox_zhuangxiuzheng;
    /**
     * True when the building spinner is on any position but 0; when false, executeAssess calls
     * zhuangParams.
     */
    private boolean hasLouDong;
    private NiceSpinner sp_current_floor;
    private NiceSpinner sp_top_floor;
    private ArrayList<String> list_total_floors = new ArrayList<>();
    private boolean isInitZhuangXiuZheng = false;
    /**
     * Accumulates getDaiMa values, each followed by ";", across taoParams and zhuangParams.
     * codeMsg collects the matching getMiaoShu texts.
     */
    String code = "";
    String codeMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_residence);
        unbinder = ButterKnife.bind(this);
        checkboxParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x10), getResources().getDimensionPixelSize(R.dimen.y7));
        textViewParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x180), LinearLayout.LayoutParams.WRAP_CONTENT);
        // initData must come first, since initView reads detailInfo and the spinner lists it sets
        // up.
        initData();
        initToolbar();
        initView();
    }

    private void initData() {
        myapp = (MyApplication) getApplication();
        webData = myapp.webInterface.webData;
        assessResidenceParam = webData.assessResidenceParam;
        myapp.addActivity(this);
        detailInfo = webData.mAssessDetail;
        // The key is a localised string resource, so the map lookup depends on the resource text
        // matching the server's key.
        taoXiShuCheck = webData.mCodeMap.get(getResources().getString(R.string.assess_taoxiuzheng));
        zhuangXiShuCheck = webData.mCodeMap.get(getResources().getString(R.string.assess_zhuangxiuzheng));
        checkbox_taoxiuzheng = new CheckBox[taoXiShuCheck.size()];
        checkbox_zhuangxiuzheng = new CheckBox[zhuangXiShuCheck.size()];
        dialog = new LoadingIndicatorDialog(this);
        dialog.setMessage(getString(R.string.submit_waiting));
    }

    private void initToolbar() {
        tv_titlebar_title.setText(R.string.titlebar_assess_residence_price);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        baseInfoName.setText(detailInfo.getWuYeMingCheng());//楼盘名
        sp_top_floor = specialNiceSpinners.get(2);
        sp_current_floor = specialNiceSpinners.get(3);
        sp_property_type = specialNiceSpinners.get(0);
        // An empty property type list hides that row, raises bError and shows an error toast,
        // which leaves the assess button disabled.
        if (detailInfo.getWuYeLeiXing().size() <= 0) {
            findViewById(R.id.ll_property_type).setVisibility(View.GONE);
            bError = true;
            TastyToast.makeText(this, getString(R.string.errormessage_emptyassesspropertytype), Toast.LENGTH_LONG, TastyToast.ERROR);
        } else {
            // Only each entry's getType string goes into the spinner, in the same order as the
            // detail list.
            for (int i = 0; i < detailInfo.getWuYeLeiXing().size(); i++) {
                adapter_property_type.add(detailInfo.getWuYeLeiXing().get(i).getType());
            }
            sp_property_type.setDataList(null, adapter_property_type);
        }

        sp_building_number = specialNiceSpinners.get(1);
        sp_taoFang = specialNiceSpinners.get(4);

        // 套房数量
        sp_taoFang.setOnItemSelectedListener(new NiceSpinner.OnItemSelectedListener() {
            @Override
            public void getText(String selectedItem, int position) {
                // Position 0 means manual entry: the unit and area fields are cleared and left
                // editable, the tao panel is shown, and its contents are built on first use.
                hasDanYuan = position != 0;
                if (!hasDanYuan) {
                    editTexts.get(3).setText("");
                    editTexts.get(0).setText("");
                    editTexts.get(3).setVisibility(View.VISIBLE);
                    linearLayouts.get(0).setVisibility(View.VISIBLE);
                    if (!isInitTaoXiuZheng) {
                        initTaoXiuZheng();
                    }
                } else {
                    // An item shaped like "A1[89.5㎡]" splits on "[" into "A1" and "89.5㎡]". The
                    // second part splits on "㎡" to give "89.5", which becomes the building area.
                    if (selectedItem.contains("[")) {
                        String[] split = selectedItem.split("\\[");
                        editTexts.get(3).setText(split[0]);
                        editTexts.get(0).setText(split[1].split("㎡")[0]);
                        // The spinner then shows only the part before the bracket, "A1" in that
                        // example.
                        sp_taoFang.setText(split[0]);
                    } else {
                        editTexts.get(3).setText(selectedItem);
                        editTexts.get(0).setText("");
                    }
                    // With a real unit picked, the unit field and the tao panel are hidden because
                    // their values come from the selection.
                    editTexts.get(3).setVisibility(View.GONE);
                    linearLayouts.get(0).setVisibility(View.GONE);

                }
            }
        });

        // 楼栋
        sp_building_number.setOnItemSelectedListener(new NiceSpinner.OnItemSelectedListener() {
            @Override
            public void getText(String selectedItem, int position) {
                // The floor count and the unit list are read at the same position as the building
                // list, so getZongLouCeng and getTaoFang must align with getLouDong.
                hasLouDong = position != 0;
                int floors = detailInfo.getZongLouCeng().get(position);
                if (!hasLouDong) {
                    // Manual building entry shows the building number field, clears the dependent
                    // fields and reveals the zhuang panel.
                    editTexts.get(2).setVisibility(View.VISIBLE);
                    editTexts.get(2).setText("");
                    editTexts.get(3).setText("");
                    editTexts.get(0).setText("");
                    linearLayouts.get(1).setVisibility(View.VISIBLE);
                    if (!isInitZhuangXiuZheng) {
                        initZhuangXiuZheng();
                    }
                } else {
                    // A chosen building fills the hidden building number field with the selected
                    // text and clears the unit and area, since units differ per building.
                    editTexts.get(2).setText(selectedItem);
                    editTexts.get(3).setText("");
                    editTexts.get(0).setText("");
                    editTexts.get(2).setVisibility(View.GONE);
                    linearLayouts.get(1).setVisibility(View.GONE);
                }
                // Floor spinners are rebuilt before the unit spinner gets that building's unit
                // list.
                initZuiGaoCeng(floors);
                List<String> fangArrays = detailInfo.getTaoFang().get(position);
                sp_taoFang.setDataList(null, fangArrays);
            }
        });
        // Both listeners are registered before the building list is assigned.
        sp_building_number.setDataList(null, detailInfo.getLouDong());

        ImageView bt_assess = (ImageView) findViewById(R.id.bt_assess);
        bt_assess.setOnClickListener(this);
        bt_assess.setEnabled(!bError);
    }

    /**
     * Fills the total floor list with zero-padded numbers up to floors and starts the current
     * floor list with only "01". With floors 3, total becomes "01","02","03" and current "01".
     * When a building is chosen, the top floor shows "3" unpadded and current is widened to
     * "01".."03".
     */
    private void initZuiGaoCeng(int floors) {
        list_total_floors.clear();
        list_current_floors.clear();
        for (int i = 0; i < floors; i++) {
            // %02d pads to two digits: floor 7 becomes "07", while 12 stays "12".
            list_total_floors.add(String.format("%02d", i + 1));

            if (i == 0) {
                list_current_floors.add(String.format("%02d", i + 1));
            }
        }
        sp_top_floor.refresh(list_total_floors);
        sp_current_floor.refresh(list_current_floors);
        if (hasLouDong) {
            sp_top_floor.setText(String.valueOf(floors));
            initCurrentFloors(floors);
        }
    }

    private void initTaoXiuZheng() {
        isInitTaoXiuZheng = true;
        // Spinner i shows the descriptions of the code list stored under yinShu.get(i), in list
        // order.
        for (int i = 0; i < generalNiceSpinners.size(); i++) {
            String code = webData.yinShu.get(i);
            ArrayList<String> data = getListName(webData.mCodeMap.get(code));
            generalNiceSpinners.get(i).setDataList(null, data);
        }
        sp_top_floor.setOnItemSelectedListener(new NiceSpinner.OnItemSelectedListener() {
            @Override
            public void getText(String selectedItem, int position) {
                // Falls back to 1 when the text does not parse. Padded text such as "08" parses to
                // 8, which gives current floors "01".."08".
                int floor = 1;
                try {
                    floor = Integer.parseInt(selectedItem);
                } catch (NumberFormatException e) {
                }
                MyApplication.MyLog(kTag, "selected: " + floor, MyApplication.logGeneralDebug);
                initCurrentFloors(floor);
            }
        });
        // The tao adjustment rows go into linearLayouts.get(0) and are stored in
        // checkbox_taoxiuzheng by index.
        autoCreateCheckBox(IconUitility.taoCheckbox, taoXiShuCheck, linearLayouts.get(0), checkbox_taoxiuzheng);
    }

    /**
     * Rebuilds the current floor choices as "01" up to the given floor.
     */
    private void initCurrentFloors(int floor) {
        list_current_floors.clear();
        for (int i = 0; i < floor; i++) {
            list_current_floors.add(String.format("%02d", i + 1));
        }
        sp_current_floor.refresh(list_current_floors);
    }

    private void initZhuangXiuZheng() {
        isInitZhuangXiuZheng = true;
        autoCreateCheckBox(IconUitility.zhuangCheckbox, zhuangXiShuCheck, linearLayouts.get(1), checkbox_zhuangxiuzheng);
    }

    /**
     * For each item, adds a row holding the intCheckbox[0] icon, the item's getMiaoShu text and a
     * check box, then adds a divider line. Each check box is stored at the same index as its item,
     * so taoParams and zhuangParams can read the code list by that index.
     */
    private void autoCreateCheckBox(final int[] intCheckbox, List<XiShuEntity.XiuZhengXiShuItemsBean>
            array, LinearLayout linearLayout, CheckBox[] checkBoxArray) {
        for (int i = 0; i < array.size(); i++) {
            LinearLayout row = new LinearLayout(this);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.y19)));
            ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.x7);
            linearLayout.addView(row);

            imageViewParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x14);
            imageViewParams.gravity = Gravity.CENTER_VERTICAL;
            ImageView imageView = new ImageView(this);
            // View ids here are simply the loop index, 0 to size minus 1.
            imageView.setId(i);
            imageView.setImageResource(intCheckbox[0]);
            imageView.setLayoutParams(imageViewParams);//设置图片显示大小

            textViewParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x10);
            textViewParams.gravity = Gravity.CENTER_VERTICAL;
            TextView textView = new TextView(this);
            textView.setText(array.get(i).getMiaoShu());
            textView.setTextColor(getResources().getColor(com.zhidi.library.R.color.assess_page_text));
            textView.setLeft(getResources().getDimensionPixelSize(R.dimen.x10));
            textView.setLayoutParams(textViewParams);

            CheckBox checkBox = new CheckBox(this);
            // The transparent button drawable hides the default box so only the
            // citychoice_checkbox background shows the checked state.
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.citychoice_checkbox));
            checkboxParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            checkboxParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x20);
            checkBox.setLayoutParams(checkboxParams);

            row.addView(imageView);
            row.addView(textView);
            row.addView(checkBox);

            // divider line below each row
            ImageView divider = new ImageView(this);
            // Width comes from a dimension resource and the height is one pixel, giving a thin
            // line.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x289), 1);
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.y6);
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x17);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.x17);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            divider.setBackgroundColor(getResources().getColor(R.color.home_jiange));
            divider.setLayoutParams(layoutParams);
            // Stores the check box at index i, matching the item at index i in array.
            checkBoxArray[i] = checkBox;
            linearLayout.addView(divider);
        }
    }

    /**
     * Maps each item to its getMiaoShu text in order, so a spinner position equals the index into
     * the same code list.
     */
    private ArrayList<String> getListName(List<XiShuEntity.XiuZhengXiShuItemsBean> array) {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            data.add(array.get(i).getMiaoShu());
        }
        return data;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                // Hides the soft keyboard before finishing so it does not stay over the previous
                // screen.
                MyApplication.hideSoftInputWindow(this);
                finish();
                break;

            case R.id.bt_assess:
                executeAssess();

                break;
        }

    }

    /**
     * Records the chosen floors, then appends each general spinner's selected getDaiMa and
     * getMiaoShu followed by ";". Checked tao boxes are added after them in index order. With
     * selections "A1" and "B2" and box "C3" checked, code becomes "A1;B2;C3;".
     */
    private void taoParams() {
        assessResidenceParam.zuiGaoCeng = sp_top_floor.getText();
        assessResidenceParam.suoZaiCeng = sp_current_floor.getText();
        for (int i = 0; i < generalNiceSpinners.size(); i++) {
            int currentPosition = generalNiceSpinners.get(i).getCurrentPosition();
            // getCurrentPosition indexes the same list that getListName built the spinner from.
            code += webData.mCodeMap.get(webData.yinShu.get(i)).get(currentPosition).getDaiMa() + ";";
            codeMsg += webData.mCodeMap.get(webData.yinShu.get(i)).get(currentPosition).getMiaoShu() + ";";
        }
        for (int i = 0; i < checkbox_taoxiuzheng.length; i++) {
            if (checkbox_taoxiuzheng[i].isChecked()) {
                code += webData.mCodeMap.get(getString(R.string.assess_taoxiuzheng)).get(i).getDaiMa() + ";";
                codeMsg += webData.mCodeMap.get(getString(R.string.assess_taoxiuzheng)).get(i).getMiaoShu() + ";";
            }
        }
    }

    /**
     * Appends each checked zhuang box's getDaiMa and getMiaoShu, with ";" after each, in index
     * order.
     */
    private void zhuangParams() {
        for (int i = 0; i < checkbox_zhuangxiuzheng.length; i++) {
            if (checkbox_zhuangxiuzheng[i].isChecked()) {
                code += webData.mCodeMap.get(getString(R.string.assess_zhuangxiuzheng)).get(i).getDaiMa() + ";";
                codeMsg += webData.mCodeMap.get(getString(R.string.assess_zhuangxiuzheng)).get(i).getMiaoShu() + ";";
            }
        }
    }

    /**
     * Copies the form into assessResidenceParam, adds codes for manually entered parts, trims the
     * last ";" and posts everything as call 13.
     */
    private void executeAssess() {
        assessResidenceParam.buildingArea = editTexts.get(0).getText().toString();
        assessResidenceParam.baseInfoName = detailInfo.getWuYeMingCheng();//楼盘名
        // The loading dialog stays up until the callback dismisses it.
        dialog.show();

        assessResidenceParam.loftArea = editTexts.get(1).getText().toString();

        assessResidenceParam.propertyType = sp_property_type.getText();
        assessResidenceParam.danYuan = editTexts.get(3).getText().toString();
        assessResidenceParam.louDong = editTexts.get(2).getText().toString();
        // Tao codes, floors and spinner codes are added only when the unit was entered manually,
        // and zhuang codes only when the building was.
        if (!hasDanYuan)
            taoParams();
        if (!hasLouDong)
            zhuangParams();
        // drop the trailing ";"
        if (!code.equals("")) {
            // "A1;B2;" becomes "A1;B2". The check on code alone decides whether codeMsg is trimmed
            // too.
            code = code.substring(0, code.length() - 1);
            codeMsg = codeMsg.substring(0, codeMsg.length() - 1);
        }
        List<BasicNameValuePair> urlParam = new ArrayList<>();
        urlParam.add(new BasicNameValuePair("account", webData.mUserName));
        urlParam.add(new BasicNameValuePair("mingCheng", assessResidenceParam.baseInfoName));
        // mAssessID and mCurrentCityID are sent as their string forms.
        urlParam.add(new BasicNameValuePair("wuYeBianHao", String.valueOf(webData.mAssessID)));
        urlParam.add(new BasicNameValuePair("louDong", assessResidenceParam.louDong));//楼栋 /如果没有是""填上
        urlParam.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        // The property use is fixed for this residence form.
        urlParam.add(new BasicNameValuePair("wuYeYongTu", "ZhuZhai"));
        urlParam.add(new BasicNameValuePair("wuYeLeiXing", assessResidenceParam.propertyType));
        urlParam.add(new BasicNameValuePair("danYuan", assessResidenceParam.danYuan));//房屋位置 /如果没有是""填上
        urlParam.add(new BasicNameValuePair("suoZaiCeng", assessResidenceParam.suoZaiCeng));
        urlParam.add(new BasicNameValuePair("zuiGaoCeng", assessResidenceParam.zuiGaoCeng));
        urlParam.add(new BasicNameValuePair("jianZhuMianJi", assessResidenceParam.buildingArea));
        urlParam.add(new BasicNameValuePair("geLouMianJi", assessResidenceParam.loftArea));
        urlParam.add(new BasicNameValuePair("daiMa", code));
        urlParam.add(new BasicNameValuePair("userType", webData.mUserType));//用户权限
        // The two flags go as the strings "true" or "false".
        urlParam.add(new BasicNameValuePair("HasLouDong", Boolean.toString(hasLouDong)));
        urlParam.add(new BasicNameValuePair("HasDanYuan", Boolean.toString(hasDanYuan)));

        // The same call id 13 is passed to parseWebInterfaceResponse on success.
        MyApplication.getInstance().webInterface.AsyncCall(13,
                urlParam, 5000, new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int result, String webResponse) {
                        // The user has left the screen meanwhile.
                        if (isFinishing()) {
                            return;
                        }
                        // Clears code so the next assessment starts empty.
                        code = "";
                        dialog.dismiss();//关闭动画
                        // A result of 0 counts as success, and any other value is used as an index
                        // into webData.errMsg.
                        if (result == 0)
                            onGetAssessResultSuccess(webResponse);
                        else
                            onGetAssessResultFail(result, webResponse);

                    }

                });
    }

    /**
     * Lets the shared web data parse the response first, then reads the same JSON with Gson as a
     * list of AssessIndustryResult and shows it in a bottom dialog that closes on an outside
     * touch.
     */
    private void onGetAssessResultSuccess(final String webResponse) {
        MyApplication.MyLog(kTag, "onGetAssessResultSuccess: " + webResponse, MyApplication.logWebDataStructure);

        webData.parseWebInterfaceResponse(13, webResponse, this);
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic list type for Gson at runtime.
        Type type = new TypeToken<List<AssessIndustryResult>>() {
        }.getType();
        List<AssessIndustryResult> assessIndustryResults = gson.fromJson(webResponse, type);
        AssessZhuZhaiResultDialog bottomDialog = new AssessZhuZhaiResultDialog(this, assessIndustryResults);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    private void onGetAssessResultFail(final int result, final String webResponse) {
        // errMsg[result] is a format string resource, and the interface name is passed as its
        // argument.
        String resultMsg = getString(webData.errMsg[result], getString(R.string.interfacemessage_getassessresult));
        MyApplication.MyLog(kTag, "onGetAssessResultFail: " + result + ", " + resultMsg, MyApplication.logFailure);

        TastyToast.makeText(this, resultMsg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        unbinder.unbind();
    }


}
