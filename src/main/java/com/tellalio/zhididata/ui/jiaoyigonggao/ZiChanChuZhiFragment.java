/*
 * Lists the asset-disposal documents of the current city in a ListView and opens a tapped one as a
 * PDF. onCreateView inflates and binds the layout with ButterKnife, then updateDocumentList looks
 * up the "资产处置" document type and GetDocumentList requests it from web interface 11. On success
 * onGetDocumentListSuccess parses the response and refills listItem, the list the adapter was
 * built on and the click handler reads by position. noResult is shown whenever the type is unknown
 * or the request fails. Nothing is cached; each new view starts a fresh request, and the view is
 * kept and rebound when the fragment asks for it again.
 */
package com.tellalio.zhididata.ui.jiaoyigonggao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.zhidi.library.mylistview.CompatOnItemClickListener;
import com.zhidi.library.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZiChanChuZhiFragment extends Fragment {
    private MyApplication myapp;
    private LoadingIndicatorDialog dialog;
    private WebDataStructure webData;
    /**
     * Injected by ZiChanChuZhiFragment_ViewBinding when ButterKnife.bind runs, and set to null
     * again by unbind.
     */
    @BindView(R.id.lv_zccz)
    ListView lv_zccz;
    @BindView(R.id.iv_no_gonggao)
    ImageView noResult;

    /**
     * Holds the binding from the latest bind call; onDestroy releases it.
     */
    private Unbinder unbinder;
    private View viewRoot = null;
    /**
     * Set once the first view is built, after which onCreateView returns the same viewRoot instead
     * of inflating again.
     */
    private boolean isViewInited = false;
    private CommonAdapter commonAdapter;
    /**
     * Filled in place by onGetDocumentListSuccess and read by position in onItemClick, so the
     * adapter and the click handler share one list.
     */
    List<WebDataStructure.documentInfo> listItem = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view is detached from its old parent first, if it still has one, because a View
        // can have only one parent. It is bound again, as onDestroy may have unbound it.
        if (isViewInited) {
            if (viewRoot.getParent() != null) ((ViewGroup) viewRoot.getParent()).removeView(viewRoot);
            unbinder = ButterKnife.bind(this, viewRoot);
            return viewRoot;
        }
        // Passing false leaves attaching the view to the fragment's container.
        viewRoot = inflater.inflate(R.layout.fragment_zicha_chuzhi, container, false);
        unbinder = ButterKnife.bind(this, viewRoot);
        isViewInited = true;
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        dialog=new LoadingIndicatorDialog(getContext());
        // The waiting message is set here for the first search; a download later changes the
        // dialog's message.
        dialog.setMessage(getString(R.string.message_search_waiting));
        updateDocumentList();
        setListAdapter();
        return viewRoot;
    }

    private void setListAdapter() {
        commonAdapter = new CommonAdapter<WebDataStructure.documentInfo>(
                getContext(), R.layout.simple_report_list_item,listItem) {
            @Override
            public void convert(final ViewHolder helper,
                                final WebDataStructure.documentInfo item) {
                helper.setText(R.id.tv_report_cell_name, item.title);
                if(item.bNew){
                    helper.setVisible(R.id.iv_report_cell_icon,true);
                }else {
                    helper.setVisible(R.id.iv_report_cell_icon,false);
                }
            }
        };
        lv_zccz.setAdapter(commonAdapter);
        // Follows the same flow as the land list: the new flag is read before being cleared, and a
        // file is reused only if it exists and the item was not new.
        lv_zccz.setOnItemClickListener(new CompatOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                WebDataStructure.documentInfo item = listItem.get(position);
                String documentURL = item.documentURL;
                Boolean isNew=item.bNew;
                item.bNew = false;
                commonAdapter.notifyDataSetChanged();
                documentURL = "http://" + documentURL;
                //下载路径
                String filePathString = myapp.webCache.pdfDownloadDir + pdfFileName(item.title) + ".pdf";
                String fullPathString = myapp.webCache.getFullFilePath(filePathString);
                //是否已经下载过
                if (new File(fullPathString).exists()&&!isNew) {
                    gotoPdfActivity(filePathString);
                } else {
                    dialog.setMessage(getString(R.string.message_download_waiting));
                    dialog.show();
                    // On result 0 the downloaded file is opened; on any other result only the
                    // dialog is dismissed.
                    myapp.webCache.AsyncCall(documentURL, null, filePathString, 20000, false, new WebResourceCache.onDownloadFinish() {
                        @Override
                        public void onReturn(int result, String url, String requestPath, String downloadPath, Bitmap bm) {
                            // The user has left the screen meanwhile.
                            if (!isAdded()) return;
                            dialog.dismiss();
                            if (result == 0) {
                                gotoPdfActivity(downloadPath);
                            }
                        }
                    });
                }
            }
        });
    }

    private static String pdfFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    /**
     * filePathString is relative and is resolved with getFullFilePath; the intent carries the file
     * Uri and no extra.
     */
    public void gotoPdfActivity(String filePathString) {
        File path = new File(myapp.webCache.getFullFilePath(filePathString));
        if (path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(path));
            intent.setClass(getActivity(), PDFActivity.class);
            startActivity(intent);
        } else {
            String message = "Error: Pdf file download successed but file not exist: " + filePathString;
            // Shown with TastyToast's error style when no file exists at the resolved path.
            TastyToast.makeText(getActivity(), message, Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
    /**
     * Empties the list first, then either starts the request and hides noResult or, for an unknown
     * document type, shows noResult and leaves the list empty.
     */
    private void updateDocumentList() {
        listItem.clear();
        DocumentTypeInfoEntity document = webData.getDocument("资产处置");
        if (document != null) {
            GetDocumentList(document.documentTypeID);
            noResult.setVisibility(View.GONE);
        }else {
            noResult.setVisibility(View.VISIBLE);
        }
    }

    public void GetDocumentList(int documentTypeID) {
        // The dialog stays up until the callback dismisses it.
        dialog.show();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        nameValuePairs.add(new BasicNameValuePair("documentTypeID", String.valueOf(documentTypeID)));
        MyApplication.getInstance().webInterface.AsyncCall(11, nameValuePairs, 15000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int resultcode, String responseString) {
                // The user has left the screen meanwhile.
                if (!isAdded()) return;
                dialog.dismiss();
                if (resultcode == 0) {
                    // Success hides the placeholder even if the parsed list turns out empty.
                    noResult.setVisibility(View.GONE);
                    onGetDocumentListSuccess(responseString);
                } else {
                    noResult.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onGetDocumentListSuccess(String responseString) {
        // The response is parsed into the 资产处置 slot of webData.mDocumentList, and that list is
        // copied into listItem.
        webData.parseWebInterfaceResponse(11, responseString, getContext(), DocumentType.资产处置.ordinal());
        listItem.clear();
        listItem.addAll(webData.mDocumentList.get(DocumentType.资产处置.ordinal()));
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Releasing the binding here clears the injected view fields; a later onCreateView on a kept
     * view binds them again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
