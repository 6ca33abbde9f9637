/*
 * Shows regions as a multi-select list with a checkbox on each row and keeps the ticked items in
 * choices. Clicking the row container or the checkbox updates choices. The row named "全部" ticks or
 * clears every row at once. getRegionId and toString turn the selection into semicolon-separated
 * text.
 */
package com.tellalio.zhididata.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.bean.RegionInformation;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends CommonAdapter<RegionInformation> {

    private List<RegionInformation> choices;// 被选中的列表
    /**
     * This is the same list passed to the superclass. The click handlers use it to find the
     * clicked item by position.
     */
    private List<RegionInformation> datas;

    public RegionAdapter(Context context, List<RegionInformation> data) {
        super(context, R.layout.region_list_item, data);
        this.datas = data;
        choices = new ArrayList<>();
    }

    @Override
    public void convert(ViewHolder holder, final RegionInformation t) {
        holder.setText(R.id.tv_region_name, t.regionName);
        final RelativeLayout rlCheck = holder.getView(R.id.rl_check);
        final CheckBox checkBox = holder.getView(R.id.cb_city_region);
        // The tick is reset and then rebuilt from choices because the holder's views are reused.
        // choices is the only source of a row's checked state.
        checkBox.setChecked(false);
        if (choices.contains(t)) {
            checkBox.setChecked(true);
        }
        rlCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the holder's current position at click time, not taken
                // from the captured t.
                final RegionInformation regionInformation=datas.get(holder.getItemPosition());
                if (regionInformation.regionName.compareTo("全部") == 0) {
                    choices.clear();
                    // A row click has not yet changed the checkbox, so an unticked box means the
                    // user is selecting all. Every item, including the all row, is then added.
                    // Otherwise choices stays empty, and notifyDataSetChanged redraws every box
                    // from choices.
                    if (!checkBox.isChecked()) {
                        // 选中“全部”时选中所有项
                        choices.addAll(datas);
                    }else{
                        choices.clear();
                    }
                    notifyDataSetChanged();
                }else{
                    // For any other row, the handler toggles the box itself and mirrors the change
                    // in choices. Ticking redraws nothing else, so ticking every region one by one
                    // does not tick the all row.
                    if(!checkBox.isChecked()){
                        checkBox.setChecked(true);
                        choices.add(regionInformation);
                    }else{
                        checkBox.setChecked(false);
                        choices.remove(regionInformation);
                        // Unticking one region unticks the all row (the first) as well.
                        choices.remove(datas.get(0));
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // When the checkbox itself is clicked, the widget has already toggled its state. For that
        // reason the tests here are the reverse of the row-click handler.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RegionInformation regionInformation=datas.get(holder.getItemPosition());
                if (regionInformation.regionName.compareTo("全部") == 0) {
                    choices.clear();
                    if (checkBox.isChecked()) {
                        // 选中“全部”时选中所有项
                        choices.addAll(datas);
                    }
                    notifyDataSetChanged();
                }else{
                    if(checkBox.isChecked()){
                        choices.add(regionInformation);
                    }else{
                        choices.remove(regionInformation);
                        // The first item is removed on the assumption that it is the all row.
                        choices.remove(datas.get(0));
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 以这样的格式返回选中的区域ID。
     * @return 11;12;13
     */
    public String getRegionId() {
        // Region IDs are joined in the order they sit in choices, and the all row is skipped. For
        // example, with choices of all, A (id 11) and B (id 12), the loop builds "11;12;", which
        // is trimmed to "11;12". With no choices, the result is "".
        String regions = "";
        if (choices.size() > 0) {
            for (RegionInformation regionInformation : choices) {
                if(regionInformation.regionName.compareTo("全部")==0){
                    continue;
                }
                regions += regionInformation.regionID + (";");
            }
        }
        int index = regions.lastIndexOf(";");
        // This drops the trailing separator. The check is index > 0, so a result that is only ";"
        // stays untrimmed.
        if (index > 0) {
            regions = regions.substring(0, index);
        }
        return regions;
    }

    /**
     * Returns "全部" as soon as the all row is found in choices. Otherwise it joins the region
     * names, so A and B give "A;B".
     */
    @Override
    public String toString() {
        String regions = "";
        if (choices.size() > 0) {
            for (RegionInformation regionInformation : choices) {
                if(regionInformation.regionName.compareTo("全部")==0){
                    return "全部";
                }
                regions += regionInformation.regionName + (";");
            }
        }
        Log.i("select", regions);
        int index = regions.lastIndexOf(";");
        if (index > 0) {
            regions = regions.substring(0, index);
        }
        return regions;
    }
}
