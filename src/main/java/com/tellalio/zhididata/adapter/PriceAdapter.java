/*
 * Shows estate detail items as price rows with a fixed price icon. An item with empty content is
 * treated as a caption: the icon and the name view are hidden, and the name appears in the value
 * view instead.
 */
package com.tellalio.zhididata.adapter;

import android.content.Context;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.List;

public class PriceAdapter extends CommonAdapter<WebDataStructure.estateDetailInfoItem>
{
	public PriceAdapter(Context context, int layoutId,List<WebDataStructure.estateDetailInfoItem> datas){
		super(context, layoutId, datas);
	}
	
	@Override
	public void convert(ViewHolder holder, WebDataStructure.estateDetailInfoItem t)
	{
	    // Both views are made visible on every bind because row views are reused. A caption row
	    // bound earlier may have left them hidden.
	    holder.setVisible(R.id.iv_detail_cell,true);
        holder.setVisible(R.id.tv_detail_cell_name, true);
	    holder.setImageResource(R.id.iv_detail_cell,R.drawable.assess_price);
	    String kongJian=t.strName;
	    String strContent=t.strContent;
	    // strContent must not be null, because isEmpty is called on it directly.
	    if(strContent.isEmpty())
        {
            holder.setVisible(R.id.iv_detail_cell,false);
            holder.setVisible(R.id.tv_detail_cell_name,false);
            holder.setText(R.id.tv_detail_cell_value,kongJian);
        }
	    else
        {
            holder.setText(R.id.tv_detail_cell_name,kongJian);
            holder.setText(R.id.tv_detail_cell_value,strContent);
        }
	}
}
