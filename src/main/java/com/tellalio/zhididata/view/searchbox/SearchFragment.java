/*
 * Holds search results in one list shared by three parts: updateAdapter refills it, the row
 * adapter draws it, and the row click reads the picked entity from it. The adapter exists only
 * between onCreateView and onDestroyView. Results given while no view exists are kept, and the
 * next adapter shows them. The listener is optional: without one, searching does nothing, and
 * picking still closes the dialog.
 */
package com.tellalio.zhididata.view.searchbox;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.view.searchbox.custom.IOnSearchClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box dialog: a keyword field with a search button and the list of results. The search
 * button hands the keyword to the listener, which searches and calls updateAdapter with the
 * results; picking a result closes the dialog and hands the result to the listener.
 */
public class SearchFragment extends DialogFragment {

    /**
     * Null until set. Both click handlers check it, so clicks made before a listener is set are
     * ignored.
     */
    private IOnSearchClickListener onSearchClickListener;
    /**
     * Final and owned here. It is cleared and refilled in place, so the adapter built over it
     * never needs a new list.
     */
    private final List<SearchInfoEntity> results = new ArrayList<>();
    private ResultAdapter resultAdapter;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public void setOnSearchClickListener(IOnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    /**
     * Shows the given results (copied, so later changes of the caller's list do not show).
     */
    public void updateAdapter(List<SearchInfoEntity> list) {
        results.clear();
        // A null list leaves the results empty, so the list shows zero rows.
        if (list != null) {
            results.addAll(list);
        }
        // Before onCreateView or after onDestroyView there is no adapter to notify, and the next
        // adapter reads the kept results.
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_search_box, container, false);
        final EditText keywordEdit = (EditText) view.findViewById(R.id.ui_search_box_keyword);
        View searchButton = view.findViewById(R.id.ui_search_box_search);
        ListView resultList = (ListView) view.findViewById(R.id.ui_search_box_list);

        // A fresh adapter is made for each view, because onDestroyView drops the old one.
        resultAdapter = new ResultAdapter();
        resultList.setAdapter(resultAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickListener != null) {
                    // The keyword is trimmed and may be empty; the listener decides what an empty
                    // search means.
                    onSearchClickListener.OnSearchClick(keywordEdit.getText().toString().trim());
                }
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the shared results directly, in step with getItem and
                // getItemId.
                SearchInfoEntity item = results.get(position);
                // The item is read before dismiss. The listener runs after dismiss has been asked
                // for, so it sees the dialog already closing.
                dismiss();
                if (onSearchClickListener != null) {
                    onSearchClickListener.OnItemClick(item);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter lets updateAdapter skip notifying a list view that no longer
        // exists.
        resultAdapter = null;
    }

    /** One row per result: the property's name, and its address below. */
    private class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their inflated layout; only their two texts are set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_search_box_item, parent, false);
            }
            SearchInfoEntity item = results.get(position);
            ((TextView) convertView.findViewById(R.id.ui_search_box_item_name)).setText(item.getWuYeMingCheng());
            ((TextView) convertView.findViewById(R.id.ui_search_box_item_location)).setText(item.getZuoLuo());
            return convertView;
        }
    }
}
