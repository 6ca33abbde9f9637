package com.tellalio.zhididata.utility;

import com.fenberix.realeatateinfomobile.activity.R;

/**
 * <p>图标更改工具类
 */

public class IconUitility {
    /**
     * 地标图片id
     */
    public static final int[] LAND_MARK_IDS={
            R.drawable.fragment_bottom_location,
            R.drawable.fragment_bottom_search,
            R.drawable.fragment_bottom_consult,
            R.drawable.left_icon_gujiashi,
            R.drawable.left_icon_hometrend,
            R.drawable.left_icon_market,
            R.drawable.left_icon_houseprice,
            R.drawable.marker_plus,
            R.drawable.marker_minus,
            R.drawable.marker_compass,
            R.drawable.marker_fulldisplay,
            R.drawable.marker_rulerarea,
            R.drawable.marker_in,
            R.drawable.marker_out,
            R.drawable.fragment_bottom_location_bright,
    };

    /**
     * 图层Checkbox样式图片id
     */
    public static final int[] zhuangCheckbox=new int[]{
            R.drawable.select_type_zhuangpi
    };

    /**
     * 图层Checkbox样式图片id
     */
    public static final int[] taoCheckbox=new int[]{
            R.drawable.select_type_taodi
    };

}
