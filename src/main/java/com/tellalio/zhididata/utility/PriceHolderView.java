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
     * Each holder keeps its own cache of chart views indexed by position, so the views and their
     * context go with the holder.
     */
    private List<View> views = new ArrayList<>();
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
        // A position not cached yet gets null, which makes the chart item build a fresh view.
        View convertView = position < views.size() ? views.get(position) : null;
        View view = data.getView(position, convertView, context);
        while (views.size() <= position) views.add(null);
        views.set(position, view);

        linearLayout.removeAllViews();
        linearLayout.addView(view);
    }
}
