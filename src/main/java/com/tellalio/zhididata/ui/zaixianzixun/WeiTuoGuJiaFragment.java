/*
 * Builds an appraisal request form and submits it. The form has six text fields and three
 * spinners. On a click of the assess icon, onClick checks the required inputs and collects the
 * field and spinner values as name-value pairs, keyed through the fields and spinnerFields arrays.
 * It adds the city and creator, sends the pairs with AsyncCall under a loading dialog, and clears
 * the text fields if the reply reports success. The appraiser spinner is filled from
 * webData.mProfessionalName, which is fetched through a Handler when it is empty. Keyboard show
 * and hide events from resizeLayout hide or restore the header.
 */
package com.tellalio.zhididata.ui.zaixianzixun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.BaseResponse;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.CommonMethodUtility;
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

/**
 * Serves as the click listener for the submit icon and the lower text fields, and as the keyboard
 * listener of its own resizeLayout.
 */
public class WeiTuoGuJiaFragment extends Fragment implements View.OnClickListener, LinearLayoutView.KeyBordStateListener {

    @BindView(R.id.iv_assess)
    ImageView btnAssess;

    private MyApplication myapp;
    private Unbinder unbinder;
    private WebDataStructure webData;

    @BindViews({R.id.et_weituo_name, R.id.et_wtr_phone, R.id.et_assess_name, R.id.et_assess_area, R.id.et_assess_location,
            R.id.et_assess_remark})
    List<EditText> editTexts;
    /**
     * The keys sent with each text field, matched by index to editTexts, so both must stay in the
     * order of the BindViews ids.
     */
    private String[] fields = {
            "WeiTuoRen",
            "LianXiFangShi",
            "XiangMuMingCheng",
            "MianJi",
            "DiZhi",
            "BeiZhu"
    };

    /**
     * The keys for the spinners, matched by index to niceSpinners: sex, type, then appraiser.
     */
    private String[] spinnerFields = {
            "XingBie",
            "LeiXing",
            "GuJiaShi"
    };

    @BindViews({R.id.et_wtr_sex, R.id.et_assess_type, R.id.et_assess_gjs})
    List<NiceSpinner> niceSpinners;

    private LoadingIndicatorDialog dialog;
    /**
     * Only created when the appraiser list has to be fetched, so it can be null in onDestroy.
     */
    private Handler handler;

    @BindView(R.id.ll_header)
    LinearLayout ll_header;

    @BindView(R.id.resizeLayout)
    LinearLayoutView resizeLayout;

    /**
     * Together with viewRoot, lets onCreateView build and bind the view only once per fragment
     * instance.
     */
    private boolean isViewInited = false;
    private View viewRoot = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused. On later calls it is taken off its old parent (if
        // the fragment manager has not already done so) and returned, because a view can have only
        // one parent.
        if (!isViewInited) {

            myapp = MyApplication.getInstance();
            webData = myapp.webInterface.webData;
            isViewInited = true;
            viewRoot = inflater.inflate(R.layout.fragment_weituopinggu, container, false);

            unbinder = ButterKnife.bind(this, viewRoot);

            dialog = new LoadingIndicatorDialog(getContext());
            dialog.setMessage(getString(R.string.submit_waiting));

            btnAssess.setOnClickListener(this);

            // An empty list means no appraiser names are held yet, so the appraiser spinner (index
            // 2) waits for the fetch result.
            if (webData.mProfessionalName.size()==0){
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The reply can arrive after the fragment has left its activity, when
                        // getContext and getString would fail.
                        if (!isAdded()) return;
                        if (msg.what==1){
                            niceSpinners.get(2).setDataList(null, webData.mProfessionalName);
                        } else {
                            TastyToast.makeText(getContext(),getString(R.string.no_gujiashi), Toast.LENGTH_LONG, TastyToast.WARNING);
                            niceSpinners.get(2).setDataList(null, Arrays.asList(gjs));
                        }

                    }
                };
                new CommonMethodUtility(getContext()).SearchGuJiaShi(handler,true);

            }else {
                niceSpinners.get(2).setDataList(null, webData.mProfessionalName);
            }


            List<String> sexList = Arrays.asList(getResources().getStringArray(R.array.sex));

            niceSpinners.get(0).setDataList(null, sexList);

            List<String> leixing = Arrays.asList(getResources().getStringArray(R.array.leixing));

            niceSpinners.get(1).setDataList(null, leixing);

