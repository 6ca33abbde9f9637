package com.tellalio.zhididata.utility;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tellalio.zhididata.bean.hellochart.ChartItem;
import com.zhidi.library.bannerview.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class PriceHolderView implements Holder<ChartItem> {
    /**
     * This list is static, so every holder instance shares one cache indexed by position.
     */
    private static List<View> views = new ArrayList<>();
    private LinearLayout linearLayout;

    @Override
    public View createView(Context context) {
        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return linearLayout;
    }

    @Override
    public void UpdateUI(Context context, int position, ChartItem data) {
        // Only a position equal to the cached count gets null, which makes the chart item build a
        // fresh view.
        View convertView = views.size() == position ? null : views.get(position);
        View view = data.getView(position, convertView, context);
        views.add(position, view);

        linearLayout.removeAllViews();
        linearLayout.addView(view);
    }
}
