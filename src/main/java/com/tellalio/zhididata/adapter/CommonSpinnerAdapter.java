/*
 * Lists plain strings in the region list item layout. It reuses the layout's name view and hides
 * its checkbox, so the rows show single values with no tick box.
 */
package com.tellalio.zhididata.adapter;

import android.content.Context;

import com.fenberix.realeatateinfomobile.activity.R;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.ArrayList;

public class CommonSpinnerAdapter extends CommonAdapter<String>{
	public CommonSpinnerAdapter(Context context,ArrayList<String> data){
		super(context, R.layout.region_list_item, data);
	}
	
	@Override
	public void convert(ViewHolder holder, String t) {
		holder.setText(R.id.tv_region_name, t);
		holder.setVisible(R.id.cb_city_region, false);
	}
}
