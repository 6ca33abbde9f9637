package com.tellalio.zhididata.view;

import android.widget.ImageView;

/**
 * Gives an ImageView a checked state: checked shows the pressed image, unchecked the unpressed
 * one. It is not a View itself; it only swaps the image of the view it wraps.
 */
public class CustomCheckBox {
    private ImageView imageView;
    private int pressedRes;
    private int unpressedRes;

    public CustomCheckBox(ImageView imageView, int pressedRes, int unpressedRes) {
        this.imageView = imageView;
        this.pressedRes = pressedRes;
        this.unpressedRes = unpressedRes;
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        imageView.setImageResource(checked ? pressedRes : unpressedRes);
    }
}
