/*
 * Shows the current map search results as a paged list grouped under pinned region headers, and
 * hands the picked result back to the app. onCreate binds the views and attaches SimpleAdapter to
 * items. initData then posts work that flattens webData.mOverlayData into pagerItems, splits it
 * into pages and appends the first page. onLoad appends later pages as the list scrolls. Tapping a
 * result stores its index in the shared web data, sets the application's currentAction and
 * finishes the activity.
 */
package com.tellalio.zhididata.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.adapter.CommonSectionAdapter;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.ui.activity.BasePagerActivity;
import com.tellalio.zhididata.utility.Pager;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.interfaces.GroupBy;
import com.zhidi.library.sectionview.PinnedSectionListView;
import com.zhidi.library.utility.GroupUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListSearchActivity extends BasePagerActivity {

    /**
     * One list row, either a region header (SECTION) or a search result (ITEM). Headers carry only
     * region, while results carry name, location and wuyebianhao.
     */
    static class Item {
        public static final int ITEM = 0;
        public static final int SECTION = 1;
        public final int type;
        public final String region;
        public final String name;
        public final String location;
        public int wuyebianhao;
        public int listPosition;

        public int sectionPosition;
        public Item(int type, String region,String name,String location,int wuyebianhao) {
            this.type = type;
            this.region = region;
            this.name=name;
            this.location=location;
            this.wuyebianhao=wuyebianhao;
        }

        @Override
        public String toString() {
            return region;
        }
    }

    @BindView(R.id.list_search_listview)
    PinnedSectionListView listview;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_titlebar_icon;
    @BindView(R.id.iv_titlebar_back)
    View iv_titlebar_back;
    private List<Item> items = new ArrayList<>();
    private SimpleAdapter simpleAdapter;
    private Pager<Item> pager;
    private WebDataStructure webData;
    private MyApplication myapp;
    private String kTag = "ListSearchActivity";
    private List<ListSearchActivity.Item> pagerItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        ButterKnife.bind(this);

        myapp = (MyApplication) getApplication();
        webData = myapp.webInterface.webData;

        tv_titlebar_title.setText(R.string.titlebar_search);
        iv_titlebar_icon.setOnClickListener(this);
        iv_titlebar_back.setOnClickListener(this);


        // items is the adapter's backing list; pages are appended to it and never replace it.
        simpleAdapter = new SimpleAdapter(this, R.layout.assess_result_list_item, items);
        listview.setAdapter(simpleAdapter);
        initData();
        listview.setLoadingListener(this);
        //对item设置监听事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                // Section headers are built with an empty location, so taps on them stop here.
                Item item = (Item) parent.getAdapter().getItem(position);
                if (TextUtils.isEmpty(item.location)){
                    return;
                }
                if(!TextUtils.isEmpty(item.name)) {
                    // wuyebianhao is mapped back to an index in the web data. currentAction tells
                    // the rest of the app that a selection is waiting once this activity closes.
                    webData.mSelectedItemIndex = webData.getIndexByWuYeBianHao(item.wuyebianhao);
                    myapp.currentAction = MyApplication.actionPopupSelectedItem;
                    finish();
                }
            }
        });
        listview.setCacheColorHint(Color.TRANSPARENT);
    }

    private void initData() {
        // Posting defers the work to a later pass of the main thread's message queue, after
        // onCreate has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                generateData(webData.mOverlayData);
                pager = Pager.create(pagerItems, pageSize);
                // pageSize and currentPage come from BasePagerActivity. With 23 flattened rows and
                // a page size of 10 this gives 3 pages; headers count as rows, so a page can start
                // in the middle of a region.
                totalPage = (int) Math.ceil(pagerItems.size() / (double) pageSize);
                items.addAll(pager.getPagedList(currentPage));
                simpleAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * For each region group, appends one header followed by that region's results in list order.
     * pagerItems is not cleared first.
     */
    private void generateData(List<SearchInfoEntity> searchlist) {

        int sectionPosition = 0, listPosition = 0;
        Map<String, List<SearchInfoEntity>> map= GroupUtility.group(searchlist, new GroupBy<String>() {
            @Override
            public String groupby(Object obj) {
                return ((SearchInfoEntity) obj).getRegion(); // 按区域分组
            }
        });

        for (Map.Entry<String,List<SearchInfoEntity>> entry : map.entrySet())
        {
                String regeion=entry.getKey();
                // Keeps only the text after the last slash, so "a/b/c" becomes "c". With no slash,
                // lastIndexOf gives -1 and the whole key stays.
                regeion=regeion.substring(regeion.lastIndexOf('/')+1);
                Item section = new Item(Item.SECTION,regeion,"","",-1);
                section.sectionPosition = sectionPosition;
                // listPosition counts headers and results alike: region A with two results and
                // region B with one give positions 0, 1, 2 for A and 3, 4 for B.
                section.listPosition = listPosition++;
                pagerItems.add(section);
            sectionPosition++;
                for (int j = 0;j < entry.getValue().size(); j++){
                SearchInfoEntity info = entry.getValue().get(j);
                Item item = new Item(Item.ITEM, "",info.getWuYeMingCheng(),info.getZuoLuo(),info.getWuYeBianHao());
                item.sectionPosition = sectionPosition;
                item.listPosition = listPosition++;
                pagerItems.add(item);
            }
            System.out.println("key= "+ entry.getKey() + " and value= " + entry.getValue());
        }
    }

    /**
     * 适配器
     */
    static class SimpleAdapter extends CommonSectionAdapter<Item> {

        public SimpleAdapter(Context context, int layoutId, List<Item> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, Item item) {
            // One row layout holds both forms, and toggling the header and result containers
            // decides which one shows.
            if (item.type == Item.SECTION) {
                holder.setVisible(R.id.ll_assess_result_session, true);
                holder.setVisible(R.id.ll_assess_result_wuye,false);
                holder.setText(R.id.tv_assess_result_region, item.region);
            } else {
                holder.setVisible(R.id.ll_assess_result_session,false);
                holder.setVisible(R.id.ll_assess_result_wuye,true);
                holder.setText(R.id.tv_assess_result_name,item.name);
                holder.setText(R.id.tv_assess_result_location,item.location);
            }
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == Item.SECTION;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        /**
         * Must match the two type constants, because ListView expects getItemViewType to return
         * values from 0 up to this count minus one.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    @Override
    public void onLoad() {
        // After a 500 ms delay the next page number is tried. Past totalPage nothing is added, and
        // loading is only marked complete.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Do the work to load more items at the end of list
                // here
                currentPage++;
                if (currentPage > totalPage) {
                    listview.loadComplete();
                } else {
                    items.addAll(pager.getPagedList(currentPage));
                    listview.loadComplete();
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        // Both title bar controls close the screen without changing the selection.
        switch (view.getId()) {
            case R.id.iv_titlebar_icon:
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }
}
