/*
 * Lists the weekly documents of the current city and opens a chosen one as a PDF. onCreate asks
 * webData for the "周刊" document type and sends list request 11. The reply is parsed into
 * webData.mDocumentList and copied into listItem, which backs the ListView adapter. Tapping a row
 * clears its new flag, stores the document id in webData.mCurrentDocumentId and sends read-mark
 * request 36. It then either opens the cached PDF or downloads it first through webCache, showing
 * the loading dialog only during that download.
 */
package com.tellalio.zhididata.ui.shichangfenxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.DocumentTypeInfoEntity;
import com.tellalio.zhididata.enums.DocumentType;
import com.tellalio.zhididata.ui.activity.PDFActivity;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.utility.WebResourceCache;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhouKanActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.report_progress)
    LinearLayout report_progress;
    @BindView(R.id.lv_zk)
    ListView lv_zk;
    private MyApplication myapp;
    private WebDataStructure webData;
    private LoadingIndicatorDialog dialog;
    /**
     * Backing list of the adapter; it is refilled in place rather than reassigned, so the adapter
     * built in setListAdapter keeps seeing the same list object.
     */
    List<WebDataStructure.documentInfo> listItem = new ArrayList<>();
    private CommonAdapter commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhoukan);
        ButterKnife.bind(this);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        initToobar();
        // The reply handler calls commonAdapter.notifyDataSetChanged, and that adapter is created
        // by setListAdapter on the next line; lv_zk only receives it at the end of onCreate.
        updateDocumentList();
        setListAdapter();
        dialog = new LoadingIndicatorDialog(this);
        dialog.setMessage(getString(R.string.message_download_waiting));
        lv_zk.setAdapter(commonAdapter);
    }

    private void initToobar() {
        tv_titlebar_title.setText(R.string.tab_weekly);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    private void updateDocumentList() {
        // When the document type is missing, a toast is shown and the progress row hidden.
        // Otherwise the request's reply hides it.
        report_progress.setVisibility(View.VISIBLE);
        listItem.clear();
        // A null result is handled below; otherwise its documentTypeID selects which documents the
        // list request returns.
        DocumentTypeInfoEntity dt = webData.getDocument("周刊");
        if (dt != null) {
            GetDocumentList(dt.documentTypeID);
        } else {
            report_progress.setVisibility(View.GONE);
            TastyToast.makeText(ZhouKanActivity.this, getString(R.string.errormessage_emptydocumenttype), Toast.LENGTH_SHORT, TastyToast.ERROR);
        }

    }

    /**
     * 获取文档列表
     *
     * @param documentTypeID 文档类型ID
     */
    public void GetDocumentList(int documentTypeID) {
        List<NameValuePair> args = new ArrayList<NameValuePair>();
        args.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        args.add(new BasicNameValuePair("documentTypeID", String.valueOf(documentTypeID)));
        // 11: 获取文档列表接口
        MyApplication.getInstance().webInterface.AsyncCall(11, args, 15000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int responseCode, String responseData) {
                // The progress row is hidden for every reply before branching; responseCode 0
                // means success, and any other value goes to the failure handler.
                report_progress.setVisibility(View.GONE);
                if (responseCode == 0) {
                    onGetDocumentListSuccess(responseData);
                } else
                    onGetDocumentListFail(responseCode, responseData);
            }
        });
    }

    /**
     * 获取文档列表成功时处理
     */
    private void onGetDocumentListSuccess(String interfaceData) {
        // Parsing stores the result in webData.mDocumentList at index DocumentType.周刊.ordinal(),
        // the same index read on the next line. listItem then holds the same documentInfo objects,
        // so clearing bNew on a row also changes the object kept in webData.
        webData.parseWebInterfaceResponse(11, interfaceData, ZhouKanActivity.this, DocumentType.周刊.ordinal());
        listItem.clear();
        listItem.addAll(webData.mDocumentList.get(DocumentType.周刊.ordinal()));
        commonAdapter.notifyDataSetChanged();

    }

    private void setListAdapter() {
        commonAdapter = new CommonAdapter<WebDataStructure.documentInfo>(this, R.layout.zhoukan_list_item, listItem) {
            @Override
            public void convert(ViewHolder viewHolder, WebDataStructure.documentInfo item) {
                // A non-empty qiShu shows shortTitle plus qiShu; for example qiShu "12" with
                // shortTitle "Weekly" shows "Weekly" and "12". An empty qiShu shows the full title
                // and blanks the second view.
                if (!item.qiShu.isEmpty()) {
                    viewHolder.setText(R.id.tv_zhoukan_title, item.shortTitle);
                    viewHolder.setText(R.id.tv_zhoukan_qishu, item.qiShu);
                } else {
                    viewHolder.setText(R.id.tv_zhoukan_title, item.title);
                    viewHolder.setText(R.id.tv_zhoukan_qishu, "");
                }
                // Visibility is set in both branches so a row view reused by the ListView does not
                // keep the new icon of an earlier item.
                if (item.bNew) {
                    viewHolder.setVisible(R.id.iv_zhoukan_isnew, true);
                } else {
                    viewHolder.setVisible(R.id.iv_zhoukan_isnew, false);
                }

            }
        };
        lv_zk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override//点击的时候设置文档已经阅读
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WebDataStructure.documentInfo dt = listItem.get(i);
                String urlStr = dt.documentURL;
                // bNew is read before it is cleared because the cache check below needs the value
                // the row had when it was tapped.
                Boolean isNew=listItem.get(i).bNew;
                dt.bNew = false;
                listItem.set(i, dt);
                commonAdapter.notifyDataSetChanged();
                // ZhouKanPingLunActivity reads this id to load and post comments, so it is set on
                // each tap whether or not the PDF then opens.
                webData.mCurrentDocumentId = dt.documentID;
                List<NameValuePair> args = new ArrayList<NameValuePair>();
                args.add(new BasicNameValuePair("Id", String.valueOf(dt.documentID)));
                // 36: 标记文档已读接口
                myapp.webInterface.AsyncCall(36, args, 15000, new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int responseCode, String responseData) {
                    }
                });
                urlStr = "http://" + urlStr;
                String fileName = myapp.webCache.pdfDownloadDir + toFileName(dt.title) + ".pdf";
                // The cached file is opened directly only when it exists and the row was not new.
                // Otherwise it is downloaded again.
                if ((new File(myapp.webCache.getFullFilePath(fileName))).exists()&&!isNew) {//存在最新的文件之间打开　没有则下载
                    gotoPdfActivity(fileName);
                } else {
                    dialog.show();
                    myapp.webCache.AsyncCall(urlStr, null, fileName, 20000, false, new WebResourceCache.onDownloadFinish() {
                        @Override
                        public void onReturn(int responseCode, String resourceURL, String cacheKey, String filePath,
                                             Bitmap bitmapFile) {
                            // The dialog closes for every reply; only responseCode 0 opens the
                            // PDF, and any other code ends with no message.
                            dialog.dismiss();
                            if (responseCode == 0) {
                                gotoPdfActivity(filePath);

                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 将文档标题转换为单级文件名.
     */
    private static String toFileName(String title) {
        // Both slash kinds become underscores so the title cannot add directory levels; "a\b/c"
        // becomes "a_b_c". String.valueOf turns a null title into "null", giving "null.pdf".
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    /**
     * 前往PDF浏览界面.
     */
    public void gotoPdfActivity(String pdfFilePath) {
        // The intent names PDFActivity explicitly and carries the file as a file Uri for it to
        // read; a missing file only shows a long error toast.
        File pdfFile = new File(myapp.webCache.getFullFilePath(pdfFilePath));
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdfFile));
            intent.setClass(ZhouKanActivity.this, PDFActivity.class);
            startActivity(intent);
        } else {
            String errorMsg = "Error: Pdf file download successed but file not exist: " + pdfFilePath;
            TastyToast.makeText(ZhouKanActivity.this, errorMsg, Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * 获取文档列表失败时处理
     *
     * @param errorCode    错误代码
     * @param interfaceMsg 返回的错误信息
     */
    private void onGetDocumentListFail(int errorCode, String interfaceMsg) {
        // errMsg maps the error code to a string resource whose placeholder is filled with the
        // getdocumenttype message text. Code 4 only hides the progress row, with no toast.
        String errorMsg = getString(webData.errMsg[errorCode], getString(R.string.interfacemessage_getdocumenttype));
        report_progress.setVisibility(View.GONE);
        if (errorCode != 4)
            TastyToast.makeText(ZhouKanActivity.this, errorMsg, Toast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }
}
