/*
 * Activity for searching land on a map. onCreate binds the title bar, takes the shared
 * WebDataStructure and commits a MapFragment into search_fl_content. Two seconds later it opens
 * the map's search dialog with the active search type set to land. The floating search button
 * opens the same dialog, the back button closes the activity, and the title icon opens
 * TuDiListSearchActivity.
 */
package com.tellalio.zhididata.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.utility.WebDataStructure;

public class SearchLandActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_titlebar_icon;

    private MapFragment mapFragment;
    private String kTag = "SearchLand";
    FragmentManager manager;
    private MyApplication myapp;
    private WebDataStructure webData;


    @OnClick(R.id.fa_search)
    void searchDialog(){
        // The type is set before showSearchDialog so the shared data carries the land type, which
        // TuDiListSearchActivity later reads when it requests detail info.
        webData.mActiveSearchType = WebDataStructure.TYPE_LAND;
        mapFragment.showSearchDialog();
    }

    @OnClick(R.id.iv_titlebar_back)
    void back(){
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_residency);
        ButterKnife.bind(this);

        manager = getSupportFragmentManager();
        myapp = MyApplication.getInstance();
        webData = myapp.webInterface.webData;
        MyApplication.MyLog(kTag, kTag + " onCreateView", MyApplication.logActivityFragmentCreate);

        // manager and webData are set first; toMapFragment commits through manager, and the
        // delayed searchDialog uses webData and mapFragment.
        toMapFragment();

        initTitlebar();

        // Open the search dialog automatically shortly after start
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchDialog();
            }
        },2000);
    }

    private void initTitlebar() {

        tv_titlebar_title.setText(R.string.titlebar_search_land);
        iv_titlebar_icon.setVisibility(View.INVISIBLE);

        // Clicks on the icon reach onClick, which opens the land list.
        iv_titlebar_icon.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        MyApplication.MyLog(kTag, kTag + " onPause.", MyApplication.logActivityFragmentCreate);

    }
    @Override
    public void onResume()
    {
        super.onResume();

        MyApplication.MyLog(kTag, kTag + " onResume.", MyApplication.logActivityFragmentCreate);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_titlebar_icon) {
            switchToSearchList();
        }
    }

    public void toMapFragment() {

        // The map gets the title icon only when it is first created, before the transaction adds
        // it.
        if(mapFragment == null){
            mapFragment = new MapFragment();
            mapFragment.setSearchImageView(iv_titlebar_icon);
        }

        manager.beginTransaction()
                .replace(R.id.search_fl_content, mapFragment, "map_fragment")
                .commit();
    }

    public void switchToSearchList()
    {
        startActivity(new Intent(this, TuDiListSearchActivity.class));
    }
}
