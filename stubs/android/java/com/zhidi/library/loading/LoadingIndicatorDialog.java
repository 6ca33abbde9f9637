/*
 * Stand-in for the loading dialog of the com.zhidi.library UI library (the original library is not
 * available): an AlertDialog showing a spinner (or the view given to setView) and the message.
 */
package com.zhidi.library.loading;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingIndicatorDialog extends AlertDialog {

    public LoadingIndicatorDialog(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        setView(progressBar);
        setCanceledOnTouchOutside(false);
    }
}
