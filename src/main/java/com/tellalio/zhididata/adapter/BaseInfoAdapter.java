/*
 * Fills each estate detail row from an estateDetailInfoItem: the name and the content go into the
 * two text views, and the picture goes into the icon. The caller chooses the layout, and that
 * layout must contain all three view IDs that convert uses.
 */
package com.tellalio.zhididata.adapter;

import android.content.Context;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.List;

public class BaseInfoAdapter  extends CommonAdapter<WebDataStructure.estateDetailInfoItem>
{
	public BaseInfoAdapter(Context context, int layoutId,List<WebDataStructure.estateDetailInfoItem> datas){
		super(context, layoutId, datas);
	}
	
	@Override
	public void convert(ViewHolder holder, WebDataStructure.estateDetailInfoItem t)
	{
		holder.setText(R.id.tv_detail_cell_name,t.strName);
		holder.setText(R.id.tv_detail_cell_value,t.strContent);
		// pictureResId is passed to setImageResource, so it must hold a drawable resource ID.
		holder.setImageResource(R.id.iv_detail_cell,t.pictureResId);
	}
}
