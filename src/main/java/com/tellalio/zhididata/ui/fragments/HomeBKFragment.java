/*
 * Lists the document news items of one category and opens a tapped item as a PDF, downloading it
 * first when no local copy exists. onCreate reads the category from the "type" argument, builds
 * the adapter over datas and fills it through refresh; onCreateView then attaches that adapter to
 * the list, so it relies on onCreate having run first. A download runs behind a loading dialog,
 * and the file is opened only when the download succeeds.
 */
package com.tellalio.zhididata.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.DocumentNews;
import com.tellalio.zhididata.ui.activity.PDFActivity;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebResourceCache;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;
import com.zhidi.library.loading.LoadingIndicatorDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeBKFragment extends Fragment {
    private boolean isViewInited = false;
    private View viewRoot = null;
    @BindView(R.id.bk_list)
    ListView bk_list;
    private MyApplication myapp;
    private WebDataStructure webData;
    private CommonAdapter adapter;
    /**
     * Handed to the adapter by reference; refresh changes this list in place, so the adapter shows
     * each change after a notify.
     */
    private List<DocumentNews.DataBean> datas=new ArrayList<>();
    private String type;
    private LoadingIndicatorDialog dialog;

    public HomeBKFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_home_bk, container, false);
        ButterKnife.bind(this, viewRoot);
        dialog = new LoadingIndicatorDialog(getContext());
        dialog.setMessage(getResources().getString(R.string.message_download_waiting));
        bk_list.setAdapter(adapter);
        bk_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DocumentNews.DataBean datasBean = datas.get(position);
                webData.mCurrentDocumentId = datasBean.getId();
                String cUrl = "http://" + datasBean.getUrl();
                // The short title becomes the file name, so two items with the same short title
                // share one cached PDF.
                String savePath=  myapp.webCache.pdfDownloadDir  +datasBean.getShortTitle()+".pdf";
                String pdfFullPath = myapp.webCache.getFullFilePath(savePath);
                // Both paths are resolved to full form before comparing; a title such as "../x"
                // would resolve outside the PDF directory, and the tap is then ignored with no
                // message.
                if (!isInsideDir(myapp.webCache.getFullFilePath(myapp.webCache.pdfDownloadDir), pdfFullPath)) {
                    return;
                }
                if( new File(pdfFullPath).exists() ) {
                    gotoPdfActivity(savePath);
                } else {
                    dialog.show();
                    myapp.webCache.AsyncCall(cUrl, null, savePath, 20000, false,
                            new WebResourceCache.onDownloadFinish() {
                                @Override
                                public void onReturn( int code, String httpUrl, String savePath, String resultPath,Bitmap bmp) {
                                    dialog.dismiss();
                                    // Only code 0 opens the file, using the resultPath the cache
                                    // returns; any other code just closes the dialog.
                                    if (code == 0) {
                                        gotoPdfActivity(resultPath);
                                    }
                                }
                            }
                    );
                }
            }
        });
        adapter.notifyDataSetChanged();
        return viewRoot;
    }
    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved first. The
     * separator is appended before the prefix test: with base /data/pdf, /data/pdfx/a.pdf fails
     * because it does not start with /data/pdf/. An IOException while resolving counts as outside.
     */
    private boolean isInsideDir(String dirPath, String filePath) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Takes a cache-relative path and resolves it again with getFullFilePath. The Type extra is
     * set only for the two category strings checked here; any other category opens PDFActivity
     * without it.
     */
    public void gotoPdfActivity(String localPath)
    {
        File file = new File(myapp.webCache.getFullFilePath(localPath));
        if( file.exists() ){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
            if(type.equals("土地挂牌")){
                intent.putExtra("Type","TuDi");
            }else if(type.equals("资产处置")){
                intent.putExtra("Type","ZC");
            }
            intent.setClass(getContext(), PDFActivity.class);
            startActivity(intent);
        } else {
            String emsg = "Error: Pdf file download successed but file not exist: "+localPath;
            Toast.makeText(getContext(), emsg, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Clears first, so when the web data has nothing for this type the list ends up empty and the
     * method returns before notifying. The null check lets it run before the adapter exists.
     */
    public void refresh(){
        datas.clear();
        if(webData.getDocumentNews(type)==null){return;}
        datas.addAll(webData.getDocumentNews(type));
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        type = getArguments().getString("type");
        adapter=new CommonAdapter<DocumentNews.DataBean>(getContext(),R.layout.home_bk_list_item,datas) {
            @Override
            public void convert(ViewHolder holder, DocumentNews.DataBean data) {
                holder.setText(R.id.tv_home_bk_title,data.getShortTitle());
            }
        };
        refresh();
    }
}
