/*
 * Shows four push-notification switches, one for each type 0 to 3, and stores each switch's state
 * through PushSettingDao. onCreate binds the views, then initData loads or creates one
 * PushSettingEntity per type and builds the list rows from them. initListView then attaches an
 * adapter whose checkbox click copies the new checked state into that row's entity and saves it.
 * The entities zk, tdjy, zccz and dcsl are shared between initData and the click handlers, and row
 * position maps to type by list order.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.bean.PushSettingEntity;
import com.tellalio.zhididata.bean.PushSettingItem;
import com.tellalio.zhididata.db.dao.PushSettingDao;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.lv_push_list)
    ListView pushSettingList;

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;

    /**
     * Row models in display order. Row i shows the entity whose type is i.
     */
    private List<PushSettingItem> pushSettingItems = new ArrayList<>();

    private PushSettingDao pushSettingDao;
    /**
     * One entity for each push type 0 to 3. They are loaded in initData and saved again from the
     * checkbox click handlers.
     */
    private PushSettingEntity zk, tdjy, zccz, dcsl;




    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushsetting);
        unbinder = ButterKnife.bind(this);

        initToolbar();
        // initData must run before initListView, because it fills the entities and pushSettingItems that
        // the adapter and its click handlers read.
        initData();
        initListView();

    }

    private void initListView() {
        // convert gets a row holder and its item, and fills the icon, name and checked state from
        // that item.
        pushSettingList.setAdapter(new CommonAdapter<PushSettingItem>(this,R.layout.pushsetting_list_item,pushSettingItems) {
            @Override
            public void convert(final ViewHolder holder, PushSettingItem item) {

                holder.setImageResource(R.id.iv_list_icon,item.getIcon());

                holder.setText(R.id.tv_list_name, item.getFunctionName());

                holder.setChecked(R.id.iv_more_navi, item.getOpen());
                // A click listener rather than a checked-change listener, so the setChecked call
                // above, which runs on every bind, never triggers a save.
                holder.setOnClickListener(R.id.iv_more_navi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder when the click happens, not when
                        // convert runs.
                        int itemPosition = holder.getItemPosition();
                        // A CheckBox toggles before its click listener runs, so isChecked already
                        // gives the new state that gets saved.
                        CheckBox item = holder.getView(R.id.iv_more_navi);
                        // Positions 0 to 3 must follow the order of the pushSettingItems.add calls in
                        // initData. Reordering one without the other saves the switch to the wrong
                        // type.
                        switch (itemPosition){
                            case 0:
                                zk.setOpen(item.isChecked());
                                pushSettingDao.save(zk);
                                break;
                            case 1:
                                tdjy.setOpen(item.isChecked());
                                pushSettingDao.save(tdjy);
                                break;
                            case 2:
                                zccz.setOpen(item.isChecked());
                                pushSettingDao.save(zccz);
                                break;
                            case 3:
                                dcsl.setOpen(item.isChecked());
                                pushSettingDao.save(dcsl);
                                break;
                        }
                    }
                });

            }
        });
    }

    private void initData() {
        pushSettingDao = new PushSettingDao(PushSettingActivity.this);
        // The result is dereferenced at once, so query must return an entity, not null. When isNew
        // is true, the type is set and the entity saved. On a first launch all four types are
        // saved here; on later launches none are.
        zk = pushSettingDao.query(0);
        if (zk.isNew()) {
            zk.setType(0);
            pushSettingDao.save(zk);
        }
        tdjy = pushSettingDao.query(1);
        if (tdjy.isNew()) {
            tdjy.setType(1);
            pushSettingDao.save(tdjy);
        }
        zccz = pushSettingDao.query(2);
        if (zccz.isNew()) {
            zccz.setType(2);
            pushSettingDao.save(zccz);
        }
        dcsl = pushSettingDao.query(3);
        if (dcsl.isNew()) {
            dcsl.setType(3);
            pushSettingDao.save(dcsl);
        }
        // Each row starts from its entity's stored open flag, so a switch turned off earlier shows
        // unchecked when the screen reopens.
        pushSettingItems.add(new PushSettingItem(R.drawable.activity_pushsetting_zk,getString(R.string.home_zk), zk.isOpen()));
        pushSettingItems.add(new PushSettingItem(R.drawable.activity_pushsetting_jy,getString(R.string.tudijiaoyi), tdjy.isOpen()));
        pushSettingItems.add(new PushSettingItem(R.drawable.activity_pushsetting_zc,getString(R.string.push_asset), zccz.isOpen()));
        pushSettingItems.add(new PushSettingItem(R.drawable.activity_pushsetting_sl,getString(R.string.push_salon), dcsl.isOpen()));
    }

    /**
     * 功能: 初始化Toolbar
     */
    private void initToolbar() {
        tv_titlebar_title.setText(R.string.more_push_config);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is routed here; the list checkboxes have their own listeners set in
        // convert.
        switch (v.getId()){
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }

}
