/*
 * Stand-in for the coloured toast of the com.zhidi.library UI library (the original library is not
 * available). It shows a plain system toast with the text; the type is kept only as a constant.
 */
package com.zhidi.library.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_SHORT = 0;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    /**
     * Shows the message at once.
     *
     * @param length Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     * @param type   SUCCESS, WARNING or ERROR
     */
    public static void makeText(Context context, String msg, int length, int type) {
        Toast.makeText(context, msg, length).show();
    }
}
