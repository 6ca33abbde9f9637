/*
 * Supplies image rows to an adapter view from one of three sources chosen by setData: URLs only
 * (mode 2), URLs with signatures and destination names (mode 3), or local file names (mode 1).
 * Mode 0 means there is no usable data. getCount follows the mode and never returns less than 1,
 * so an empty or cleared adapter still shows one row. Each getView asks the application's web
 * cache for its image asynchronously and shows a progress bar until the callback sets the bitmap
 * or the default resource. Every returned task is kept so cancelTasks can stop all outstanding
 * loads.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;

import java.io.File;
import java.util.ArrayList;

public class WebImageAdapter extends BaseAdapter {
    private String kTag = "WebImageAdapter";
    /**
     * The value is 0 for none, 1 for local names, 2 for URLs and 3 for URLs with signatures.
     * getCount reads the list that matches the mode, and setData makes the mode nonzero only when
     * that list is non-empty.
     */
    private int downloadMode;
    private ArrayList<String> sourceURLs = null;
    private ArrayList<String> sourceFileSignatures = null;
    private ArrayList<String> destFileNames = null;
    private int defaultResourceID;
    private LayoutInflater mInflater;
    /**
     * Grows by one entry on every getView call and is emptied only by cancelTasks.
     */
    private ArrayList<WebResourceCache.DownloadImageTask> tasks = new ArrayList<WebResourceCache.DownloadImageTask>();

    /**
     * Returns to mode 0, so getCount gives 1 and getView requests with all-null arguments;
     * defaultResourceID is kept.
     */
    public void clearData() {
        sourceURLs = null;
        sourceFileSignatures = null;
        destFileNames = null;
        downloadMode = 0;
    }

    public void setData(ArrayList<String> _sourceURLs, int defaultResourceID) {
        this.defaultResourceID = defaultResourceID;
        sourceURLs = _sourceURLs;
        sourceFileSignatures = null;
        destFileNames = null;
        if(sourceURLs == null || sourceURLs.size() == 0) {
            downloadMode = 0;// 无法下载数据
            return;
        }
        downloadMode = 2;// Mode 2, 网络下载
    }

    /**
     * The File argument is not read; only the destination names decide the mode and are looked up
     * by position.
     */
    public void setData(File file, ArrayList<String> _destFileNames, int defaultResourceID) {
        this.defaultResourceID = defaultResourceID;
        sourceURLs = null;
        sourceFileSignatures = null;
        destFileNames = _destFileNames;
        if(destFileNames == null || destFileNames.size() == 0) {
            downloadMode = 0;// 无法下载数据
            return;
        }
        downloadMode = 1;// Mode 1, 本地读取
    }

    /**
     * The mode depends only on the URL list. Signatures and names may be shorter or null, and
     * getView then passes null for the missing entries.
     */
    public void setData(ArrayList<String> _sourceURLs, ArrayList<String> _sourceFileSignatures, ArrayList<String> _destFileNames, int defaultResourceID) {
        this.defaultResourceID = defaultResourceID;
        sourceURLs = _sourceURLs;
        sourceFileSignatures = _sourceFileSignatures;
        destFileNames = _destFileNames;
        if(sourceURLs == null || sourceURLs.size() == 0) {
            downloadMode = 0;// 无法下载数据
            return;
        }
        downloadMode = 3;// Mode 3 with signature 网络下载
    }

    public WebImageAdapter(Context context) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        downloadMode = 0;
        // getCount() relies on the downloadMode, which is to be initialized after image urls being downloaded if any.
    }

    public void cancelTasks() {
        for(int i = 0; i < tasks.size(); i ++) {
            if(tasks.get(i) != null) {
                tasks.get(i).cancel(true);
            }
        }
        tasks.clear();
    }

    public int getCount() {
        switch(downloadMode) {

            case 1:
                // Example: 3 names give 3 rows, while an empty list or mode 0 gives 1 row.
                return destFileNames.size()==0?1:destFileNames.size();
            case 2:
            case 3:
                return sourceURLs.size()==0?1:sourceURLs.size();
            default:
                return 1;
        }
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (convertView == null)
                rowView = mInflater.inflate(R.layout.simple_image_item, null);

        final ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar);
        // Each list is read only when it exists and covers the position. For example, position 4
        // with 3 signatures passes a null signature to the cache call.
        String sourceURL = (sourceURLs!=null && position<sourceURLs.size())?sourceURLs.get(position):null;
        String signature = (sourceFileSignatures!=null && position<sourceFileSignatures.size())?sourceFileSignatures.get(position):null;
        String destFileName = (destFileNames!=null && position<destFileNames.size())?destFileNames.get(position):null;
        final ImageView imageView = (ImageView) rowView.findViewById(R.id.imgView);
        progressBar.setVisibility(View.VISIBLE);
        imageView.setTag(position);
        // Every getView call starts a new request and records it so cancelTasks can stop it. The
        // callback touches the views captured for this row only while the row still shows this position.
        tasks.add(MyApplication.getInstance().webCache.AsyncCall(sourceURL, signature, destFileName, 20000, true,
                new WebResourceCache.onDownloadFinish() {
                    @Override
                    public void onReturn(int iStatus, String sourceURL, String signature, String destFileName, Bitmap bmp) {
                        // Integer.valueOf boxes the position so equals can compare it with the
                        // boxed tag. On a mismatch, the progress bar and image stay as the newer
                        // request left them.
                        if (!Integer.valueOf(position).equals(imageView.getTag())) return;
                        progressBar.setVisibility(View.GONE);

                        // Status 0 with a bitmap counts as success, and the cache then records
                        // URL, signature and destination together. Any other status, or a null
                        // bitmap, shows the default resource and logs the code.
                        if (iStatus == 0 && bmp!=null) {
                            imageView.setImageBitmap(bmp);
                            MyApplication.getInstance().webCache.updateCacheAndRecord(sourceURL, signature, destFileName);
                        } else {
                            imageView.setImageResource(defaultResourceID);
                            MyApplication.MyLog(kTag, "webCache download failed, errorcode: " + iStatus + ", position:" + position + ", source:" + sourceURL + ", dest:" + destFileName, MyApplication.logGeneralDebug);
                        }
                    }
                }
        ));
        return rowView;
    }
}
