/*
 * Shows each assessment result as a detail row and splits a trailing unit off its content, so the
 * number sits right-aligned and the unit sits in its own view. It also writes the total price and
 * the unit price into the residence-assessment parameters of the shared application instance. A
 * row whose name starts with "价格说明" is shown as left-aligned plain text, and its unit view is
 * hidden.
 */
package com.tellalio.zhididata.adapter;

import android.content.Context;
import android.view.Gravity;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.AssessIndustryResult;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.List;

public class AssessResultAdapter extends CommonAdapter<AssessIndustryResult> {

	private Context context;

	private MyApplication myapp;
	private WebDataStructure webData;

	public AssessResultAdapter(Context context, int layoutId,
			List<AssessIndustryResult> datas) {
		super(context, layoutId, datas);
		this.context = context;

		myapp = MyApplication.getInstance();
		// webData comes from the application singleton, so any value convert stores here can be
		// read by other code through the same instance.
		webData = myapp.webInterface.webData;
	}

	@Override
	public void convert(ViewHolder holder, AssessIndustryResult t) {
		String strName = t.getName();
		String strContent = t.getContent();
		holder.setText(R.id.tv_detail_cell_name, strName);
		// The unit view is cleared first because row views are reused. A row whose content has no
		// unit would otherwise keep the previous row's unit.
		holder.setText(R.id.tv_detail_danwei, "");
		holder.setTextColor(R.id.tv_detail_cell_value, context.getResources()
				.getColor(com.zhidi.library.R.color.assess_page_text));

		if (!strName.startsWith("价格说明")) {
			holder.setVisible(R.id.tv_detail_danwei, true);
			// The test is indexOf > 0, so at least one character must come before the unit. For
			// example, "120.5万元" shows "120.5" with the unit "万元". Content that starts with the
			// unit, or has no unit, is shown unchanged with an empty unit.
			if (strContent.indexOf("万元") > 0) {
				strContent = strContent.substring(0, strContent.indexOf("万元"));
				webData.assessResidenceParam.pingGuZongJia = strContent;
				holder.setText(R.id.tv_detail_danwei, "万元");
			} else if (strContent.indexOf("元/㎡") > 0) {
				strContent = strContent.substring(0, strContent.indexOf("元/㎡"));
				// Only a row whose name starts with "房" stores its unit price. Other
				// per-square-metre rows are displayed but not stored.
				if (strName.startsWith("房")) {
					webData.assessResidenceParam.pingGuDanJia = strContent;
				}
				holder.setText(R.id.tv_detail_danwei, "元/㎡");
			}
			holder.setTextGravity(R.id.tv_detail_cell_value, Gravity.RIGHT);
			holder.setText(R.id.tv_detail_cell_value, strContent);
			holder.setTextColor(R.id.tv_detail_cell_value, context
					.getResources().getColor(R.color.assess_reslut));
		} else {
			holder.setTextGravity(R.id.tv_detail_cell_value, Gravity.LEFT);
			holder.setText(R.id.tv_detail_cell_value, strContent);
			holder.setVisible(R.id.tv_detail_danwei, false);
		}
	}
}
