/*
 * Shows the land-listing documents of the current city as a list and opens a tapped one as a PDF.
 * A CommonListView subclass drives loading: getDataFromServer looks up the "土地挂牌" document type
 * and calls GetDocumentList, whose response is stored through DataCacheDao under DataType.土地交易 and
 * then parsed by onGetDocumentListSuccess. getDataFromLocal replays that stored response through
 * the same method. currentPage is written by getDataFromServer and read by
 * onGetDocumentListSuccess, so results are reported against the page last requested. Tapping a row
 * either opens an already downloaded file or downloads it through myapp.webCache before
 * gotoPdfActivity starts PDFActivity.
 */
package com.tellalio.zhididata.ui.jiaoyigonggao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.DataCacheEntity;
import com.tellalio.zhididata.bean.DocumentTypeInfoEntity;
import com.tellalio.zhididata.db.dao.DataCacheDao;
import com.tellalio.zhididata.enums.DataType;
import com.tellalio.zhididata.enums.DocumentType;
import com.tellalio.zhididata.ui.activity.PDFActivity;
import com.tellalio.zhididata.ui.base.BaseFragment;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.utility.WebResourceCache;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.BaseListAdapter;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.mylistview.CommonListView;
import com.zhidi.library.mylistview.CompatOnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TuDiJiaoYiFragment extends BaseFragment {
    /**
     * Built in onCreateView as an anonymous subclass whose callbacks feed the server or cached
     * response back into it through onGetDataSuccess.
     */
    private CommonListView<WebDataStructure.documentInfo> listView;
    private LoadingIndicatorDialog progressdlg;
    /**
     * Built by setListAdapter and handed out by listView's getAdapter override; it is also
     * notified directly when a row's new flag is cleared.
     */
    private BaseListAdapter commonAdapter;
    private WebDataStructure webData;
    private MyApplication myapp;
    private boolean isViewInited = false;
    private View viewRoot = null;
    private static final int PAGE_COUNT = 15;
    /**
     * Page number last passed to getDataFromServer; it starts at 0, so a cache load before any
     * server request reports page 0.
     */
    private int currentPage;
    /**
     * Holds the last successful response for this screen, keyed by the ordinal of DataType.土地交易,
     * so that key follows the enum's declaration order.
     */
    private DataCacheDao dataCacheDao;

    public TuDiJiaoYiFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isViewInited) {
            ( (ViewGroup)viewRoot.getParent() ).removeView(viewRoot);
            return viewRoot;
        }

        // The adapter is created first so that commonAdapter is already set when listView asks for
        // it through getAdapter.
        setListAdapter();
        dataCacheDao = new DataCacheDao(getContext());
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        progressdlg = new LoadingIndicatorDialog(getContext());
        listView = new CommonListView<WebDataStructure.documentInfo>(getContext(), R.layout.fragment_tudi_jiaoyi) {

            @Override
            public BaseListAdapter<WebDataStructure.documentInfo> getAdapter(Context context) {
                return commonAdapter;
            }

            @Override
            public void getDataFromServer(int currentPage) {
                TuDiJiaoYiFragment.this.currentPage = currentPage;
                // The server sends the whole list at once: a later page would repeat it.
                if (currentPage > 1) {
                    listView.onNoMoreData(currentPage);
                    return;
                }
                // The document type is found by its name; if it is unknown, a toast is shown and
                // no request is made.
                DocumentTypeInfoEntity document = webData.getDocument("土地挂牌");
                if (document != null) {
                    GetDocumentList(document.documentTypeID);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.errormessage_emptydocumenttype), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void getDataFromLocal() {
                // Nothing is shown from the cache until a server load has succeeded at least once
                // and saved an entry.
                DataCacheEntity entity = dataCacheDao.query(DataType.土地交易.ordinal());
                if (entity != null) {
                    onGetDocumentListSuccess(entity.getContent());
                }
            }
        };

        listView.setOnItemClickListener(new CompatOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Rows are read back through the same adapter that listView displays, so position
                // indexes its items.
                WebDataStructure.documentInfo item = listView.getAdapter(getContext()).getItem(position);
                String documentURL = item.documentURL;
                // The flag is read before it is cleared, so the download decision below still sees
                // whether the item was new; clearing it and notifying the adapter hides the row's
                // new icon.
                Boolean isNew = item.bNew;
                item.bNew = false;
                commonAdapter.notifyDataSetChanged();

                // The stored URL has no scheme, so one is prefixed here.
                documentURL = "http://" + documentURL;
                // Slashes and backslashes in the title become underscores so a title cannot name a
                // subfolder, e.g. "A/B" gives "A_B.pdf"; a null title gives "null.pdf".
                String filePathString = myapp.webCache.pdfDownloadDir + pdfFileName(item.title) + ".pdf";
                String fullPathString = myapp.webCache.getFullFilePath(filePathString);
                //是否已经下载过
                if (new File(fullPathString).exists() && !isNew) {
                    gotoPdfActivity(filePathString);
                } else {
                    progressdlg.setMessage(getString(R.string.message_download_waiting));
                    progressdlg.show();
                    // On result 0 the downloaded file is opened; on any other result the dialog is
                    // dismissed and nothing else happens.
                    myapp.webCache.AsyncCall(documentURL, null, filePathString, 20000, false, new WebResourceCache.onDownloadFinish() {
                        @Override
                        public void onReturn(int result, String url, String requestPath, String downloadPath, Bitmap bm) {
                            progressdlg.dismiss();
                            if (result == 0) {
                                gotoPdfActivity(downloadPath);
                            }
                        }
                    });
                }
            }
        });
        refresh(true);
        viewRoot = listView.getView();
        return viewRoot;
    }

    /**
     * Does nothing until onCreateView has built listView, so callers may invoke it before the view
     * exists.
     */
    public void refresh(boolean bFormCache) {
        if (listView == null) {
            return;
        }
        listView.refresh(bFormCache);
    }

    /**
     * Sends the current city and the given document type to web interface 11 with a progress
     * dialog shown until the callback runs.
     */
    public void GetDocumentList(int documentTypeID) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        nameValuePairs.add(new BasicNameValuePair("documentTypeID", String.valueOf(documentTypeID)));
        progressdlg.setMessage(getString(R.string.message_search_waiting));
        progressdlg.show();
        MyApplication.getInstance().webInterface.AsyncCall(11, nameValuePairs, 15000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int resultcode, String responseString) {
                progressdlg.dismiss();
                if (resultcode == 0) {
                    // Reads the existing cache row for this type, or makes a new one tagged with
                    // the type, then overwrites its content with the fresh response before saving.
                    DataCacheEntity entity = dataCacheDao.query(DataType.土地交易.ordinal());
                    if (entity == null) {
                        entity = new DataCacheEntity();
                        entity.setType(DataType.土地交易.ordinal());
                    }
                    entity.setContent(responseString);
                    dataCacheDao.save(entity);

                    onGetDocumentListSuccess(responseString);
                } else {
                    onGetDocumentListFail(resultcode, responseString);
                }
            }
        });
    }

    //默认土地挂牌成功
    private void onGetDocumentListSuccess(String response) {
        // The response is parsed as interface 11 into the 土地挂牌 slot of webData.mDocumentList,
        // which is then read back and handed to listView.
        webData.parseWebInterfaceResponse(11, response, getActivity(), DocumentType.土地挂牌.ordinal());
        List<WebDataStructure.documentInfo> list = webData.mDocumentList.get(DocumentType.土地挂牌.ordinal());
        // The timestamp is in seconds, e.g. 1700000000123 ms becomes 1700000000.
        listView.onGetDataSuccess(currentPage, list, System.currentTimeMillis() / 1000);
    }

    private void onGetDocumentListFail(int resultcode, String responseString) {
    }

    private void setListAdapter() {
        commonAdapter = new BaseListAdapter<WebDataStructure.documentInfo>(
                getContext(), R.layout.simple_report_list_item) {
            @Override
            public void convert(final ViewHolder helper,
                                final WebDataStructure.documentInfo item) {
                helper.setText(R.id.tv_report_cell_name, item.title);
                // The row's icon marks items whose bNew flag is still set.
                if(item.bNew){
                    helper.setVisible(R.id.iv_report_cell_icon,true);
                }else {
                    helper.setVisible(R.id.iv_report_cell_icon,false);
                }
            }
        };
    }

    private static String pdfFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    /**
     * filePathString is relative; it is resolved with getFullFilePath before the existence check.
     */
    public void gotoPdfActivity(String filePathString) {
        File path = new File(myapp.webCache.getFullFilePath(filePathString));
        if (path.exists()) {
            // The file Uri plus the "Type" extra "TuDi" are what PDFActivity receives; setClass
            // sends the ACTION_VIEW intent to that activity only.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(path));
            intent.putExtra("Type","TuDi");
            intent.setClass(getActivity(), PDFActivity.class);
            startActivity(intent);
        } else {
            // Shown when a reported success or an earlier check found no file at the resolved
            // path.
            String message = "Error: Pdf file download successed but file not exist: " + filePathString;
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
