/*
 * Builds the "more" menu: a ListView of eight items, each an icon and a label, where tapping a row
 * opens the screen for that position. The root view is inflated once and cached. Later
 * onCreateView calls detach it from its old parent and return it again. Binding, toolbar setup,
 * item data and the adapter are done only on the first inflate. The order of items in initData
 * must match the position cases in the click listener.
 */
package com.tellalio.zhididata.ui.gengduo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.bean.MoreItem;
import com.tellalio.zhididata.ui.activity.ManualActivity;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.baseadapter.all.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreMainFragment extends Fragment {
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.lv_more_main)
    ListView moreMain;
    /**
     * Filled only once in initData, because later onCreateView calls return the cached root, so
     * the entries are never added twice.
     */
    private List<MoreItem> moreItems = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * The cached root view; it stays valid across view recreation, with isViewInited as its flag.
     */
    private View viewRoot = null;
    private boolean isViewInited = false; 

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is removed from its old container
        // (unless the fragment manager has already removed it) before it is returned for the new
        // one.
        if (isViewInited == true) {
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            if (parent != null) parent.removeView(viewRoot);
            return viewRoot;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewRoot = inflater.inflate(R.layout.activity_more_main, container, false);
        isViewInited = true; 
        // Binding on the inflated root fills the fields before initToolbar, initData and
        // initListView use them.
        unbinder = ButterKnife.bind(this, viewRoot);
        initToolbar();
        initData();
        initListView();
        return viewRoot;
    }

    private void initListView(){
        // CommonAdapter calls convert for each row with the item at that row's index in moreItems,
        // setting that item's icon and label.
        moreMain.setAdapter(new CommonAdapter<MoreItem>(getContext(), R.layout.more_list_item, moreItems) {

            @Override
            public void convert(ViewHolder holder, MoreItem item) {
                holder.setImageResource(R.id.iv_list_icon, item.getIcon());
                holder.setText(R.id.tv_list_name, item.getFunctionName());
            }
        });
        moreMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                switch (i){
                    case 0:
                        intent = new Intent(MoreMainFragment.this.getContext(), ManualActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(MoreMainFragment.this.getContext(),IntroduceActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(MoreMainFragment.this.getContext(),FeedBackActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(MoreMainFragment.this.getContext(),VersionActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(MoreMainFragment.this.getContext(),PushSettingActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(MoreMainFragment.this.getContext(),PersonActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(MoreMainFragment.this.getContext(),ProduceShareActivity.class);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(MoreMainFragment.this.getContext(),DiChanShaLongActivity.class);
                        startActivity(intent);
                        break;
                    // Positions outside 0 to 7 do nothing.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Adds eight entries in a fixed order, positions 0 to 7, which the click listener relies on.
     */
    private void initData(){
        MoreItem more = new MoreItem(R.drawable.activity_more_gn,getString(R.string.more_feature_intro));
        moreItems.add(more);
        more = new MoreItem(R.drawable.activity_more_jg,getString(R.string.more_introduction));
        moreItems.add(more);
        more = new MoreItem(R.drawable.activity_more_yj,getString(R.string.more_feedback));
        moreItems.add(more);
        more = new MoreItem(R.drawable.activity_more_bb,getString(R.string.more_check_update));
        moreItems.add(more);
        more = new MoreItem(R.drawable.activity_more_ts,getString(R.string.more_push_config));
        moreItems.add(more);
        more = new MoreItem(R.drawable.activity_more_gr,getString(R.string.more_user_info));
        moreItems.add(more);

        more = new MoreItem(R.drawable.activity_more_fx,getString(R.string.more_share));
        moreItems.add(more);
        more = new MoreItem(R.drawable.activity_more_dc,getString(R.string.more_dichan_shalong));
        moreItems.add(more);
    }

    private void initToolbar(){
        tv_titlebar_title.setText(R.string.more_title);
        iv_back.setVisibility(View.INVISIBLE);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    /**
     * Unbinding happens in onDestroy rather than when the view is torn down, so the bound fields
     * stay set while the cached root is reused by later onCreateView calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
