/*
 * Shows industrial assessment results as a list inside a dialog with the app's dialog style. The
 * constructor only stores the context and result list, and onCreate builds the view and an
 * AssessResultAdapter over that list. The list must therefore be passed in before the dialog is
 * shown.
 */
package com.tellalio.zhididata.search;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.adapter.AssessResultAdapter;
import com.tellalio.zhididata.bean.AssessIndustryResult;

import java.util.List;

public class AssessGongYeResultDialog extends Dialog {

    private static String kTag = "AssessResultDialog";
    private Context context;
    private List<AssessIndustryResult> listContent;

    public AssessGongYeResultDialog(Context context, List<AssessIndustryResult> listContent) {
        super(context, R.style.dialog);
        this.context = context;
        this.listContent = listContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is looked up only after setContentView has inflated the layout that holds
        // it.
        setContentView(R.layout.dialog_assess_land_result);
        ListView lv_assess_result = (ListView) findViewById(R.id.lv_assess_result_list);
        AssessResultAdapter adapter = new AssessResultAdapter(context,
                R.layout.assess_resultl_info_cell_item, listContent);
        lv_assess_result.setAdapter(adapter);
    }
}
