/*
 * Lists the app versions held in the shared WebDataStructure and shows the current version name
 * and its update time. Entries newer than the current version are marked, and tapping one opens
 * the update dialog. onCreate takes webData from MyApplication before binding. initData then
 * copies the version list and fills the header, and initListView attaches the adapter and item
 * listener, which both read that copy.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.VersionInfo;
import com.tellalio.zhididata.utility.CheckUpdate;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class VersionActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.lv_version)
    ListView versionList;

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;

    @BindView(R.id.tv_version_name)
    TextView versionName;
    @BindView(R.id.tv_version_time)
    TextView versionTime;



    /**
     * A copy of webData.versionInfos taken once in initData. Both the adapter and the item click
     * index into this list, so list positions match it.
     */
    private List<VersionInfo> versionInfoes = new ArrayList<>();
    private MyApplication myapp;
    private WebDataStructure webData;

    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        myapp = MyApplication.getInstance();
        // Must be set before initData and initListView, since both read webData.
        webData = myapp.webInterface.webData;
        unbinder = ButterKnife.bind(this);

        initToolbar();
        initData();
        initListView();

    }

    private void initData() {
        // addAll copies the elements into this activity's own list, so later changes to
        // webData.versionInfos do not reach the adapter.
        versionInfoes.addAll(webData.versionInfos);
        versionName.setText(webData.mCurrentVersion);
        versionTime.setText(getCurrentVersionTime());
    }

    /**
     * Finds the entry whose version string equals the current version under compareTo and returns
     * its update time. With no match, or an empty list, it returns an empty string and the time
     * label stays blank. Example: current "2.1" with entries "2.2" and "2.1" returns the second
     * entry's time.
     */
    private String getCurrentVersionTime(){
        for (VersionInfo info : versionInfoes) {
            if (info.getVersion().compareTo(webData.mCurrentVersion)==0){
                return info.getUpdateTime();
            }
        }
        return "";
    }

    private void initListView() {
        versionList.setAdapter(new CommonAdapter<VersionInfo>(this,R.layout.version_list_item,versionInfoes) {
            @Override
            public void convert(final ViewHolder holder, VersionInfo item) {

                // Only entries newer than the current version (CheckUpdate.compareVersion) get the new
                // marker. Both branches are needed because rows are recycled.
                if (CheckUpdate.compareVersion(item.getVersion(), webData.mCurrentVersion)>0){
                    holder.setVisible(R.id.iv_version_isnew,true);
                }else{
                    holder.setVisible(R.id.iv_version_isnew,false);
                }
                holder.setText(R.id.tv_version_name, item.getVersion());
                holder.setText(R.id.tv_version_time,item.getUpdateTime());
            }
        });
        versionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes versionInfoes directly, which is valid because the adapter
                // shows that same list and no header view is added.
                VersionInfo info = versionInfoes.get(position);
                if (CheckUpdate.compareVersion(info.getVersion(), webData.mCurrentVersion)>0){
                    // Sets the static serverDownloadURL before opening the dialog, because the
                    // call itself carries only the activity and the version. Tapping an entry that
                    // is not newer does nothing.
                    CheckUpdate.serverDownloadURL=info.getDownLoadURL();
                    CheckUpdate.showUpdataDialog(VersionActivity.this,info.getVersion());
                }
            }
        });
    }

    /**
     * 功能: 初始化Toolbar
     */
    private void initToolbar() {
        tv_titlebar_title.setText(R.string.more_check_update);
        iv_icon.setVisibility(View.INVISIBLE);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }
}
