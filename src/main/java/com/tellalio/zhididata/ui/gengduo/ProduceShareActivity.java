/*
 * Shows a share screen with two image buttons and a back icon. Tapping a button builds a
 * SocialShareScene from string resources, a thumbnail URL and a download-page URL, and passes it
 * to SocialSDK.shareTo. The back icon closes the screen. Views are bound in onCreate and released
 * in onDestroy, and a single onClick routes all three clicks by view id.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellebex.android.socialsdk.SocialSDK;
import com.vellebex.android.socialsdk.model.SocialShareScene;
import com.fenberix.realeatateinfomobile.activity.R;

public class ProduceShareActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.btn_zhidi_share)
    ImageView btnZhiDiShare;
    @BindView(R.id.btn_zhiwu_share)
    ImageView btnZhiWuShare;

    /**
     * Holds the binding made in onCreate. onDestroy calls unbind on it, which sets the view fields
     * back to null, so those fields must not be touched after that.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produce_share);
        // Must come after setContentView, because the annotated ids are looked up in the layout
        // just set. Binding any earlier would find none of the views.
        unbinder = ButterKnife.bind(this);

        initToolbar();
        btnZhiDiShare.setOnClickListener(this);
        btnZhiWuShare.setOnClickListener(this);
    }

    /**
     * 功能: 初始化Toolbar
     */
    private void initToolbar() {
        tv_titlebar_title.setText(R.string.more_share);
        iv_back.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the icon still takes its space and the title bar layout
        // does not shift.
        iv_icon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Any id without a case is ignored, so a newly wired view needs its own case here.
        switch (v.getId()){
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.btn_zhidi_share:
                // The two share cases differ only in their string resources and the two URLs. The
                // first constructor argument is 0 in both.
                SocialShareScene shareZhiDiMessage =new SocialShareScene(
                        0,
                        getString(R.string.more_zhididata_qr),
                        getString(R.string.more_zhididata_qr_title),
                        getString(R.string.more_zhididata_qr_dec),
                        "http://www.sharehost.example/Photo/ShareThumbnail/product_a.png",
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.fenberix.realeatateinfomobile.activity&from=singlemessage&isappinstalled=1"
                        );
                SocialSDK.shareTo(ProduceShareActivity.this, shareZhiDiMessage);
                break;
            case R.id.btn_zhiwu_share:
                SocialShareScene shareZhiWuMessage =new SocialShareScene(
                        0,
                        getString(R.string.more_zhiwudata_qr),
                        getString(R.string.more_zhiwudata_qr_title),
                        getString(R.string.more_zhiwudata_qr_dec),
                        "http://www.sharehost.example/Photo/ShareThumbnail/product_b.png",
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.zhidi.shht&from=singlemessage&isappinstalled=1"
                );
                SocialSDK.shareTo(ProduceShareActivity.this, shareZhiWuMessage);
                break;
        }
    }
}
