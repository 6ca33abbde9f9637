/*
 * Builds one list of detail rows for a single section of the loaded estate details, chosen by the
 * integer "type" argument. onCreateView inflates the layout and binds the title and list views. It
 * attaches a BaseInfoAdapter to baseInfo, then fills baseInfo from the matching section of the
 * application-wide web data and sets that section's title. The fragment needs arguments holding
 * "type", and the detail sections must be loaded before the view is created.
 */
package com.tellalio.zhididata.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.adapter.BaseInfoAdapter;
import com.tellalio.zhididata.utility.WebDataStructure;

import java.util.ArrayList;
import java.util.List;

public class FragmentAuctionInfo extends Fragment {
    @BindView(R.id.lv_base_info_list)
    ListView listView;
    /**
     * Backing list handed to the adapter; it is refilled in place, so the adapter keeps pointing
     * at the same list.
     */
    List<WebDataStructure.estateDetailInfoItem> baseInfo=new ArrayList<>();
    @BindView(R.id.iv_auction_title)
    TextView iv_auction_title;
    private MyApplication myapp;
    private boolean isViewInited=false;

    private View viewRoot=null;
    private WebDataStructure webData;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewInited=true;
        viewRoot=inflater.inflate(R.layout.fragment_auction_info,container,false);
        ButterKnife.bind(this,viewRoot);
        // Values 0 to 3 pick firstSection, secondSection, thirdSection or fourSection. Any other
        // value matches no case, so the title keeps its layout text and the list stays empty.
        int type=getArguments().getInt("type");
        myapp= MyApplication.getInstance();
        webData=myapp.webInterface.webData;
        // The adapter is attached before the list is filled, which is why notifyDataSetChanged is
        // called once the switch is done.
        BaseInfoAdapter adapter=new BaseInfoAdapter(getContext(),R.layout.simple_detail_info_cell_item,baseInfo);
        listView.setAdapter(adapter);
        // For example, type 2 sets the detail_auctiion_basic_info2 title and copies every
        // thirdSection entry in valueAt index order, each given the fragment_house_location icon.
        switch (type){
            case 0:
                iv_auction_title.setText(getString(R.string.detail_title_basic_info));
                List<WebDataStructure.estateDetailInfoItem> info1=new ArrayList<>();
                for (int i=0;i<webData.mDetailInfo.firstSection.size();i++){
                    WebDataStructure.estateDetailInfoItem item=webData.mDetailInfo.firstSection.valueAt(i);
                    item.pictureResId=R.drawable.fragment_house_name;
                    info1.add(item);
                }
                // Clearing first keeps rows from an earlier fill out of the list.
                baseInfo.clear();
                baseInfo.addAll(info1);
                break;
            case 1:
                iv_auction_title.setText(getString(R.string.detail_auctiion_basic_info));
                List<WebDataStructure.estateDetailInfoItem> info2=new ArrayList<>();
                for (int i=0;i<webData.mDetailInfo.secondSection.size();i++){
                    WebDataStructure.estateDetailInfoItem item=webData.mDetailInfo.secondSection.valueAt(i);
                    item.pictureResId=R.drawable.fragment_house_region;
                    info2.add(item);
                }
                baseInfo.clear();
                baseInfo.addAll(info2);
                break;
            case 2:
                iv_auction_title.setText(getString(R.string.detail_auctiion_basic_info2));
                List<WebDataStructure.estateDetailInfoItem> info3=new ArrayList<>();
                for (int i=0;i<webData.mDetailInfo.thirdSection.size();i++){
                    WebDataStructure.estateDetailInfoItem item=webData.mDetailInfo.thirdSection.valueAt(i);
                    item.pictureResId=R.drawable.fragment_house_location;
                    info3.add(item);
                }
                baseInfo.clear();
                baseInfo.addAll(info3);
                break;
            case 3:
                iv_auction_title.setText(getString(R.string.detail_title_basic_info3));
                List<WebDataStructure.estateDetailInfoItem> info4=new ArrayList<>();
                for (int i=0;i<webData.mDetailInfo.fourSection.size();i++){
                    WebDataStructure.estateDetailInfoItem item=webData.mDetailInfo.fourSection.valueAt(i);
                    item.pictureResId=R.drawable.assess_huayuan;
                    info4.add(item);
                }
                baseInfo.clear();
                baseInfo.addAll(info4);
                break;
        }
        // Makes the ListView redraw from the now filled baseInfo.
        adapter.notifyDataSetChanged();
        return  viewRoot;
    }
}
