/*
 * Shows one tab of report documents as a list and opens the chosen document as a PDF. onCreateView
 * builds the view once and loads the list for the tab index taken from the application; later
 * calls reuse the same view. updateDocumentList picks a document type, and GetDocumentList
 * requests that type's documents for the current city. The success callback then copies titles and
 * new flags from the shared webData.mDocumentList into the two lists the adapter reads. onResume
 * reloads when the city changes or a pending goto-report action asks for it, and a click downloads
 * the PDF through the web cache unless an unflagged copy is already on disk.
 */
package com.tellalio.zhididata.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.utility.WebResourceCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReportListFragment extends ListFragment implements
        AdapterView.OnItemClickListener {

    private MyApplication myapp;
    private String kTag = "ReportListFragment";
    private WebDataStructure webData;

    /**
     * Titles and new flags are kept index-aligned: both are cleared together and filled in the
     * same loop, and the adapter counts rows by listNew while it reads titles from listItem.
     */
    private List<String> listItem = new ArrayList<String>();
    private List<Boolean> listNew = new ArrayList<Boolean>();

    private ReportListArrayAdapter reportListAdapter = null;
    private View viewRoot;
    /**
     * Set once the view is inflated, so a later onCreateView on the same instance reuses viewRoot
     * instead of building a fresh list.
     */
    private boolean isViewInited = false;
    private ProgressDialog progressdlg = null;
    private LinearLayout report_progress = null;
    /**
     * City the list was last loaded for; onResume compares it with webData.mCurrentCityID to
     * detect a city switch. It stays -1 until onCreateView copies the current city.
     */
    private int mCurrentReportCityID = -1;
    /**
     * Tab index copied from myapp.currentTabID when the view is first created; it selects both the
     * document type and this fragment's slot in webData.mDocumentList.
     */
    private int currentIndex = -1;

    /**
     * True when the goto-report action for this tab was already seen in onCreateView, so onResume
     * skips one action-triggered reload.
     */
    private boolean bActionOnCreate = false;

    /**
     * Document type that GetDocumentList requests through interface 23 instead of 11.
     */
    private final int DICHANSHALONG_TYPEID = 90;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is still attached to the previous container, and a view can have only
        // one parent, so it is detached before being returned again.
        if (isViewInited) {
            ((ViewGroup) viewRoot.getParent()).removeView(viewRoot);
        } else {
            myapp = MyApplication.getInstance();
            webData = myapp.webInterface.webData;

            currentIndex = myapp.currentTabID;
            MyApplication.MyLog(kTag, kTag + " onCreateView" + this + ", " + currentIndex, MyApplication.logActivityFragmentCreate);
            mCurrentReportCityID = webData.mCurrentCityID;

            viewRoot = inflater.inflate(R.layout.fragment_report_listview, container, false);
            viewRoot.setBackgroundColor(Color.WHITE);
            isViewInited = true;

            report_progress = (LinearLayout) viewRoot.findViewById(R.id.report_progress);
            // The request starts before the adapter exists; listItem and listNew are the same list
            // objects handed to the adapter below, so rows filled later appear once
            // notifyDataSetChanged runs.
            updateDocumentList();
            // Tab index 3 creates the adapter with needShowRegistration set to true; every other
            // tab passes false.
            if (currentIndex == 3) {
                reportListAdapter = new ReportListArrayAdapter(inflater.getContext(), R.layout.simple_report_list_item, listItem, listNew, true);
            } else {
                reportListAdapter = new ReportListArrayAdapter(inflater.getContext(), R.layout.simple_report_list_item, listItem, listNew, false);
            }

            setListAdapter(reportListAdapter);

            // Non-cancelable dialog shown while onItemClick downloads a PDF and dismissed in the
            // download callback.
            progressdlg = new ProgressDialog(getActivity());
            progressdlg.setMessage(getString(R.string.message_download_waiting));
            progressdlg.setCancelable(false);
            progressdlg.setCanceledOnTouchOutside(false);

            // The pending goto-report action was already seen while creating the view,
            // so onResume must not reload the list for it a second time.
            if (myapp.currentAction == MyApplication.actionGotoReport) {
                if (currentIndex == myapp.actionGotoReportTabIndex) {
                    bActionOnCreate = true;
                }
            }
        }

        return viewRoot;
    }

    /**
     * Reloads the list when the city has changed since the last load. It also reloads when
     * actionGotoReport targets this tab and was not already handled while the view was being created.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.MyLog(kTag, kTag + " onResume, " + this +
                ", class: " + mCurrentReportCityID + ", webData: " + webData.mCurrentCityID, MyApplication.logActivityFragmentCreate);
        if (mCurrentReportCityID != webData.mCurrentCityID
                || (myapp.currentAction == MyApplication.actionGotoReport &&
                currentIndex == myapp.actionGotoReportTabIndex && !bActionOnCreate)) {
            if (bActionOnCreate) {
                bActionOnCreate = false;
            }
            // clear prev city datas for the indexed fragment
            TextView emptyView = (TextView) viewRoot.findViewById(android.R.id.empty);
            // Clears earlier error text so the empty view does not show a stale failure while the
            // new request runs.
            emptyView.setText("");

            // Drops this tab's documents from the previous load before the reload fills the slot
            // again.
            webData.mDocumentList.get(currentIndex).clear();
            updateDocumentList();

            reportListAdapter.notifyDataSetChanged();
            // Recorded as soon as the request starts, so another resume on the same city does not
            // reload again.
            mCurrentReportCityID = webData.mCurrentCityID;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MyApplication.MyLog(kTag, kTag + " onHiddenChanged: " + hidden
                    + ", at: " + currentIndex, MyApplication.logActivityFragmentCreate);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view exists only after the view hierarchy is created, so the click listener is
        // attached here.
        getListView().setOnItemClickListener(this);
        getListView().setCacheColorHint(Color.TRANSPARENT);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both listNew and this tab's entries in webData.mDocumentList, which
        // were filled in the same order.
        String pdfURL = webData.mDocumentList.get(currentIndex).get(position).documentURL;
        MyApplication.MyLog(kTag, "clicked: " + webData.mDocumentList.get(currentIndex).get(position).documentID
                + ", title: " + webData.mDocumentList.get(currentIndex).get(position).title
                + ", URL: " + pdfURL, MyApplication.logGeneralDebug);

        // The new flag is read before it is cleared, so the choice below still sees it while the
        // row's marker disappears at once.
        Boolean bNew = listNew.get(position);
        listNew.set(position, false);
        reportListAdapter.notifyDataSetChanged();

        // documentURL is stored without a scheme, and the download uses http.
        pdfURL = "http://" + pdfURL;
        // The local name is the download folder plus the document title, so a title of Q1 gives
        // pdfDownloadDir + "Q1.pdf".
        String pdfFileName = myapp.webCache.pdfDownloadDir + webData.mDocumentList.get(currentIndex).get(position).title + ".pdf";
        File targetFile = new File(myapp.webCache.getFullFilePath(pdfFileName));
        File pdfDir = new File(myapp.webCache.getFullFilePath(myapp.webCache.pdfDownloadDir));
        // The title comes from the server and ends up in a file path; a name whose canonical form
        // resolves outside the download folder, such as one containing ../, is logged and skipped.
        if (!isInsideDir(targetFile, pdfDir)) {
            MyApplication.MyLog(kTag, "Pdf file path outside download folder: " + pdfFileName, MyApplication.logGeneralDebug);
            return;
        }
        // An existing file is opened directly only when the document is not flagged new; a new
        // document is always fetched again.
        if (targetFile.exists() && !bNew) {
            gotoPdfActivity(pdfFileName);
        } else {
            progressdlg.show();
            // The callback dismisses the progress dialog whatever the outcome and opens the PDF
            // only when errorCode is 0; failures are only logged.
            myapp.webCache.AsyncCall(pdfURL, null, pdfFileName, 20000, false,
                    new WebResourceCache.onDownloadFinish() {
                        @Override
                        public void onReturn(int errorCode, String requestURL, final String localFileName, final String localFullPath,
                                             Bitmap bitmap) {
                            progressdlg.dismiss();
                            if (errorCode == 0) {
                                gotoPdfActivity(localFullPath);
                                MyApplication.MyLog(kTag, "Pdf file download successed: , source:"
                                        + requestURL + ", dest:" + localFullPath, MyApplication.logGeneralDebug);
                            } else {
                                MyApplication.MyLog(kTag, "Pdf file download failed, errorcode: " + errorCode + ", source:"
                                        + requestURL + ", dest:" + localFullPath, MyApplication.logGeneralDebug);
                            }
                        }
                    });
        }
    }

    /**
     * Compares canonical paths so that .. segments and links are resolved first. A separator is
     * appended to the folder path so a sibling such as pdf2 does not match a folder named pdf. Any
     * IOException counts as outside.
     */
    private boolean isInsideDir(File file, File dir) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the file with an ACTION_VIEW intent for whichever viewer handles it; if the file is
     * missing after a reported success, the error is logged and shown in a toast.
     */
    public void gotoPdfActivity(String fileName) {
        File pdfFile = new File(myapp.webCache.getFullFilePath(fileName));
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdfFile));
            this.startActivity(intent);
        } else {
            String message = "Error: Pdf file download successed but file not exist: " + fileName;
            MyApplication.MyLog(kTag, message, MyApplication.logGeneralDebug);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the progress bar and clears both lists, then picks a document type: the tab index when
     * it lies within mNonWeeklyDocumentTypes, otherwise the last type. With three types, index 1
     * uses type 1 while index 5 falls back to type 2. An empty type list only shows a toast and
     * leaves the progress bar visible.
     */
    private void updateDocumentList() {
        report_progress.setVisibility(View.VISIBLE);
        listItem.clear();
        listNew.clear();
        int documentTypeSize = webData.mNonWeeklyDocumentTypes.size();
        if (documentTypeSize > 0) {
            int currentReportTabID = documentTypeSize - 1;
            MyApplication.MyLog(kTag, "currentReportTabID: " + currentIndex, MyApplication.logGeneralDebug);
            if (currentIndex < documentTypeSize && currentIndex >= 0) {
                currentReportTabID = currentIndex;
            }
            GetDocumentList(webData.mNonWeeklyDocumentTypes.get(currentReportTabID).documentTypeID);
        } else {
            Toast.makeText(getActivity(), getString(R.string.errormessage_emptydocumenttype), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends cityID and documentTypeID to the web interface, routing the DICHANSHALONG_TYPEID type
     * to interface 23 and every other type to 11. Both callbacks hide the progress bar before they
     * branch on result, where 0 means success.
     */
    public void GetDocumentList(int documentTypeID) {
        listItem.clear();
        listNew.clear();

        List<NameValuePair> interfaceParameters = new ArrayList<NameValuePair>();
        interfaceParameters.add(new BasicNameValuePair("cityID", String.valueOf(webData.mCurrentCityID)));
        interfaceParameters.add(new BasicNameValuePair("documentTypeID", String.valueOf(documentTypeID)));
        if (documentTypeID == DICHANSHALONG_TYPEID) {
            MyApplication.getInstance().webInterface.AsyncCall(23, interfaceParameters, 15000,
                    new WebInterface.CallbackFunction() {
                        @Override
                        public void onReturn(int result, String response) {
                            report_progress.setVisibility(View.GONE);
                            if (result == 0) {
                                onGetDocumentListSuccess(response);
                            } else {
                                onGetDocumentListFail(result, response);
                            }
                        }
                    });
        } else {
            MyApplication.getInstance().webInterface.AsyncCall(11, interfaceParameters, 15000,
                    new WebInterface.CallbackFunction() {
                        @Override
                        public void onReturn(int result, String response) {
                            report_progress.setVisibility(View.GONE);
                            if (result == 0) {
                                onGetDocumentListSuccess(response);
                            } else {
                                onGetDocumentListFail(result, response);
                            }
                        }
                    });
        }
    }

    /**
     * Both interfaces' replies are parsed with code 11 into this tab's slot of mDocumentList, and
     * then each document's title and new flag are appended in order.
     */
    private void onGetDocumentListSuccess(String response) {
        MyApplication.MyLog(kTag, "onGetDocumentListSuccess" + response, MyApplication.logWebSuccess);
        webData.parseWebInterfaceResponse(11, response, getActivity(), currentIndex);
        for (int documentCounter = 0; documentCounter < webData.mDocumentList.get(currentIndex).size(); documentCounter++) {
            listItem.add(webData.mDocumentList.get(currentIndex).get(documentCounter).title);
            listNew.add(webData.mDocumentList.get(currentIndex).get(documentCounter).bNew);
        }
        reportListAdapter.notifyDataSetChanged();
    }

    /**
     * result indexes webData.errMsg to find a message resource, which is formatted with the
     * document-type prefix. The empty view always shows the no-result text, and the toast is
     * skipped for result code 4.
     */
    private void onGetDocumentListFail(int result, String response) {
        int errorResourceID = webData.errMsg[result];
        String errorPrefix = getString(R.string.interfacemessage_getdocumenttype);
        String errorMsg = getString(errorResourceID, errorPrefix);
        MyApplication.MyLog(kTag, "onGetDocumentListFail: " + result + ", " + errorMsg, MyApplication.logFailure);

        TextView emptyView = (TextView) viewRoot.findViewById(android.R.id.empty);
        emptyView.setText(R.string.errormessage_empty_report_result);

        if (result != 4) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Array adapter over the fragment's title list that also shows a marker icon for documents
     * flagged new.
     */
    class ReportListArrayAdapter extends ArrayAdapter<String> {

        private ProgressDialog progressdlg;
        private Context context;
        private int resource;
        private List<Boolean> bNew;
        private boolean needShowRegistration;

        public ReportListArrayAdapter(Context context, int resource, List<String> objects, List<Boolean> bNew, boolean need) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.bNew = bNew;
            this.needShowRegistration = need;
        }

        /**
         * Counts rows by the new-flag list, which is kept the same length as the title list.
         */
        public int getCount() {
            return bNew.size();
        }

        /**
         * Reuses the row passed in when there is one, or else inflates the item layout into a new
         * LinearLayout. The new icon is set INVISIBLE rather than GONE so it keeps its space in
         * the row.
         */
        public View getView(int position, View view, ViewGroup parent) {
            LinearLayout row;

            if (null == view) {
                row = new LinearLayout(getContext());
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi.inflate(resource, row, true);
            } else {
                row = (LinearLayout) view;
            }

            String title = getItem(position);
            TextView titleTextView = (TextView) row.findViewById(R.id.tv_report_cell_name);
            titleTextView.setText(title);

            ImageView newView = (ImageView) row.findViewById(R.id.iv_report_cell_icon);
            if (bNew.get(position)) {
                newView.setVisibility(View.VISIBLE);
            } else {
                newView.setVisibility(View.INVISIBLE);
            }

            return row;
        }
    }
}
