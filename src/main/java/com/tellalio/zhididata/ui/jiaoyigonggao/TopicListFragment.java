/*
 * Shows one page of document titles for the current city. They are fetched in a single call to web
 * call 11 with the city id and this page's document type, parsed into the shared webData and read
 * back from mDocumentList at this page's index. Tapping a row clears its new marker, then opens
 * the cached PDF, or first downloads it when the file is absent or was marked new, and hands the
 * file to PDFActivity. onResume reloads when the city has changed since the last load or when a
 * pending actionGotoReport names this page, and the activity calls refresh to force a reload.
 */
package com.tellalio.zhididata.ui.jiaoyigonggao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.db.dao.DataCacheDao;
import com.tellalio.zhididata.ui.activity.PDFActivity;
import com.tellalio.zhididata.ui.base.BaseFragment;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.utility.WebResourceCache;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.BaseListAdapter;
import com.zhidi.library.mylistview.CommonListView;
import com.zhidi.library.mylistview.CompatOnItemClickListener;
import com.zhidi.library.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 公告文档列表，点击条目下载并打开PDF
 */
public class TopicListFragment extends BaseFragment{
    private MyApplication myapp;
    private BaseListAdapter commonAdapter; //报告列表
    private WebDataStructure webData;

    private CommonListView<WebDataStructure.documentInfo> listView; //报告列表
    private DataCacheDao dataCacheDao;

    /**
     * Starts at -1 so the first onResume reloads, unless the current city id is itself -1.
     */
    private int mCurrentReportCityID = -1;

    private static final int PAGE_COUNT = 15;

    /**
     * tab is the document type sent to the server; documentId is the page index used as the key
     * into webData.mDocumentList.
     */
    private int tab;
    private int documentId;
    private int currentIndex = -1;
    private boolean bActionOnCreate = false;

