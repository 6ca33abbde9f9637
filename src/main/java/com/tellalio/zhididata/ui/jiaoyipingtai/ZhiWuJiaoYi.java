/*
 * Shows a screen that only sets up its title bar: the layout is inflated, ButterKnife binds the
 * three title-bar views to the fields below, the title text is set, the right-hand icon is hidden
 * and the back arrow closes the screen.
 */
package com.tellalio.zhididata.ui.jiaoyipingtai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;

public class ZhiWuJiaoYi extends Activity implements View.OnClickListener{
    private Unbinder unbinder;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiwujiaoyi);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; the returned Unbinder is kept so onDestroy can release the fields.
        unbinder = ButterKnife.bind(this);
        initToobar();
    }

    private void initToobar(){
        tv_titlebar_title.setText(R.string.ziwujiaoyi);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }
}
