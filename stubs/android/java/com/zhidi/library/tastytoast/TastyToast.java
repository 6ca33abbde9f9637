/*
 * Stand-in for the coloured toast of the com.zhidi.library UI library (the original library is not
 * available). It shows a plain system toast with the text; the type is kept only as a constant.
 */
package com.zhidi.library.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    /**
     * Shows the message at once and returns the toast.
     *
     * @param length LENGTH_SHORT or LENGTH_LONG (same values as Toast.LENGTH_*)
     * @param type   SUCCESS, WARNING or ERROR
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
