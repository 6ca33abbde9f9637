/*
 * Shows the first three sections of the loaded estate detail data in three stacked lists. The
 * first onCreateView reads the shared web data, inflates and binds the layout, and fills the lists
 * through initBaseInfo. Later calls reuse the same root view, so the lists are built only once per
 * fragment instance.
 */
package com.tellalio.zhididata.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.adapter.BaseInfoAdapter;
import com.tellalio.zhididata.utility.WebDataStructure;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：基础详情界面
 */
public class FragmentBaseInfo extends Fragment {
    /**
     * Set on the first view creation; while it is true, onCreateView returns the cached viewRoot
     * instead of inflating again.
     */
    private boolean isViewInited=false;

    private View viewRoot=null;
    @BindViews({R.id.lv_base_info1_list,R.id.lv_base_info2_list,R.id.lv_base_info3_list})
    List<ListView> baseInfoViews;
    private WebDataStructure webData;
    private MyApplication myapp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(isViewInited){
            // A View can have only one parent, so the cached root is detached from its old
            // container before the framework attaches it again.
            ViewGroup parent=(ViewGroup)viewRoot.getParent();
            if(parent!=null){
                parent.removeView(viewRoot);
            }
        }else{
            myapp=MyApplication.getInstance();
            webData=myapp.webInterface.webData;
            isViewInited=true;
            viewRoot=inflater.inflate(R.layout.fragment_house_baseinfo,container,false);
            ButterKnife.bind(this,viewRoot);
            initBaseInfo();
        }

        return viewRoot;
    }
    private void initBaseInfo(){

        // If firstSection is null, the method stops here and none of the three lists gets an
        // adapter.
        if(webData.mDetailInfo.firstSection==null){
            return;
        }

        List<WebDataStructure.estateDetailInfoItem> info1=new ArrayList<>();
        for (int i=0;i<webData.mDetailInfo.firstSection.size();i++){
            WebDataStructure.estateDetailInfoItem item=webData.mDetailInfo.firstSection.valueAt(i);
            // Each section has its own row icon: the name, region and location drawables in turn.
            item.pictureResId=R.drawable.fragment_house_name;
            info1.add(item);
        }
        BaseInfoAdapter adapter1=new BaseInfoAdapter(getContext(),R.layout.simple_detail_info_cell_item,info1);
        baseInfoViews.get(0).setAdapter(adapter1);

        List<WebDataStructure.estateDetailInfoItem> info2=new ArrayList<>();
        for (int i=0;i<webData.mDetailInfo.secondSection.size();i++){
            WebDataStructure.estateDetailInfoItem item=webData.mDetailInfo.secondSection.valueAt(i);
            item.pictureResId=R.drawable.fragment_house_region;
            info2.add(item);
        }
        BaseInfoAdapter adapter2=new BaseInfoAdapter(getContext(),R.layout.simple_detail_info_cell_item,info2);
        baseInfoViews.get(1).setAdapter(adapter2);

        List<WebDataStructure.estateDetailInfoItem> info3=new ArrayList<>();
        for (int i=0;i<webData.mDetailInfo.thirdSection.size();i++){
            WebDataStructure.estateDetailInfoItem item=webData.mDetailInfo.thirdSection.valueAt(i);
            item.pictureResId=R.drawable.fragment_house_location;
            info3.add(item);
        }
        BaseInfoAdapter adapter3=new BaseInfoAdapter(getContext(),R.layout.simple_detail_info_cell_item,info3);
        baseInfoViews.get(2).setAdapter(adapter3);
    }
}
