package com.tellalio.zhididata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells a listener when the soft keyboard shows or hides. With
 * windowSoftInputMode adjustResize the window shrinks while the keyboard is shown, so a drop of
 * the height means shown and a rise means hidden.
 */
public class LinearLayoutView extends LinearLayout {

    /** State passed to stateChange: the keyboard is hidden. */
    public static final int KEYBOARD_HIDE = 0;
    /** State passed to stateChange: the keyboard is shown. */
    public static final int KEYBOARD_SHOW = 1;

    private KeyBordStateListener keyBordStateListener;

    public LinearLayoutView(Context context) {
        super(context);
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        this.keyBordStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and width changes are not keyboard changes.
        if (keyBordStateListener == null || oldh == 0 || w != oldw) {
            return;
        }
        final int state;
        if (h < oldh) {
            state = KEYBOARD_SHOW;
        } else if (h > oldh) {
            state = KEYBOARD_HIDE;
        } else {
            return;
        }
        // Posted, so the listener may change the layout without doing it inside this layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                if (keyBordStateListener != null) {
                    keyBordStateListener.stateChange(state);
                }
            }
        });
    }

    public interface KeyBordStateListener {
        /**
         * @param state 1 when the keyboard is shown, 0 when it is hidden
         */
        void stateChange(int state);
    }
}
