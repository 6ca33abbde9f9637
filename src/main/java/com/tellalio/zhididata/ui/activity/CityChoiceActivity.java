/*
 * Shows the city list grouped into sections by each city's code and sorted by that code, with a
 * side letter index, a jump-to-top button and a text filter. Picking an enabled city, or any city
 * when the user type is "test", stores its id in the shared WebDataStructure and returns its name
 * as the activity result. onCreate binds the views and builds the item list through generateData,
 * buidData and getCityDict, then wires the listeners. The search listener rebuilds a filtered list
 * through the same buidData and swaps it into the single SimpleAdapter. After a pick, a delayed
 * task finishes the activity, opening MainActivity first unless the registration flag is set.
 */
package com.tellalio.zhididata.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MainActivity;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.adapter.CitySectionAdapter;
import com.tellalio.zhididata.bean.CityInfo;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.view.DelEditText;
import com.zhidi.library.baseadapter.all.ViewHolder;
import com.zhidi.library.letterview.MyLetterListView;
import com.zhidi.library.sectionview.NoLoadingPinnedSectionView;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChoiceActivity extends Activity implements View.OnClickListener {

    private MyApplication myapp;
    /**
     * Shared data object taken from the application. It supplies cityInfos, the user type, the
     * position name and the registration flag, and it receives the chosen city id.
     */
    private WebDataStructure webData;
    // 所有城市数据
    private List<CityInfo.ResponseBean> cityInfos;
    /**
     * Full list from the first build: for each code group, a section header item followed by its
     * city items. It is shown again when the search text is cleared.
     */
    private List<CityItem> cityItems = new ArrayList<>();
    /**
     * Section keys of the full list in sorted order. They are appended only while isInit is true,
     * which means only during the first build.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * Section keys of the most recent build, full or filtered. Every buidData call clears and
     * refills this list.
     */
    private List<String> searchLetters = new ArrayList<>();
    /**
     * Stays true until the first non-empty search, so later filtered builds never append to
     * letters.
     */
    private boolean isInit = true;
    /**
     * The only adapter. generateData creates it, and afterwards it is fed either cityItems or
     * search results.
     */
    private SimpleAdapter simpleAdapter;
    @BindView(R.id.tv_current_postion_city)
    TextView positionText;
    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_back;
    @BindView(R.id.iv_titlebar_icon)
    ImageView iv_icon;
    @BindView(R.id.list_city_listview)
    NoLoadingPinnedSectionView pinnedSectionListView;
    @BindView(R.id.my_letterview)
    MyLetterListView myLetterListView;
    @BindView(R.id.choice_top)
    ImageView choiceTopView;
    @BindView(R.id.edit_city_search)
    DelEditText citySearchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        myapp = (MyApplication) this.getApplication();
        webData = myapp.webInterface.webData;
        cityInfos = webData.cityInfos;

        // Binding must come before initToolbar and generateData, because both use the bound views.
        ButterKnife.bind(CityChoiceActivity.this);
        initToolbar();
        // Builds the list and fills letters; the letter index below depends on this having run
        // first.
        generateData(cityInfos);

        // 装载A-Z到右侧索引
        int len = letters.size();
        String[] strs = letters.toArray(new String[len]);
        myLetterListView.setLetter(strs);

        pinnedSectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's current data, so while a search is active it returns
                // the filtered item at that position.
                CityItem item = (CityItem) parent.getAdapter().getItem(position);
                // Section headers are not selectable.
                if (item.type == CityItem.SECTION) {
                    return;
                }

                // 可用和非可用的城市判断
                if (item.isEnable || webData.mUserType.toLowerCase().equals("test")) {
                    // Accepts enabled cities, and any city when the user type equals "test" in any
                    // letter case.
                    doCheck(item);
                } else {
                    // A disabled city only shows a warning; the activity stays open.
                    TastyToast.makeText(CityChoiceActivity.this, getString(R.string.disenable_cities), TastyToast.LENGTH_SHORT, TastyToast.WARNING);

                }


            }
        });
        myLetterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the touched letter in the list currently shown and scrolls there, or to
                // the top if the letter is not found.
                pinnedSectionListView.setSelection(selectedIndex(s));
                Toast.makeText(CityChoiceActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
        choiceTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the list back to the first item.
                pinnedSectionListView.setSelection(0);
            }
        });
        // With no position name, a fixed placeholder text is shown instead.
        if (webData.mPositionName.isEmpty()) {
            positionText.setText("无法定位");
        } else {
            positionText.setText(webData.mPositionName);
        }
        // 模糊搜索栏
        citySearchEdit.setAterTextChangeListener(new DelEditText.AfterTextChangeListener() {
            @Override
            public void getText(String et) {
                // The text listener can fire before generateData has created the adapter; in that
                // case there is nothing to update.
                if (simpleAdapter == null) {
                    return;
                }
                List<CityItem> cityItemsData;
                // A non-empty query filters the cities; an empty one restores the full list.
                if (et != null && et.length() > 0) {
                    // Cleared before buidData runs, so the filtered build leaves letters
                    // untouched.
                    isInit = false;
                    ArrayList<CityInfo.ResponseBean> datas = new ArrayList<>();
                    for (CityInfo.ResponseBean city : cityInfos) {
                        // Matches the description against the query as typed, otherwise the full
                        // code against the lowercased query. For example, "Ab" checks the
                        // description for "Ab" and then the full code for "ab".
                        if (city.getDescription() != null && city.getDescription().contains(et)) {
                            datas.add(city);
                        } else if (city.getFullCode() != null && city.getFullCode().contains(et.toLowerCase())) {
                            datas.add(city);
                        }
                    }
                    // buidData creates new CityItem objects and refills searchLetters. The stored
                    // full list keeps its own positions, and the index below reads the new keys.
                    cityItemsData = buidData(datas);

                    int len = searchLetters.size();
                    String[] strs = searchLetters.toArray(new String[len]);
                    myLetterListView.setLetter(strs);
                } else {
                    // Reuses the full list and its letters without rebuilding them.
                    cityItemsData = cityItems;
                    int len = letters.size();
                    String[] strs = letters.toArray(new String[len]);
                    myLetterListView.setLetter(strs);

                }
                // Redraws the index so the new letter set appears.
                myLetterListView.invalidate();
                simpleAdapter.setDatas(cityItemsData);
                simpleAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initToolbar() {
        tv_titlebar_title.setText(R.string.choice_city);
        iv_back.setOnClickListener(this);
        iv_icon.setVisibility(View.INVISIBLE);
    }

    /**
     * Finds the chosen city's index in webData.cityInfos by id. It returns the city name to the
     * caller as extra "CityName" with RESULT_OK and stores the city id as the current one. After
     * MyApplication.delayTimeForAction it opens MainActivity and finishes; if isRegister is set,
     * it instead clears that flag and finishes.
     */
    public void doCheck(CityItem item) {
        int index = -1;
        for (int i = 0; i < webData.cityInfos.size(); i++) {
            if (item.cityId == webData.cityInfos.get(i).getId()) {
                index = i;
                break;
            }
        }
        // The result is set before finish so the calling activity receives it.
        setResult(RESULT_OK, getIntent().putExtra("CityName", item.cityName));
        webData.mCurrentCityID = webData.cityInfos.get(index).getId();
        // The Handler is created on the calling thread, so the delayed task runs on that thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!webData.isRegister) {
                    toMainActivity();
                } else {
                    // Clearing the flag makes a later pick or back press go on to MainActivity.
                    webData.isRegister = false;
                }
                CityChoiceActivity.this.finish();
            }
        }, MyApplication.delayTimeForAction);
    }

    /**
     * Returns the list position of the section header whose region equals label, or 0 when none
     * matches, in the list shown (the search results while searching). City rows have region "",
     * so they never match a non-empty label.
     */
    private int selectedIndex(String label) {
        for (int i = 0; i < simpleAdapter.getCount(); i++) {
            CityItem item = simpleAdapter.getItem(i);
            if (item.region.equals(label)) {
                // Here listPosition equals i, because buidData numbers every item consecutively
                // from 0.
                return item.listPosition;
            }
        }
        return 0;
    }

    /**
     * Builds the full list and attaches the one adapter that later searches reuse.
     */
    private void generateData(List<CityInfo.ResponseBean> datas) {
        cityItems = buidData(datas);
        simpleAdapter = new SimpleAdapter(this, R.layout.item_city_choice_list, cityItems);
        pinnedSectionListView.setAdapter(simpleAdapter);
    }


    /**
     * Flattens the sorted code groups into one list: each group becomes a SECTION item followed by
     * its cities. listPosition counts every item from 0, and sectionPosition is the group index.
     * For example, groups A{x,y} and B{z} give A(0,s0), x(1,s0), y(2,s0), B(3,s1), z(4,s1). An
     * empty input gives an empty list and empty key lists.
     */
    private List<CityItem> buidData(List<CityInfo.ResponseBean> datas) {
        List<Map.Entry<String, List<CityItem>>> dicts = getCityDict(datas);
        List<CityItem> cityItems = new ArrayList<>();
        int section = 0, position = 0;
        // searchLetters always describes the latest build only.
        searchLetters.clear();
        for (Map.Entry<String, List<CityItem>> each : dicts) {
            String key = each.getKey();
            CityItem cityItem = new CityItem(key);
            if (isInit) {
                letters.add(key);
            }
            searchLetters.add(key);
            cityItem.sectionPosition = section;
            cityItem.listPosition = position++;
            cityItems.add(cityItem);

            List<CityItem> sectionCities = each.getValue();
            for (int j = 0; j < sectionCities.size(); j++) {
                CityItem city = sectionCities.get(j);
                city.sectionPosition = section;
                city.listPosition = position++;
                cityItems.add(city);
            }
            section++;
        }
        return cityItems;
    }

    /**
     * Groups the cities by getCode() in a HashMap, with each group keeping the input order of its
     * cities. It then sorts the entries by key with String.compareTo, since HashMap iteration
     * order is unspecified. For example, codes "B","A","B" give [A:[second], B:[first, third]].
     */
    private List<Map.Entry<String, List<CityItem>>> getCityDict(List<CityInfo.ResponseBean> cityInfos) {
        Map<String, List<CityItem>> cityDict = new HashMap<String, List<CityItem>>();
        for (int i = 0; i < cityInfos.size(); i++) {
            CityInfo.ResponseBean cityInfo = cityInfos.get(i);
            String key = cityInfo.getCode();
            // The enabled state comes from getEnable and later decides both the row color and
            // whether the row can be picked.
            CityItem cityItem = new CityItem(cityInfo.getId(), cityInfo.getDescription(), cityInfo.getEnable());
            if (cityDict.containsKey(key)) {
                cityDict.get(key).add(cityItem);
            } else {
                List<CityItem> cityItems = new ArrayList<>();
                cityItems.add(cityItem);
                cityDict.put(key, cityItems);
            }
        }

        List<Map.Entry<String, List<CityItem>>> list =
                new ArrayList<>(
                        cityDict.entrySet());
        // 排序
        Collections.sort(list,
                new Comparator<Map.Entry<String, List<CityItem>>>() {

                    @Override
                    public int compare(Map.Entry<String, List<CityItem>> obj1,
                                       Map.Entry<String, List<CityItem>> obj2) {
                        return obj1.getKey()
                                .compareTo(obj2.getKey());
                    }
                });

        return list;
    }

    /**
     * The back icon opens MainActivity unless registration is in progress, then closes this screen
     * without setting a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                if (!webData.isRegister) {
                    toMainActivity();
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * One list row: either a section header, with type SECTION, the code key as region and
     * isEnable false, or a city, with type ITEM and an empty region. buidData assigns
     * sectionPosition and listPosition.
     */
    class CityItem {
        /**
         * Different types of views.
         */
        public static final int ITEM = 0;
        /**
         * These values are returned as adapter view types, so they must stay below
         * getViewTypeCount(), which is 2.
         */
        public static final int SECTION = 1;

        public final int type;
        public final String region;
        public int cityId;
        public String cityName;
        public int sectionPosition;
        public int listPosition;
        public boolean isEnable;

        public CityItem(int id, String name, boolean isEnable) {
            this.cityId = id;
            this.cityName = name;
            this.isEnable = isEnable;
            this.type = ITEM;
            this.region = "";
        }

        public CityItem(String section) {
            this.type = SECTION;
            this.region = section;
            this.isEnable = false;

        }

        @Override
        public String toString() {
            // Headers show their code key; city rows give an empty string.
            return region;
        }
    }

    /**
     * Simple {@link CitySectionAdapter} implementation
     */
    class SimpleAdapter extends CitySectionAdapter<CityItem> {

        public SimpleAdapter(Context context, int layoutResourceId, List<CityItem> cityItems) {
            super(context, layoutResourceId, cityItems);
        }

        /**
         * Every branch sets the visibility of both row parts, so a reused row view never keeps the
         * other type's layout.
         */
        @Override
        public void convert(ViewHolder holder, CityItem cityItem) {
            if (cityItem.type == CityItem.SECTION) {
                holder.setVisible(R.id.ll_assess_result_session, true);
                holder.setVisible(R.id.ll_assess_result_wuye, false);
                holder.setText(R.id.tv_assess_result_region, cityItem.region);
            } else {
                // 可用和非可用的城市颜色设置
                if (cityItem.isEnable) {
                    // Enabled cities use the library text color and disabled ones are gray,
                    // matching the rule in the item click listener.
                    holder.setTextColor(R.id.tv_assess_result_name, getResources().getColor(com.zhidi.library.R.color.assess_page_text));
                } else {
                    holder.setTextColor(R.id.tv_assess_result_name, Color.GRAY);
                }
                holder.setVisible(R.id.ll_assess_result_session, false);
                holder.setVisible(R.id.ll_assess_result_wuye, true);
                holder.setText(R.id.tv_assess_result_name, cityItem.cityName);
            }
        }

        protected void onSectionAdded(CityInfo section, int sectionPosition) {
        }

        protected void prepareSections(int sectionsNumber) {
        }

        @Override
        public int getItemViewType(int position) {
            // The item's type constant serves directly as its view type.
            CityItem cityItem = getItem(position);
            return cityItem.type;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types: city rows and section headers.
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only section headers are reported as pinned.
            return viewType == CityItem.SECTION;
        }
    }
}
