/*
 * Shows the comments of the document whose id is in webData.mCurrentDocumentId, which
 * ZhouKanActivity sets when a weekly row is tapped, and lets the user post a new comment. onCreate
 * builds the adapter, then requests up to 20 comments with call 35 and shows them with a count.
 * Submitting sends call 34. On success the list is not reloaded from the server; the new comment
 * is built locally and put at the top. While the soft keyboard is up, the list is hidden.
 */
package com.tellalio.zhididata.ui.shichangfenxi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.DocumentCommentDto;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.view.LinearLayoutView;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;
import com.zhidi.library.loading.LoadingIndicatorDialog;
import com.zhidi.library.tastytoast.TastyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhouKanPingLunActivity extends Activity implements View.OnClickListener,
        LinearLayoutView.KeyBordStateListener, View.OnLayoutChangeListener {

    private Unbinder unbinder;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.resizeLayout)
    LinearLayoutView resizeLayout;
    @BindView(R.id.tv_pinglunshu)
    TextView tv_pinglunshu;
    @BindView(R.id.lv_pinglun)
    ListView lv_pinglun;
    @BindView(R.id.iv_commit_content)
    ImageView iv_commit_content;
    @BindView(R.id.et_pinglun)
    EditText et_pinglun;
    private MyApplication myapp;
    private WebDataStructure webData;
    private LoadingIndicatorDialog dialog;
    private List<DocumentCommentDto> documentCommentDtos = new ArrayList<>();
    private CommonAdapter adapter;
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhoukan_pinglun);
        unbinder = ButterKnife.bind(this);
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        initToobar();
        // setListAdapter runs before getPingLun because the reply handler calls
        // adapter.notifyDataSetChanged.
        setListAdapter();
        getPingLun();
        dialog = new LoadingIndicatorDialog(this);
        dialog.setMessage(getString(R.string.submit_waiting));
        iv_commit_content.setOnClickListener(this);
        // resizeLayout reports the keyboard showing and hiding through stateChange below.
        resizeLayout.setKeyBordStateListener(this);


    }

    private void setListAdapter() {
        adapter = new CommonAdapter<DocumentCommentDto>(this, R.layout.items_pinglun_list, documentCommentDtos) {
            @Override
            public void convert(ViewHolder viewHolder, DocumentCommentDto item) {
                viewHolder.setText(R.id.tv_pinglun_name, item.getCreator());
                viewHolder.setText(R.id.tv_pinglun_location, item.getCity());
                // creationTime is shown exactly as received; comments added locally use the
                // yyyy-MM-dd form.
                viewHolder.setText(R.id.tv_pinglun_time, item.getCreationTime());
                viewHolder.setText(R.id.tv_pinglun_contetn, item.getContent());
            }
        };
        lv_pinglun.setAdapter(adapter);
    }

    private void initToobar() {
        tv_titlebar_title.setText(R.string.tab_weekly_pinglun);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    private void getPingLun() {
        List<NameValuePair> args = new ArrayList<NameValuePair>();
        args.add(new BasicNameValuePair("Id", String.valueOf(webData.mCurrentDocumentId)));
        // The count shown later is documentCommentDtos.size(), the number of entries received
        // under this limit of 20, not a total from the server.
        args.add(new BasicNameValuePair("limit", String.valueOf(20)));
        // 35: 获取文档评论接口
        myapp.webInterface.AsyncCall(35, args, 15000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int responseCode, String responseData) {
                // The user has left the screen meanwhile.
                if (isFinishing()) {
                    return;
                }
                if (responseCode == 0) {
                    //创建一个Gson
                    Gson gson = new Gson();
                    // The reply body is parsed as a JSON array of DocumentCommentDto, and the list
                    // is replaced in place so the adapter keeps the same object.
                    List<DocumentCommentDto> listDtos = gson.fromJson(responseData, new TypeToken<List<DocumentCommentDto>>() {
                    }.getType());
                    documentCommentDtos.clear();
                    documentCommentDtos.addAll(listDtos);
                    adapter.notifyDataSetChanged();
                    // The count is formatted into zhoukan_pinglunshu; for example, seven received
                    // comments fill in 7.
                    tv_pinglunshu.setText(String.format(getString(R.string.zhoukan_pinglunshu), documentCommentDtos.size()));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.iv_commit_content:
                // content is final so the reply callback can reuse the exact text. Only a
                // zero-length string stops here with a warning, so whitespace-only text is still
                // sent.
                final String content = et_pinglun.getText().toString();
                if (content.isEmpty()) {
                    TastyToast.makeText(ZhouKanPingLunActivity.this, "请输入评论内容再提交！", Toast.LENGTH_SHORT, TastyToast.WARNING);
                    return;
                }
                // Focus and the keyboard are dropped before the dialog opens, so the list can
                // reappear through stateChange when the keyboard closes.
                et_pinglun.clearFocus();
                MyApplication.hideSoftInputWindow(ZhouKanPingLunActivity.this);
                dialog.show();
                List<NameValuePair> args = new ArrayList<NameValuePair>();
                // The comment is posted against the same document id the list was loaded for, with
                // the user name from userInfoEntity and the current city id.
                args.add(new BasicNameValuePair("DocumentManagementId", String.valueOf(webData.mCurrentDocumentId)));
                args.add(new BasicNameValuePair("Creator", webData.userInfoEntity.getUserName()));
                args.add(new BasicNameValuePair("Content", et_pinglun.getText().toString()));
                args.add(new BasicNameValuePair("CityId", String.valueOf(webData.mCurrentCityID)));
                // 34: 提交文档评论接口
                myapp.webInterface.AsyncCall(34, args, 15000, new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int responseCode, String responseData) {
                        // The user has left the screen meanwhile.
                        if (isFinishing()) {
                            return;
                        }
                        // A refused comment stays in the field and is not listed.
                        dialog.dismiss();
                        if (responseCode != 0) {
                            // The error text shown is taken from the reply body through
                            // BaseResponseUtility.
                            TastyToast.makeText(ZhouKanPingLunActivity.this, BaseResponseUtility.getBaseResponse(responseData).getResponse(), Toast.LENGTH_SHORT, TastyToast.ERROR);
                            return;
                        }
                        et_pinglun.setText("");
                        // A local entry is built from the captured content, the current city name,
                        // today's date as yyyy-MM-dd and the user name. It is inserted at index 0
                        // so it is shown first; with 20 comments loaded, the count then reads 21.
                        DocumentCommentDto dt= new DocumentCommentDto();
                        dt.setContent(content);
                        dt.setCity(webData.mCityInfo.cityName);
                        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
                        dt.setCreationTime(formatter.format(new Date()));
                        dt.setCreator(webData.userInfoEntity.getUserName());
                        documentCommentDtos.add(0,dt);
                        adapter.notifyDataSetChanged();
                        tv_pinglunshu.setText(String.format(getString(R.string.zhoukan_pinglunshu), documentCommentDtos.size()));
                    }
                });

                break;
        }

    }

    @Override
    protected void onDestroy() {
        // unbind nulls the bound views; a reply that arrives after finish() returns at its
        // isFinishing check before touching them.
        super.onDestroy();
        unbinder.unbind();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 系统键盘弹出与消失监听
     *
     * @param state 键盘状态
     */
    @Override
    public void stateChange(int state) {
        // KEYBOARD_SHOW sets the list to GONE so its space is freed while typing, and
        // KEYBOARD_HIDE makes it visible again; other states change nothing.
        switch (state) {
            case LinearLayoutView.KEYBOARD_HIDE:
                lv_pinglun.setVisibility(View.VISIBLE);
                break;
            case LinearLayoutView.KEYBOARD_SHOW:
                lv_pinglun.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 控件的大小发生变化的时候
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {

    }
}
