/*
 * Stand-in for the PDF view of the com.zhidi.library UI library (the original library and its native
 * renderer are not available). Loading is real: the file is read and its pages are counted from the
 * PDF's page objects ("/Type /Page", not "/Pages"). Drawing is a plain renderer: the current page is a
 * white sheet showing its number. A vertical swipe turns the pages (the app asks for vertical swiping).
 */
package com.zhidi.library.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zhidi.library.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?!s)");

    private int mPageCount = 0;
    /** Current page index, from 0. */
    private int mCurrentPage = 0;
    private OnPageChangeListener mOnPageChangeListener;
    private ScrollBar mScrollBar;
    private float mDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Starts the configuration of a load from a local file; finish it with load(). */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        scrollBar.setPDFView(this);
    }

    public int getPageCount() {
        return mPageCount;
    }

    /** Current page index, from 0. */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** Shows the given page (from 1, clamped to the document) and tells the listener. */
    public void jumpTo(int page) {
        if (mPageCount == 0) {
            return;
        }
        mCurrentPage = Math.max(0, Math.min(page - 1, mPageCount - 1));
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChanged(mCurrentPage + 1, mPageCount);
        }
        if (mScrollBar != null) {
            mScrollBar.invalidate();
        }
        invalidate();
    }

    /** Counts the page objects of a PDF file; 0 when it cannot be read. */
    static int countPages(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            String text = new String(out.toByteArray(), Charset.forName("ISO-8859-1"));
            Matcher matcher = PAGE_OBJECT.matcher(text);
            int count = 0;
            while (matcher.find()) {
                count++;
            }
            return count;
        } catch (IOException e) {
            Log.w("PDFView", "cannot read " + file + ": " + e);
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        mPaint.setTextSize(16 * density);
        if (mPageCount == 0) {
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText("No pages", centerX, centerY, mPaint);
            return;
        }
        // an A4-shaped sheet that fits the view with a margin
        float margin = 16 * density;
        float pageWidth = Math.min(getWidth() - 2 * margin, (getHeight() - 2 * margin) / 1.414f);
        float pageHeight = pageWidth * 1.414f;
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(centerX - pageWidth / 2, centerY - pageHeight / 2,
                centerX + pageWidth / 2, centerY + pageHeight / 2, mPaint);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText((mCurrentPage + 1) + " / " + mPageCount, centerX, centerY, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float delta = event.getY() - mDownY;
                float threshold = 48 * getResources().getDisplayMetrics().density;
                if (delta < -threshold) {
                    jumpTo(mCurrentPage + 2);
                } else if (delta > threshold) {
                    jumpTo(mCurrentPage);
                }
                return true;
            default:
                return true;
        }
    }

    /** Load options, as in PDFView.fromFile(file).defaultPage(1).onPageChange(l).load(). */
    public class Configurator {
        private final File mFile;
        private int mDefaultPage = 1;
        private OnPageChangeListener mListener;

        private Configurator(File file) {
            mFile = file;
        }

        /** First page shown, from 1. */
        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mListener = listener;
            return this;
        }

        /** Accepted; pages always turn by vertical swipes. */
        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        /** Accepted; this view has no minimap. */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        /** Reads the file, counts its pages and shows the default page (the listener is told). */
        public void load() {
            mOnPageChangeListener = mListener;
            mPageCount = countPages(mFile);
            jumpTo(mDefaultPage);
            invalidate();
        }
    }
}
