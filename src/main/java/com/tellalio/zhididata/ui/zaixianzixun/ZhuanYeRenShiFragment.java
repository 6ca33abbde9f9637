/*
 * Shows the professionals of the current city in a list, and lets each row place a call or open a
 * detail screen. onCreateView builds the view once and binds it. It then sends request 25 with the
 * city ID through onSearch and attaches an adapter over webData.mProfessionalInfo. A successful
 * reply is parsed by webData and then the adapter is told to redraw; failures go to onInfoFail.
 * Later calls to onCreateView return the cached view without inflating or requesting again.
 */
package com.tellalio.zhididata.ui.zaixianzixun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.ProfessionalInfo;
import com.tellalio.zhididata.utility.CallUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhuanYeRenShiFragment extends Fragment {

    private String kTag = "ZhuanYeRenShiFragment";
    /**
     * Set on the first onCreateView. Together with viewRoot, it makes the inflate, bind and
     * request happen only once per fragment instance.
     */
    private boolean isViewInited = false;
    private MyApplication myapp;
    private WebDataStructure webData;
    private CommonAdapter commonAdapter;
    @BindView(R.id.lv_zhuanyerenshi)
    ListView lv_zhuanyerenshi;
    private View viewRoot = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A View can have only one parent, so the cached root is detached from the container it
        // was last added to before it is returned again.
        if (isViewInited) {
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            if (parent != null) {
                parent.removeView(viewRoot);
            }
            return viewRoot;
        }

        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        isViewInited = true;

        //初始化处理
        viewRoot = inflater.inflate(R.layout.activity_zhuanyerenshi_list, container, false);
        ButterKnife.bind(this, viewRoot);
        onSearch();
        //设置Adapter
        setListAdapter();

        return viewRoot;
    }

    private void setListAdapter() {
        // The adapter wraps the list object that webData.mProfessionalInfo holds at this moment.
        // onInfoSuccess later calls notifyDataSetChanged on it.
        commonAdapter = new CommonAdapter<ProfessionalInfo>(this.getContext(), R.layout.item_zhuanyerenshi_list, webData.mProfessionalInfo) {
            @Override
            public void convert(final ViewHolder holder, ProfessionalInfo professionalInfo) {

                // Name and position are set only when non-empty, so an empty value leaves whatever
                // text the row view already holds.
                if (!professionalInfo.mingCheng.isEmpty()) {
                    holder.setText(R.id.tv_gjs_name, professionalInfo.mingCheng);
                }
                if (!professionalInfo.zhiWu.isEmpty()) {
                    holder.setText(R.id.tv_gjs_zw, professionalInfo.zhiWu);
                }
                if (!professionalInfo.zhaoPian.isEmpty()) {
                    holder.setImageUrl(R.id.gjs_photo, "http://" + professionalInfo.zhaoPian, R.drawable.gjs_photo);
                } else {
                    holder.setImageDrawable(R.id.gjs_photo, ZhuanYeRenShiFragment.this.getContext().getResources().getDrawable(R.drawable.gjs_photo));
                }

                holder.setOnClickListener(R.id.iv_gjs_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at click time, not captured at bind
                        // time, so the phone number matches the row the recycled view shows when
                        // it is tapped.
                        new CallUtility(ZhuanYeRenShiFragment.this.getContext()).onCall(webData.mProfessionalInfo.get(holder.getItemPosition()).dianHua);
                    }
                });

                holder.setOnClickListener(R.id.iv_gjs_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZhuanYeRenShiFragment.this.getContext(), ZhuanYeRenShiXiangQingActivity.class);
                        Bundle bundle = new Bundle();
                        // The ProfessionalInfo travels as a Serializable under the key
                        // "zhuanyerenshi", which is the key ZhuanYeRenShiXiangQingActivity reads
                        // in onCreate.
                        bundle.putSerializable("zhuanyerenshi", webData.mProfessionalInfo.get(holder.getItemPosition()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        lv_zhuanyerenshi.setAdapter(commonAdapter);
    }

    private void onSearch() {
        MyApplication.MyLog(kTag, "Start to search: " + webData.mCurrentCityID, MyApplication.logGeneralDebug);

        //空的延时任务
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 50L);

        //发送请求
        List<NameValuePair> mNvPair = new ArrayList<>();
        // The city ID is read when the request is built, so the list reflects the city current at
        // first creation; reused views do not request again.
        mNvPair.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        myapp.webInterface.AsyncCall(25, mNvPair, 15000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int errCode, String responseString) {
                // Replies that arrive after the fragment is detached are dropped, since getString,
                // getContext and the adapter's context need an attached fragment.
                if (!isAdded()) return;
                if (errCode == 0) {
                    onInfoSuccess(responseString);
                } else {
                    onInfoFail(errCode, responseString);
                }
            }
        });
    }

    private void onInfoSuccess(String responseString) {
        MyApplication.MyLog(kTag, "onInfoSearchSuccess" + responseString, MyApplication.logWebSuccess);
        // Request code 25 tells parseWebInterfaceResponse how to read the body, and it matches the
        // code used in onSearch.
        webData.parseWebInterfaceResponse(25, responseString,
                getContext());

        commonAdapter.notifyDataSetChanged();
    }

    private void onInfoFail(int errCode, String responseString) {
        // errMsg maps an error code to a format string resource, which is filled with this
        // request's display name.
        String responseMsg = getString(webData.errMsg[errCode],
                getString(R.string.interfacemessage_infosearch));

        MyApplication.MyLog(kTag, "onInfoSearchPictureFail: " + errCode + ", " + responseMsg, MyApplication.logFailure);
        // Every failure is logged, but code 4 produces no toast.
        if (errCode != 4) {
            TastyToast.makeText(getContext(), responseMsg, Toast.LENGTH_SHORT, TastyToast.ERROR);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
