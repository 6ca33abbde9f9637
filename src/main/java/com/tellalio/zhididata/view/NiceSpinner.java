package com.tellalio.zhididata.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down chooser shown as a text: it shows the chosen item, and a tap opens the list of
 * items to choose from. Setting the items with setDataList chooses the first item and tells the
 * OnItemSelectedListener, as a choice by the user does. With no items it shows "没有数据".
 */
public class NiceSpinner extends TextView implements View.OnClickListener {

    /** Text shown while the list is empty; callers compare getText() with it. */
    private static final String EMPTY_TEXT = "没有数据";

    private List<String> dataList = new ArrayList<>();
    private int currentPosition = -1;
    private OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        super(context);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(this);
        // A small arrow at the end marks the text as a chooser.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
    }

    /**
     * Sets the items and chooses the first one, which the listener is told about.
     *
     * @param unused not read (every caller passes null)
     * @param list   the items; the list is kept, not copied
     */
    public <T> void setDataList(T unused, List<String> list) {
        refresh(list);
        if (currentPosition == 0 && onItemSelectedListener != null) {
            onItemSelectedListener.getText(dataList.get(0), 0);
        }
    }

    /**
     * Takes the (refilled) list and shows its first item, without telling the listener.
     */
    public void refresh(List<String> list) {
        dataList = list == null ? new ArrayList<String>() : list;
        if (dataList.isEmpty()) {
            currentPosition = -1;
            setText(EMPTY_TEXT);
        } else {
            currentPosition = 0;
            setText(dataList.get(0));
        }
    }

    /**
     * @return the text shown, as a String
     */
    @Override
    public String getText() {
        CharSequence text = super.getText();
        return text == null ? "" : text.toString();
    }

    /**
     * @return the index of the chosen item, -1 when there are no items
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dataList.isEmpty()) {
            return;
        }
        String[] items = dataList.toArray(new String[dataList.size()]);
        new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(which);
                    }
                })
                .show();
    }

    private void select(int position) {
        currentPosition = position;
        String item = dataList.get(position);
        setText(item);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.getText(item, position);
        }
    }

    public interface OnItemSelectedListener {
        /**
         * @param selectedItem the chosen item's text
         * @param position     its index in the list
         */
        void getText(String selectedItem, int position);
    }
}
