/*
 * Abstract base for hellocharts chart items. The constructor keeps the per-line point lists,
 * counts the lines, and turns each label into an axis value placed at the label's list index.
 * Subclasses report their kind through getItemType, build their View in getView, and can call
 * initViewPort for a shared window.
 */
package com.tellalio.zhididata.bean.hellochart;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * hellocharts图表bean基类
 */
public abstract class ChartItem {
    protected static final int TYPE_BARCHART = 0;
    protected static final int TYPE_LINECHART = 1;

    protected List<List<PointValue>> pointValues;
    protected int numberOfLines;
    protected List<AxisValue> axisValues;

    /**
     * 图表数据初始化
     * @param pointValues 显示的点
     * @param labels 坐标轴标签
     */
    public ChartItem(List<List<PointValue>> pointValues, List<String> labels) {

        this.pointValues = pointValues;
        // One entry per line series, so two inner lists give numberOfLines 2; a null pointValues
        // throws here.
        this.numberOfLines = pointValues.size();
        axisValues = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            // Label i sits at x = i, so labels A, B, C land at 0, 1 and 2.
            axisValues.add(new AxisValue(i).setLabel(labels.get(i)));
        }

    }

    /**
     * Fixed window with x from 0 to 6 and y from 0 to 110, whatever the data holds.
     */
    protected Viewport initViewPort() {
        //设置视图窗口
        return new Viewport(0, 110f, 6, 0);
    }

    public abstract int getItemType();

    public abstract View getView(int position, View convertView, Context context);
}
