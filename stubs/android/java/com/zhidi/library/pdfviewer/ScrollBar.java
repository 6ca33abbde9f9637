/*
 * Stand-in for the page scroll bar of the com.zhidi.library PDF viewer (the original library is not
 * available). A thin vertical bar with a handle at the current page of its PDFView; touching it jumps
 * to the page at that height.
 */
package com.zhidi.library.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScrollBar extends View {
    private PDFView mPdfView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
    }

    void setPDFView(PDFView pdfView) {
        mPdfView = pdfView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPdfView == null || mPdfView.getPageCount() == 0) {
            return;
        }
        float handleHeight = Math.max(getHeight() / (float) mPdfView.getPageCount(), getWidth());
        float top = (getHeight() - handleHeight) * pagePart();
        canvas.drawRect(0, top, getWidth(), top + handleHeight, mPaint);
    }

    /** Position of the current page between 0 (first) and 1 (last). */
    private float pagePart() {
        int count = mPdfView.getPageCount();
        return count < 2 ? 0 : mPdfView.getCurrentPage() / (float) (count - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPdfView == null || mPdfView.getPageCount() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float part = Math.max(0, Math.min(1, event.getY() / getHeight()));
            int page = 1 + Math.round(part * (mPdfView.getPageCount() - 1));
            if (page != mPdfView.getCurrentPage() + 1) {
                mPdfView.jumpTo(page);
            }
        }
        return true;
    }
}