    public void refresh(boolean googEffect) {

        // The activity's receiver may call this before onCreateView has built the list, and then
        // nothing happens; otherwise the value goes straight to listView.refresh.
        if (listView == null) {
            return;
        }
        listView.refresh(googEffect);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, tab and documentId stay 0 and currentIndex -1.
        if (getArguments() != null) {
            tab = getArguments().getInt("tab");
            documentId = getArguments().getInt("TAB_ID");
            // The page index, as pending action actionGotoReport names it in actionGotoReportTabIndex.
            currentIndex = documentId;
        }
        dataCacheDao = new DataCacheDao(getContext());
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        // Must run before onCreateView, whose list returns commonAdapter from getAdapter.
        setListAdapter();

        // Set when pending action actionGotoReport targets this page at creation time. onResume then skips the
        // reload triggered by the action alone, and clears the flag the next time it reloads.
        if (myapp.currentAction == MyApplication.actionGotoReport
                && currentIndex == myapp.actionGotoReportTabIndex) {
            bActionOnCreate = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new CommonListView<WebDataStructure.documentInfo>(getContext(),
                R.layout.fragment_tudi_jiaoyi) {
            @Override
            public BaseListAdapter<WebDataStructure.documentInfo> getAdapter(Context context) {
                return commonAdapter;
            }

            @Override
            public void onNoData(int page) {
                super.onNoData(page);
                TextView hint = getEmptyHint();
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or the image would not show.
                Drawable drawable= TopicListFragment.this.getResources().getDrawable(R.drawable.no_gongao);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hint.setCompoundDrawables(null, drawable,null,null);
            }

            @Override
            public void getDataFromServer(final int page) {
                // The whole list arrives in the first request, so any later page just reports the
                // end of the list.
                if (page>1)
                    listView.onNoMoreData(page);
                else {
                    List params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
                    params.add(new BasicNameValuePair("documentTypeID", String.valueOf(tab)));

                    // 15000 is the request timeout in milliseconds.
                    myapp.webInterface.AsyncCall(11, params, 15000,
                            new WebInterface.CallbackFunction() {
                                @Override
                                public void onReturn(final int resultCode, final String responseString) {
                                    // The user has left the screen meanwhile.
                                    if (getActivity() == null) return;
                                    // 0 hands the response on for parsing, 4 shows the empty hint,
                                    // and any other code shows the failure state.
                                    if (resultCode==0) {
                                        handleData(page,responseString,System.currentTimeMillis()/1000);
                                    } else if (resultCode==4)
                                        listView.onNoData(page);
                                    else
                                        listView.onGetDataFailure(page);
                                }
                            });
                }
            }

            @Override
            public void getDataFromLocal() {

            }
        };
        listView.setOnItemClickListener(new CompatOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WebDataStructure.documentInfo item = listView.getAdapter(getContext()).getItem(position);
                // Read before the marker is cleared, so a document marked new is downloaded again
                // even when a file of that name is already cached.
                Boolean isNew = item.bNew;
                item.bNew = false;
                commonAdapter.notifyDataSetChanged();
                String fullUrl = "http://"+item.documentURL;

                // A relative name under the download directory, built from the title;
                // getFullFilePath turns it into the path checked on disk.
                String fileName = myapp.webCache.pdfDownloadDir+toFileName(item.title)+".pdf";

                if ((new File(myapp.webCache.getFullFilePath(fileName))).exists() && !isNew ) {
                    gotoPdfActivity(fileName);
                } else {
                    myapp.webCache.AsyncCall(fullUrl, null, fileName, 20 * 1000, false,
                            new WebResourceCache.onDownloadFinish() {
                                @Override
                                public void onReturn(int ret, String url, String fileName, String fullFilePath, Bitmap bitmap) {
                                    // The user has left the screen meanwhile.
                                    if (getActivity() == null) return;
                                    // Any other result code leaves the user on the list with no
                                    // message.
                                    if (ret == 0) {
                                        gotoPdfActivity(fullFilePath);
                                    }
                                }
                            });
                }
            }
        });
        return listView.getView();
    }

    private static String toFileName(String title) {
        // String.valueOf turns a null title into "null", and both slash kinds are replaced so a
        // title cannot add directories; for example "A/B\C" becomes "A_B_C".
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    public void gotoPdfActivity(String fileName) {
        File pdfFile = new File(myapp.webCache.getFullFilePath(fileName));

        // Opens the file through an explicit intent to PDFActivity with a file Uri; if the file is
        // not there, an error toast is shown instead.
        if (pdfFile.exists()) {
            Uri destinationUri = Uri.fromFile(pdfFile);
            Intent pdf_intent = new Intent(Intent.ACTION_VIEW, destinationUri);
            pdf_intent.putExtra("Type","TuDi");
            pdf_intent.setClass(getActivity(), PDFActivity.class);
            startActivity(pdf_intent);
        } else {
            String info = "Error: Pdf file download successed but file not exist: "+fileName;
            TastyToast.makeText(getActivity(),info, Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    private void setListAdapter() {
        commonAdapter = new BaseListAdapter<WebDataStructure.documentInfo>(this.getContext(), R.layout.simple_report_list_item) {
            @Override
            public void convert(ViewHolder helper, WebDataStructure.documentInfo item) {
                helper.setText(R.id.tv_report_cell_name, item.title);

                // Both branches set the icon's visibility because list rows are reused and must
                // not keep another item's icon.
                if (item.bNew){
                    helper.setVisible(R.id.iv_report_cell_icon,true);
                }else {
                    helper.setVisible(R.id.iv_report_cell_icon,false);
                }
            }
        };
    }

    private void handleData(int page,String responseString, long time) {
        // Parsing with documentId stores the list under this page's index, so each page reads back
        // only its own documents.
        webData.parseWebInterfaceResponse(11, responseString, getActivity(),documentId);
        List<WebDataStructure.documentInfo> documentList = webData.mDocumentList.get(documentId);

        listView.onGetDataSuccess(page, documentList, System.currentTimeMillis()/1000);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 城市变化或需要刷新报告列表时重新加载
        if (mCurrentReportCityID != webData.mCurrentCityID ||
                (myapp.currentAction == MyApplication.actionGotoReport && currentIndex == myapp.actionGotoReportTabIndex &&
                !bActionOnCreate) ) {
            // Trace: when the fragment is created under a pending actionGotoReport for this page,
            // bActionOnCreate is true and the action clause is false. On the first resume the city
            // clause still holds, since -1 differs from the city id, so the list reloads once and
            // the flag is cleared here. A later resume with the action still pending then reloads
            // again through the action clause.
            if (bActionOnCreate) {
                bActionOnCreate = false;
            }
            listView.refresh(true);
            // Recorded after the reload, so the next resume reloads only if the city changes again
            // or the action clause holds.
            mCurrentReportCityID = webData.mCurrentCityID;
        }
    }
}