            // Starts at 2, so name, area, location and remark get click listeners. onClick has no
            // case for remark, so a click on it changes nothing.
            for (int i = 2; i < fields.length; i++) {
                editTexts.get(i).setOnClickListener(this);
            }

        } else {
            if (viewRoot.getParent() != null) ((ViewGroup) viewRoot.getParent()).removeView(viewRoot);
            return viewRoot;
        }

        return viewRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here and not in onDestroyView keeps the fields bound while the kept viewRoot
        // is reused.
        unbinder.unbind();
        // Drops pending appraiser-list messages; one sent after this is ignored by handleMessage, as
        // the fragment is no longer added.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * An instance initializer, so it is set before onCreateView can create the handler that reads
     * it.
     */
    String[] gjs = new String[]{"暂无估价师信息"};

    /**
     * 提交估价信息
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_assess:

                List<NameValuePair> nameValuePairList = new ArrayList<>();
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

                // Only indexes 0 to 3 (name, phone, project, area) must be non-empty. Location and
                // remark may be blank. The phone, index 1, must also pass isMobileNO. For example,
                // an empty area shakes that field, shows a toast and returns before anything is
                // sent.
                for (int i = 0; i < editTexts.size(); i++) {
                    String value = editTexts.get(i).getText().toString();
                    if (value.isEmpty() && i<4) {
                        editTexts.get(i).startAnimation(animation);
                        TastyToast.makeText(getContext(), "请输入所有信息再提交！", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                        return;
                    } else if (i==1 && !CommonUtils.isMobileNO(value)) {
                        TastyToast.makeText(getContext(),getString(R.string.prompt_incorrect_userinfo_phone), TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                        return;
                    }

                    nameValuePairList.add(new BasicNameValuePair(fields[i], value));
                }

                for (int i = 0; i < niceSpinners.size(); i++) {
                    String value = niceSpinners.get(i).getText();
                    // The sex spinner, index 0, may be left empty. Type and appraiser are
                    // required.
                    if (value.isEmpty() && i > 0) {
                        niceSpinners.get(i).startAnimation(animation);
                        TastyToast.makeText(getContext(), "请输入所有信息再提交！", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                        return;
                    }
                    nameValuePairList.add(new BasicNameValuePair(spinnerFields[i], value));
                }

                // Resets the message in case the dialog has shown other text since it was created.
                dialog.setMessage(getString(R.string.submit_waiting));
                nameValuePairList.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
                nameValuePairList.add(new BasicNameValuePair("Creator", webData.userInfoEntity.getUserName()));

                dialog.show();
                myapp.webInterface.AsyncCall(33, nameValuePairList, 15000, new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int iRequest, String szResult) {
                        // The dialog and toasts need the fragment still attached, so a reply that
                        // arrives after detaching is dropped.
                        if (!isAdded()) return;
                        dialog.dismiss();
                        // A request code of 0 counts as success. The reply text is parsed either
                        // way.
                        onInfoReturn(szResult, iRequest == 0);
                    }
                });
                break;

            case R.id.et_assess_name:
            case R.id.et_assess_area:
            case R.id.et_assess_location:
                // Tapping one of the lower fields hides the header, as stateChange does when the
                // keyboard opens on them.
                ll_header.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Shows the server's response text as a success or error toast. On success it clears only the
     * text fields, so spinner choices carry over to the next request.
     */
    private void onInfoReturn(String result, boolean requestSuccess) {
        BaseResponse baseResponse = BaseResponseUtility.getBaseResponse(result);
        if (requestSuccess) {
            TastyToast.makeText(getContext(), baseResponse.getResponse(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
        } else {
            TastyToast.makeText(getContext(), baseResponse.getResponse(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            // A refused or failed request keeps the form for another try.
            return;
        }

        //清空所有信息
        for (EditText editText : editTexts) {
            editText.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * The pager calls this as pages change. Registering here means only the visible page receives
     * keyboard events from resizeLayout.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            resizeLayout.setKeyBordStateListener(this);
        }
    }

    @Override
    public void stateChange(int state) {

        // Focus may be outside this page or nowhere, and then findFocus returns null.
        View focus = viewRoot.findFocus();
        int focusId = focus == null ? View.NO_ID : focus.getId();

        switch (state) {
            case LinearLayoutView.KEYBOARD_HIDE:
                ll_header.setVisibility(View.VISIBLE);
                break;

            // The header hides only when focus is on name, area or location. With focus on the
            // phone field, for example, it stays visible.
            case LinearLayoutView.KEYBOARD_SHOW:
                switch (focusId) {
                    case R.id.et_assess_name:
                    case R.id.et_assess_area:
                    case R.id.et_assess_location:
                        ll_header.setVisibility(View.GONE);
                        break;

                }
                break;

            default:
                break;
        }
    }
}
