/*
 * Shows a list of AssessIndustryResult rows in a dialog with the R.style.dialog theme. When the
 * flag passed to the three-argument constructor is true, it also shows an image button that closes
 * the dialog and opens WeiTuoPingGuActivity. The constructors only store their arguments. Views
 * are bound and filled in onCreate, and the bindings are released in dismiss.
 */
package com.tellalio.zhididata.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.adapter.AssessResultAdapter;
import com.tellalio.zhididata.bean.AssessIndustryResult;

import java.util.List;

public class AssessZhuZhaiResultDialog extends Dialog implements View.OnClickListener {
    private static String kTag = "AssessZhuZhaiResultDialog";
    @BindView(R.id.lv_assess_result_list)
    ListView lv_assess_result_list;
    @BindView(R.id.iv_wtpg)
    ImageView wtpg;
    private Context context;
    private List<AssessIndustryResult> listContent;
    /**
     * When false, onCreate hides the button's parent view, so the whole area holding the button is
     * gone, not just the image.
     */
    private boolean isPg;
    private Unbinder unbinder;

    /**
     * Passes true, so the button is shown.
     */
    public AssessZhuZhaiResultDialog(Context context,List<AssessIndustryResult> listContent) {
        this(context,listContent,true);
    }


    public AssessZhuZhaiResultDialog(Context context,List<AssessIndustryResult> listContent,boolean pg) {
        super(context, R.style.dialog);
        this.context = context;
        this.listContent = listContent;
        this.isPg = pg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_assess_zhuzhai_result);
        // Must follow setContentView, because the binding looks views up in the dialog's window.
        // The Unbinder is kept for dismiss.
        unbinder =  ButterKnife.bind(this);
        AssessResultAdapter adapter = new AssessResultAdapter(context,R.layout.assess_resultl_info_cell_item,listContent);
        lv_assess_result_list.setAdapter(adapter);
        wtpg.setOnClickListener(this);
        if(!isPg){
            ((View) wtpg.getParent()).setVisibility(View.GONE);
        }


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinds once: the dialog may be dismissed before onCreate has bound it, or again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first releases the bindings before the next screen is started from the
        // dialog's context.
        this.dismiss();
        Intent intent = new Intent(getContext(),WeiTuoPingGuActivity.class);
        getContext().startActivity(intent);
    }


}
