/*
 * Shows the property salon list for the current city and opens a salon's PDF when a row is tapped.
 * onCreate looks up the salon document type in the shared WebDataStructure, starts an asynchronous
 * list request and builds the adapter over listItem. The request callback parses the JSON reply
 * into that same list and refreshes the adapter. Tapping a row records the chosen salon in
 * webData.mDiChanSalonInfo and checks that the PDF path built from its title stays inside the
 * download directory. It then opens the cached file, or downloads it first behind a loading
 * dialog.
 */
package com.tellalio.zhididata.ui.gengduo;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.DiChanSalonInfo;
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
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：地产沙龙列表
 */

public class DiChanShaLongActivity extends Activity implements View.OnClickListener{

    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.report_progress)
    LinearLayout report_progress;
    @BindView(R.id.lv_zk)
    ListView lv_zk;
    private MyApplication myapp;
    private WebDataStructure webData;
    /**
     * Backing list handed to the adapter. Each successful list response clears and refills it in
     * place, so this field and the adapter's list must stay the same instance for
     * notifyDataSetChanged to show new rows.
     */
    List<DiChanSalonInfo> listItem = new ArrayList<>();
    private CommonAdapter commonAdapter;


    private LoadingIndicatorDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shalong);

        ButterKnife.bind(this);
        myapp = MyApplication.getInstance();
        // Shared data holder from the application. It supplies the current city id and the
        // document type table, and its mDiChanSalonInfo field passes the tapped salon to the
        // sign-up screen.
        webData = myapp.webInterface.webData;
        initToolbar();
       // This call only starts an asynchronous request; rows arrive later through
       // onGetDocumentListSuccess, which uses the commonAdapter that setListAdapter creates below.
       updateDocumentList();
        setListAdapter();


        dialog =new LoadingIndicatorDialog(this);
        dialog.setMessage(this.getString(R.string.message_download_waiting));
        // Until the first response arrives, listItem is empty, so the list starts with no rows.
        lv_zk.setAdapter(commonAdapter);
    }
    private void initToolbar(){
        tv_titlebar_title.setText(R.string.push_salon);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }


    //获取地产沙龙的列表
    private void updateDocumentList() {
        // Shown before the lookup; the request callback hides it whatever error code comes back.
        report_progress.setVisibility(View.VISIBLE);
        // 获取地产沙龙文档类型信息
        DocumentTypeInfoEntity diChanShaLongDocumentType = webData
                .getDocument("地产沙龙");

        // A null result means the document type table has no entry under this key, so no request
        // is sent and only an error toast appears.
        if (diChanShaLongDocumentType != null) {
            GetDocumentList(diChanShaLongDocumentType.documentTypeID);
        } else {
            TastyToast.makeText(this, getString(R.string.errormessage_emptydocumenttype), Toast.LENGTH_LONG, TastyToast.ERROR);
        }

    }
    public void GetDocumentList(int documentTypeID) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("cityID", String
                .valueOf(webData.mCurrentCityID)));
        parameters.add(new BasicNameValuePair("documentTypeID", String
                .valueOf(documentTypeID)));
        // Request code 23 with a 15 000 ms timeout; the callback below handles the reply.
        MyApplication.getInstance().webInterface.AsyncCall(
                23, parameters, 15 * 1000,
                new WebInterface.CallbackFunction() {

                    @Override
                    public void onReturn(int errorCode, String responseString) {
                        // Hidden first, so the progress row disappears for every error code,
                        // including codes that show no toast.
                        report_progress.setVisibility(View.GONE);
                        // 成功
                        if (errorCode == 0) {
                            onGetDocumentListSuccess(responseString);
                        } else if (errorCode == 4) {
                            // Code 4 is treated as an empty result; any other nonzero code only
                            // hides the progress row.
                            TastyToast.makeText(DiChanShaLongActivity.this, getString(R.string.errormessage_empty_shalong_result), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }
                });
    }
    private void onGetDocumentListSuccess(String responseString) {
        // The same response string is first passed to webData with the salon document type's
        // ordinal, then parsed again below as a JSON array of salon entries.
        webData.parseWebInterfaceResponse(
                11, responseString,
                this, DocumentType.地产沙龙.ordinal());
        Gson mGson = new Gson();
        Type type = new TypeToken<List<DiChanSalonInfo>>(){}.getType();
        // Cleared just before the refill, so a repeated load replaces the rows instead of
        // appending to them.
        listItem.clear();
        List<DiChanSalonInfo> jsonObjectList = mGson.fromJson(responseString, type);
        listItem.addAll(jsonObjectList);
        commonAdapter.notifyDataSetChanged();
    }


    //设置listadapter
    private void setListAdapter(){

        commonAdapter = new CommonAdapter<DiChanSalonInfo>(this,R.layout.dichanshalong_list_item,listItem) {
            @Override
            public void convert(ViewHolder viewHolder, DiChanSalonInfo item) {
                if (item.getTitle()!=null){
                    viewHolder.setText(R.id.tv_shalong_title,item.getTitle());
                }
                if (item.getAddress()!=null){
                    viewHolder.setText(R.id.tv_shalong_position,item.getAddress());
                }
            }
        };

        lv_zk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiChanSalonInfo diChanSalonInfo = listItem.get(position);
                // Stored on the shared webData so that DiChanShaLongDetailActivity.initData can
                // read the chosen salon.
                webData.mDiChanSalonInfo = diChanSalonInfo;
                String  dataUrl = "http://" + diChanSalonInfo.getUrl();
                // Cache-relative path named after the title, built as pdfDownloadDir + title +
                // ".pdf". Two salons with the same title therefore map to one file.
                String onClickPdfFile = myapp.webCache.pdfDownloadDir+diChanSalonInfo.getTitle()+".pdf";
                // If the path's canonical form falls outside the download directory, the click
                // ends with nothing shown.
                if (!isInPdfDownloadDir(onClickPdfFile)) {
                    return;
                }
                String downloadedPdfPath = myapp.webCache.getFullFilePath(onClickPdfFile);
                // An existing file is opened directly; otherwise it is downloaded first.
                if (new File(downloadedPdfPath).exists()) {
                    gotoPdfActivity(onClickPdfFile);
                }else{
                    dialog.show();
                    // Uses a 20 000 ms download timeout. On success the callback opens the file at
                    // localWebPath, not at onClickPdfFile.
                    myapp.webCache.AsyncCall(dataUrl, null, onClickPdfFile, 20 * 1000,
                            false,new WebResourceCache.onDownloadFinish() {
                                @Override
                                public void onReturn(int errorcode, String url,
                                                     String localfile, String localWebPath, Bitmap bmp) {
                                    // Dismissed for every outcome, so a failed download only
                                    // closes the dialog.
                                    dialog.dismiss();
                                    if(errorcode==0){//下载成功
                                        gotoPdfActivity(localWebPath);
                                    }
                                }
                            });
                }

            }
        });

    }
    /**
     * Resolves both the download directory and the candidate file to canonical paths, which
     * removes "." and ".." segments. It accepts the file only when its path starts with the
     * directory path plus a separator. For example, a title of "../x" resolves beside the
     * directory and returns false, and the directory itself fails because the trailing separator
     * is required. An IOException while resolving also returns false.
     */
    private boolean isInPdfDownloadDir(String localPdfFile) {
        try {
            String baseDir = new File(myapp.webCache.getFullFilePath(myapp.webCache.pdfDownloadDir)).getCanonicalPath();
            String target = new File(myapp.webCache.getFullFilePath(localPdfFile)).getCanonicalPath();
            return target.startsWith(baseDir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void gotoPdfActivity(String localPdfFile)
    {
        // Turns the cache-relative path into a full path and checks that the file exists, because
        // the download callback calls this without checking first.
        String fullFilePath = myapp.webCache.getFullFilePath(localPdfFile);
        File file = new File(fullFilePath);
        if (file.exists()) {
            // ACTION_VIEW with a file Uri; setClass then makes the intent explicit, so PDFActivity
            // handles it and receives the "ShaLong" extra.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
            intent.putExtra("ShaLong", "ShaLong");
            intent.setClass(this, PDFActivity.class);
            startActivity(intent);
        } else {
            TastyToast.makeText(this, "Error: Pdf file download successed but file not exist: " + localPdfFile, Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }


}
