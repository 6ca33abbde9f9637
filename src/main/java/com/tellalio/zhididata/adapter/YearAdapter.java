/*
 * Shows years as a multi-select list with a checkbox on each row and keeps the ticked years in
 * choices. Clicking the row container or the checkbox updates choices. The entry "全部" ticks or
 * clears every row at once. getYears and toString turn the selection into semicolon-separated
 * text.
 */
package com.tellalio.zhididata.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.fenberix.realeatateinfomobile.activity.R;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class YearAdapter extends CommonAdapter<String> {

    /**
     * These are String values, so contains and remove match by text rather than by row.
     */
    private List<String> choices;
    private List<String> datas;
    public YearAdapter(Context context,List<String> data){
        super(context, R.layout.region_list_item, data);
        this.datas=data;
        choices=new ArrayList<>();
    }

    @Override
    public void convert(ViewHolder holder, final String t) {
        holder.setText(R.id.tv_region_name,t);
        final CheckBox checkBox=holder.getView(R.id.cb_city_region);
        final RelativeLayout rlCheck = holder.getView(R.id.rl_check);
        // The tick is reset and then rebuilt from choices because the holder's views are reused.
        checkBox.setChecked(false);
        if (choices.contains(t)) {
            checkBox.setChecked(true);
        }
        rlCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year is read from the holder's current position when the click happens.
                final String year= datas.get(holder.getItemPosition());
                if (year.compareTo("全部") == 0) {
                    choices.clear();
                    // A row click has not yet changed the checkbox, so an unticked box means the
                    // user is selecting all and every year is added. Otherwise choices is left
                    // empty.
                    if (!checkBox.isChecked()) {
                        // 选中“全部”时选中所有项
                        choices.addAll(datas);
                    }else{
                        choices.clear();
                    }
                    notifyDataSetChanged();
                }else{
                    // For any other year, the handler toggles the box itself and records the
                    // change in choices. Ticking does not refresh the list, so the all row stays
                    // unticked.
                    if(!checkBox.isChecked()){
                        checkBox.setChecked(true);
                        choices.add(year);
                    }else{
                        checkBox.setChecked(false);
                        choices.remove(year);
                        // Unticking one year unticks the all row as well.
                        choices.remove("全部");
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // When the checkbox itself is clicked, the widget has already toggled, so the checks here
        // are the reverse of the row handler.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String year= datas.get(holder.getItemPosition());
                if (year.compareTo("全部") == 0) {
                    choices.clear();
                    if (checkBox.isChecked()) {
                        // 选中“全部”时选中所有项
                        choices.addAll(datas);
                    }
                    notifyDataSetChanged();
                }else{
                    if(checkBox.isChecked()){
                        choices.add(year);
                    }else{
                        choices.remove(year);
                        choices.remove("全部");
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 以这样的格式返回选中的年份。
     * @return 2015;2016;2017
     */
    public String getYears() {
        // Years are joined in the order they sit in choices, and "全部" is skipped. For example,
        // choices of "全部", "2015" and "2016" give "2015;2016". With no choices, the result is "".
        String years = "";
        if (choices.size() > 0) {
            for (String year : choices) {
                if(year.compareTo("全部")==0){
                    continue;
                }
                years += year + (";");
            }
        }
        Log.i("select", years);
        int index = years.lastIndexOf(";");
        // This trims the trailing separator left by the loop.
        if (index > 0) {
            years = years.substring(0, index);
        }
        return years;
    }
    /**
     * Returns "全部" as soon as it is found in choices. Otherwise it joins the years, so "2015" and
     * "2016" give "2015;2016".
     */
    @Override
    public String toString() {
        String years = "";
        if (choices.size() > 0) {
            for (String year : choices) {
                if(year.compareTo("全部")==0){
                    return "全部";
                }
                years +=year + (";");
            }
        }
        Log.i("select", years);
        int index = years.lastIndexOf(";");
        if (index > 0) {
            years = years.substring(0, index);
        }
        return years;
    }
}
