/*
 * Stand-in for the taptwo CircleFlowIndicator (the original library is not available). Draws one dot
 * per page of its ViewFlow in a row, the current page's dot filled and the others as rings.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements ViewFlow.ViewSwitchListener {
    private final float mRadius;
    private final float mSpacing;
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow mViewFlow;
    private int mCurrentPosition = 0;

    /**
     * The radius and colours are fixed, and attrs is passed only to View, unlike the taptwo
     * indicator, which reads them from styled XML attributes.
     */
    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 8 * density;
        mActivePaint.setColor(Color.WHITE);
        mActivePaint.setStyle(Paint.Style.FILL);
        mInactivePaint.setColor(Color.WHITE);
        mInactivePaint.setStyle(Paint.Style.STROKE);
        mInactivePaint.setStrokeWidth(density);
    }

    /** Called by ViewFlow.setFlowIndicator. */
    void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        mCurrentPosition = Math.max(0, view.getSelectedItemPosition());
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        // The filled dot moves only when the page is switched, while the taptwo indicator slides
        // it as the ViewFlow scrolls.
        mCurrentPosition = position;
        invalidate();
    }

    private int pageCount() {
        return mViewFlow == null || mViewFlow.getAdapter() == null ? 0 : mViewFlow.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mSpacing + 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        float rowWidth = count * 2 * mRadius + Math.max(0, count - 1) * mSpacing;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + mRadius + i * (2 * mRadius + mSpacing);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPosition ? mActivePaint : mInactivePaint);
        }
    }
}
