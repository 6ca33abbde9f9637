/*
 * Stand-in for the row click listener of the com.zhidi.library list views (the original library is not
 * available). It works as a plain AdapterView.OnItemClickListener and hands on the row view and its
 * position (the app's lists have no header rows).
 */
package com.zhidi.library.mylistview;

import android.view.View;
import android.widget.AdapterView;

public abstract class CompatOnItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(view, position);
    }

    public abstract void onItemClick(View view, int position);
}
