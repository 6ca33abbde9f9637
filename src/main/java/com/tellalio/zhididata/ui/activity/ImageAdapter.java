/*
 * Feeds the guide pager with one page per title; getView fills a recycled or newly inflated page
 * with the fixed icon and with the title and text at the same index.
 */
package com.tellalio.zhididata.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;

/**
 * Pages of the feature guide shown by ManualActivity's ViewFlow: one page per entry of the
 * string arrays ui_manual_titles and ui_manual_texts, each with the app icon, a title and a text.
 */
public class ImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] titles;
    private String[] texts;

    public ImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        titles = context.getResources().getStringArray(R.array.ui_manual_titles);
        // texts needs at least as many entries as titles, because getCount counts titles alone
        // while getView indexes both arrays with the same position.
        texts = context.getResources().getStringArray(R.array.ui_manual_texts);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is only the page title; the text cannot be reached through getItem.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the pager adds the page itself; a recycled view gets
            // every field reset below.
            convertView = inflater.inflate(R.layout.ui_manual_page, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.ui_manual_page_image)).setImageResource(R.drawable.ic_launcher);
        ((TextView) convertView.findViewById(R.id.ui_manual_page_title)).setText(titles[position]);
        ((TextView) convertView.findViewById(R.id.ui_manual_page_text)).setText(texts[position]);
        return convertView;
    }
}
