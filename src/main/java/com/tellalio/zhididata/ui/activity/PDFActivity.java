/*
 * Displays a local PDF file with a scroll bar, a page counter and a floating button whose icon and
 * target depend on intent extras. The file path comes from saved state key "FileName" or, for
 * ACTION_VIEW intents, from the decoded path of the data URI, which also supplies the name shown
 * in the title bar. A "Title" extra replaces that name. A "Type" extra hides the button, and a
 * "ShaLong" extra makes the button open DiChanShaLongDetailActivity instead of
 * ZhouKanPingLunActivity. Views are bound in onCreate and unbound in onDestroy.
 */
package com.tellalio.zhididata.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.gengduo.DiChanShaLongDetailActivity;
import com.tellalio.zhididata.ui.shichangfenxi.ZhouKanPingLunActivity;
import com.zhidi.library.pdfviewer.PDFView;
import com.zhidi.library.pdfviewer.ScrollBar;
import com.zhidi.library.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PDFActivity extends Activity implements OnPageChangeListener,
        View.OnClickListener {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.scrollBar)
    ScrollBar scrollBar;
    /**
     * Display name, set only by formatFilePath; initToolbar then strips ".pdf" and may shorten it.
     */
    String pdfFileName;

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.fa_pinlun)
    FloatingActionButton pinLun;
    @BindView(R.id.tv_pager)
    TextView pager_size;
    private String zkTitle;

    private boolean isShaLong;//处理报名活动混用

    private String mFileName;

    /**
     * Page the loader opens at; it starts at 1 and follows every page change.
     */
    Integer pageNumber = 1;
private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
            // Binding comes first because every later step touches bound views; the returned
            // Unbinder is kept for onDestroy.
            unbinder = ButterKnife.bind(this);
        pdfView.setScrollBar(scrollBar);
        if (savedInstanceState != null &&savedInstanceState.containsKey("FileName")) {
            mFileName = savedInstanceState.getString("FileName");
        }
        Intent intent = getIntent();
        if (intent.getStringExtra("Type") != null) {
            pinLun.setVisibility(View.GONE);
        }
         zkTitle = intent.getStringExtra("Title");
        // Any non-null value of the "ShaLong" extra counts, even an empty string.
        isShaLong=intent.getStringExtra("ShaLong")!=null;
        if (isShaLong) {
            pinLun.setImageResource(R.drawable.activity_shalong_baoming);
        }
        // This runs after the ShaLong check, so a title's icon overrides the ShaLong icon.
        if (zkTitle != null) {
            pinLun.setImageResource(R.drawable.zhoukan_pinlun_title);
        }
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            // The encoded path is decoded, so "/sdcard/a%20b.pdf" becomes "/sdcard/a b.pdf", and
            // that string is used to open the file.
            mFileName = Uri.decode(uri.getEncodedPath());
            formatFilePath(mFileName);
        }
        pinLun.setOnClickListener(this);
        displayFromFile();
        initToolbar();
    }

    // 用来获取路径中的文件名
    private void formatFilePath(String pdfFilePath) {
        int start = pdfFilePath.lastIndexOf('/');
        // Keeps the text after the last slash, so "/x/y/report.pdf" gives "report.pdf"; a path
        // with no slash is used whole.
        if (start != -1) {
            pdfFilePath = pdfFilePath.substring(start + 1);
        }
        pdfFileName = pdfFilePath;
    }

    private void initToolbar() {
        // Removes every ".pdf" occurrence, not only the suffix; "report.pdf" becomes "report".
        pdfFileName = pdfFileName.replace(".pdf", "");
        if (zkTitle != null) {
            // Titles longer than 14 characters are cut to 14 plus "...", so a 20-character title
            // shows as 17 characters.
            if (zkTitle.length() > 14) {
                zkTitle = zkTitle.substring(0, 14) + "...";
            }
            tv_titlebar_title.setText(String.format("%s", zkTitle));
        } else {
            // Names of 15 to 18 characters stay whole, while longer ones are cut to 14 plus "...";
            // a 20-character name becomes 17 characters.
            if (pdfFileName.length() > 18) {
                pdfFileName = pdfFileName.substring(0, 14) + "...";
            }
            tv_titlebar_title.setText(String.format("%s", pdfFileName));

        }
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.fa_pinlun:
                if (isShaLong) {
                    startActivity(new Intent(PDFActivity.this, DiChanShaLongDetailActivity.class));
                } else {
                    Intent intent = new Intent(this, ZhouKanPingLunActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

    private void displayFromFile() {
        // Opens the file at pageNumber with vertical swiping and no minimap, reporting page
        // changes to this activity.
        pdfView.fromFile(new File(mFileName))
                .defaultPage(pageNumber)
                .onPageChange(this)
                .swipeVertical(true)
                .showMinimap(false)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Shows the counter as, for example, " 3 / 10".
        pager_size.setText(String.format(" %s / %s", page, pageCount));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        unbinder.unbind();
    }
}
