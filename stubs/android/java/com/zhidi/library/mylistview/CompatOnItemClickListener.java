/*
 * Stand-in for the row click listener of the com.zhidi.library list views (the original library is not
 * available). It works as a plain AdapterView.OnItemClickListener and hands on the row view and its
 * adapter position (header rows excluded).
 */
package com.zhidi.library.mylistview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public abstract class CompatOnItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        onItemClick(view, position);
    }

    public abstract void onItemClick(View view, int position);
}
