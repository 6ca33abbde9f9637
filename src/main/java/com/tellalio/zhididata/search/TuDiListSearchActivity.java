/*
 * Shows the shared overlay search results from WebDataStructure as a paged list: initData takes
 * the first page through Pager and computes the page count, and each onLoad appends the next page
 * after a short delay. Tapping an item with a location records its index and a popup action in
 * shared state and closes the screen; tapping one without a location asks WebDataStructure for its
 * detail info. Both title bar buttons close the screen and warn when none of the listed items has
 * a location.
 */
package com.tellalio.zhididata.search;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.ui.activity.BasePagerActivity;
import com.tellalio.zhididata.utility.Pager;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.view.LoadMoreListView;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

public class TuDiListSearchActivity extends BasePagerActivity {
	private CommonAdapter commonAdapter;


	@BindView(R.id.tv_titlebar_title)
	TextView tv_titlebar_title;
	@BindView(R.id.iv_titlebar_icon)
	ImageView iv_titlebar_icon;
	@BindView(R.id.iv_titlebar_back)
	View iv_titlebar_back;
	@BindView(R.id.list_search_listview)
	LoadMoreListView listview;

	private String kTag = "ListSearchActivity";
	/**
	 * Grows by one page per load; the adapter is built on this list.
	 */
	private List<SearchInfoEntity> listItems = new ArrayList<>();

	private MyApplication myapp;
	private WebDataStructure webData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_tudi_list);
    ButterKnife.bind(this);

		myapp = (MyApplication) getApplication();
		webData = myapp.webInterface.webData;

		tv_titlebar_title.setText(R.string.titlebar_search_tudi);
		// This activity's onClick handles both title bar views.
		iv_titlebar_icon.setOnClickListener(this);
		iv_titlebar_back.setOnClickListener(this);

		initData();

		commonAdapter = new CommonAdapter<SearchInfoEntity>(this, R.layout.simple_info_search_list_item, listItems) {
			@Override
			public void convert(ViewHolder holder, SearchInfoEntity entity) {
				holder.setText(R.id.tv_item_name, entity.getWuYeMingCheng());
				holder.setText(R.id.tv_item_related_info, entity.getXiangGuanXinXi());
				holder.setText(R.id.tv_item_location, entity.getZuoLuo());
			}
		};

		listview.setAdapter(commonAdapter);
		// Registers this activity's onLoad as the callback for loading more items.
		listview.setLoadingListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id)
									{
										// position indexes webData.mOverlayData directly, so a
										// position past its end is ignored.
										if(webData.mOverlayData.size() <= position)
											return;

										SearchInfoEntity selectedItem = webData.mOverlayData.get(position);

										MyApplication.MyLog(kTag, "pos:" +  position + ", id:" + id + "clicked item: " + selectedItem.getWuYeMingCheng(), MyApplication.logGeneralDebug);

										// An item with an empty name is ignored.
										if(selectedItem.getWuYeMingCheng().equals(""))
											return;

										/// 如果没有地点信息，采取显示详细信息的界面
										if(selectedItem.hasLocation())
										{
											// The index and actionPopupSelectedItem are stored in shared
											// state before finish(), so they are set when the
											// previous screen resumes.
											webData.mSelectedItemIndex = position;
											myapp.currentAction = MyApplication.actionPopupSelectedItem;
											finish();
										}
										else
										{
											// The usage array is indexed by the shared active
											// search type, and this activity is passed along with
											// the item's number.
											webData.GetDetailInfo(WebDataStructure.usage[webData.mActiveSearchType],
													selectedItem.getWuYeBianHao(), TuDiListSearchActivity.this);
										}
									}
								}
		);

		// A transparent cache color hint keeps the list background from being drawn as a solid
		// color while scrolling.
		listview.setCacheColorHint(Color.TRANSPARENT);

	}

	private void initData() {
		listItems.clear();
		pager = Pager.create(webData.mOverlayData, pageSize);
		listItems.addAll(pager.getPagedList(currentPage));
		// Example: 45 results with a pageSize of 20 give ceil(45 / 20.0) = ceil(2.25) = 3 pages;
		// dividing as double keeps the partial last page.
		totalPage = (int) Math.ceil(webData.mOverlayData.size()/(double)pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.iv_titlebar_icon:
			case R.id.iv_titlebar_back:
				// finish() only schedules the close, so the check and toast below still run.
				finish();
				boolean hasLocation = false;

				// Warn only when none of the listed items has a location
				for(SearchInfoEntity tmpItem : listItems){
					if(tmpItem.hasLocation()){
						hasLocation = true;
						break;
					}
				}

				if(hasLocation == false){
					TastyToast.makeText(TuDiListSearchActivity.this, getString(R.string.data_no_location), Toast.LENGTH_LONG, TastyToast.WARNING);
				}
				break;
		}
	}

	@Override
	public void onLoad() {

		// The next page is appended after 500 ms on the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				currentPage = currentPage + 1;
				// currentPage is raised before the check: with 3 pages, going from 3 to 4 appends
				// nothing and only ends the loading state.
				if(currentPage > totalPage){
					listview.loadComplete();
				}else{
					listItems.addAll(pager.getPagedList(currentPage));
					listview.loadComplete();
				}
			}
		}, 500);
	}

}
