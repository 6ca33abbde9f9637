package com.tellalio.zhididata.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;

/**
 * A multi-choice drop-down shown as a text. A tap opens the rows of the adapter set with
 * setCommonData (RegionAdapter or YearAdapter, whose rows tick themselves); when the list closes,
 * the text shows the adapter's summary of the choice (its toString(), e.g. "全部" or "a;b").
 * Nothing chosen means all, so the hint reads "全部".
 */
public class RegionChoiceSpinner extends TextView implements View.OnClickListener {

    private ListAdapter adapter;

    public RegionChoiceSpinner(Context context) {
        super(context);
        init();
    }

    public RegionChoiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(this);
        setHint(R.string.ui_choice_all);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
    }

    /**
     * Sets the multi-choice rows; the shown text is reset to the adapter's summary.
     */
    public void setCommonData(ListAdapter adapter) {
        this.adapter = adapter;
        setText(adapter.toString());
    }

    @Override
    public void onClick(View v) {
        if (adapter == null) {
            return;
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(listView)
                .setPositiveButton(R.string.ui_choice_ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setText(adapter.toString());
            }
        });
        dialog.show();
    }
}
