/*
 * Shows a flat list of strings as rows of three, where each row takes name, related info and
 * location from consecutive entries, so the list size divided by three gives the row count.
 * getView reuses a row or inflates the layout resource into a new LinearLayout, then fills three
 * text views from the slice that starts at position times three. When a status list covers that
 * row, a false flag paints the disabled background colour and a true flag clears the background.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;

import java.util.List;

public class InfoSearchArrayAdapter extends ArrayAdapter<String> {
    // Constants
    private final static int DataPerItem = 3;

    /**
     * Layout inflated into each new row; it is also handed to the superclass.
     */
    private int resource;
    private List<String> objects;
    /**
     * Holds one flag per row, not one per string; it may be null, and then backgrounds are never
     * changed.
     */
    private List<Boolean> status;

    // Constructors
    public InfoSearchArrayAdapter(Context _context,  int _resource, List<String> _objects, List<Boolean> _status)
    {
        super(_context, _resource, _objects);
        resource = _resource;
        objects = _objects;
        status = _status;
    }

    public int getCount()
    {
        // Integer division drops a trailing partial group: 7 strings give 2 rows, and the 7th
        // string is never shown.
        return objects.size()/DataPerItem;
    }

    // Adding the update functionality to the original ArrayAdapter
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearLayout;

        if (convertView == null) {
            linearLayout = new LinearLayout(getContext());
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resource, linearLayout, true);
        } else {
            // View already exists, just update with the new data
            linearLayout = (LinearLayout) convertView;
        }

        // Row 2 reads strings 6, 7 and 8 in the order name, related info, location; a recycled
        // row's texts are always overwritten.
        int pos = position * DataPerItem;
        String itemName, itemLocation, itemRelatedInfo;

        itemName = getItem(pos++);
        TextView tvName = (TextView)linearLayout.findViewById(R.id.tv_item_name);
        tvName.setText(itemName);

        itemRelatedInfo = getItem(pos++);
        TextView tvRelatedInfo = (TextView)linearLayout.findViewById(R.id.tv_item_related_info);
        tvRelatedInfo.setText(itemRelatedInfo);

        itemLocation = getItem(pos++);
        TextView tvLocation = (TextView)linearLayout.findViewById(R.id.tv_item_location);
        tvLocation.setText(itemLocation);

        // The 4th parameter status holds one flag per displayed item
        if(status != null && status.size() > position) {
            if (!status.get(position))
                linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.list_disabled_background));
            else
                linearLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        return linearLayout;
    }
}
