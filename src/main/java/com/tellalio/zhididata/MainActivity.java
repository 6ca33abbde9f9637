/*
 * Hosts a bottom tab bar whose tabs swap fragments inside one container, and turns
 * push-notification extras into navigation. onCreate builds one TabSpec per entry in TABS, wraps
 * each tab icon in a CustomCheckBox, and then shows the home tab. Every tab switch ends in
 * updateTabContent, whether it comes from the user through onTabChanged, from changeTab or from
 * onNewIntent. That method hides the last shown fragment and creates or shows the new one, keeping
 * lastTabID and currentTabID in step. handleNotification parses the extras JSON and, for a
 * recognised type, opens the version screen or the screen for the updated document type.
 */
package com.tellalio.zhididata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.search.SearchFragment;
import com.tellalio.zhididata.ui.gengduo.DiChanShaLongActivity;
import com.tellalio.zhididata.ui.gengduo.MoreMainFragment;
import com.tellalio.zhididata.ui.gengduo.VersionActivity;
import com.tellalio.zhididata.ui.jiaoyigonggao.GongGaoActivity;
import com.tellalio.zhididata.ui.shichangfenxi.ZhouKanActivity;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.view.CustomCheckBox;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener{
    public static final String EXTRA_KEY_ACTION = "Action";
    public static final String EXTRA_KEY_TAB_TYPE = "Tab_Type";
    /**
     * Intent extra keys shared by the rebroadcast in onCreate and by handleNotification, which
     * reads the same two keys back.
     */
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String MESSAGE_RECEIVED_ACTION = "UpdateDocument.MESSAGE_RECEIVED_ACTION";

    private String kTag = "MainActivity";
    private MyApplication myapp;
    private WebDataStructure webData;

    /**
     * Views of one tab's indicator, kept so updateTabStatus can find a tab by its tag and toggle
     * its icon.
     */
    private class TabViewHolder
    {
        public ImageView tab_indicator;
        public ImageView tab_alert;
        public String tab_tag;
        public CustomCheckBox tab_icon;
    }

    private TabHost mTabHost;
    /**
     * One slot per entry in TABS, at the same index. A slot stays null until its tab is first
     * shown, so fragments are created lazily.
     */
    private Fragment[] fragments;
    private TabViewHolder[] tabViewHolders;
    public static final int TAB_HOME_INDEX = 0;
    public static final int TAB_SEARCH_INDEX = 1;
    public static final int TAB_ASSESS_INDEX = 2;
    public static final int TAB_REPORT_INDEX = 3;

    /**
     * FRAGMENTS, PRESSED, UNPRESSED and TABS are parallel: index i of each describes the same tab,
     * so all four must keep the same length and order.
     */
    private Class[] FRAGMENTS = {HomeFragment.class, MoreMainFragment.class};
    private int PRESSED[] = { R.drawable.navigate_home_pressed,
                      R.drawable.navigate_more_pressed};
    private int UNPRESSED[] = { R.drawable.navigate_home_unpressed,
    					 R.drawable.navigate_more_unpressed};

    public static final String TAB_HOME = "Home";
    public static final String TAB_ZIXUN = "ZiXun";
    public static final String TAB_ASSESS = "Assess";
    public static final String TAB_MORE = "MORE";
    /**
     * The order of these tags defines the tab indices; updateTabContent maps a tag to its
     * fragments slot with indexOf.
     */
    private static final ArrayList<String> TABS = new ArrayList<String>();

    static {
    	TABS.add(TAB_HOME);
    	TABS.add(TAB_MORE);
    };
    
    /**
     * -1 means no tab has been shown yet, so the first updateTabContent has nothing to hide.
     */
    private int lastTabID = -1, currentTabID = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyApplication.MyLog(kTag, "MainActivity onCreate", MyApplication.logActivityFragmentCreate);
        
        myapp = MyApplication.getInstance();
        ButterKnife.bind(this);
        myapp.addActivity(this);
        webData = myapp.webInterface.webData;

        fragments = new Fragment[TABS.size()];

        mTabHost = (TabHost)findViewById(android.R.id.tabhost);
        mTabHost.setup();

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        tabViewHolders = new TabViewHolder[TABS.size()];
        for(int i = 0; i != TABS.size(); ++i) {
            tabViewHolders[i] = new TabViewHolder();
        }

        for( int index = 0; index < TABS.size(); index++ ) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(TABS.get(index));

            View tabIndicator = layoutInflater.inflate(R.layout.navigate_bar_tab, null);
            ImageView tab_icon = (ImageView)tabIndicator.findViewById(R.id.iv_navigate_bar_icon);
            tabViewHolders[index].tab_icon = new CustomCheckBox(tab_icon, PRESSED[index], UNPRESSED[index]);
            // Only the first tab starts checked, matching the home tab selected at 124.
            tabViewHolders[index].tab_icon.setChecked(index == 0);
                
            tabViewHolders[index].tab_indicator = (ImageView)tabIndicator.findViewById(R.id.iv_navigate_bar_indicator);
            tabViewHolders[index].tab_indicator.setVisibility(View.INVISIBLE);                

            tabViewHolders[index].tab_alert = (ImageView)tabIndicator.findViewById(R.id.iv_navigate_bar_alert);
            tabViewHolders[index].tab_alert.setVisibility(View.INVISIBLE);                
                
            tabViewHolders[index].tab_tag = TABS.get(index);
                
            tabSpec.setIndicator(tabIndicator);                

            // The framework's tabcontent area is only a placeholder; updateTabContent places the
            // real fragments in R.id.realcontent, so the TabHost itself only draws the indicators.
            tabSpec.setContent(android.R.id.tabcontent);
            mTabHost.addTab(tabSpec);
        }
        // Home is selected before the listener is registered at 127, so this selection does not
        // reach onTabChanged, and the content is loaded by the direct call that follows.
        mTabHost.setCurrentTabByTag(MainActivity.TAB_HOME);
        updateTabContent(MainActivity.TAB_HOME);

        mTabHost.setOnTabChangedListener(this);

        showReportAlert();

	    MyApplication.outputTaskInfo(this, 1);

	    webData.initialize();
	    
        
        Intent intent = getIntent();
        // When the launch came from the push receiver, the extras are re-sent as an "Opened"
        // broadcast on MESSAGE_RECEIVED_ACTION instead of being handled here directly.
        if (intent != null) {
            boolean bFromReceiver = intent.getBooleanExtra("FromReceiver", false);
            if (bFromReceiver) {
                String extras = intent.getStringExtra(KEY_EXTRAS);
                Intent msgIntent = new Intent(MESSAGE_RECEIVED_ACTION);
                msgIntent.putExtra(KEY_MESSAGE, "Opened");
                msgIntent.putExtra(KEY_EXTRAS, extras);
                sendBroadcast(msgIntent);
                MyApplication.MyLog(kTag, "sendBroadcast:" + extras, MyApplication.logGeneralDebug);
            }
        }
        
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);

        mTabHost.setCurrentTabByTag(MainActivity.TAB_HOME);
        updateTabContent(MainActivity.TAB_HOME);
        // 点击推送通知回到主界面时，打开通知对应的页面
        handleNotification(this, intent);

        MyApplication.MyLog(kTag, "onNewIntent:" + MainActivity.TAB_HOME, MyApplication.logGeneralDebug);
        MyApplication.outputTaskInfo(this, 1);
    }
    
    /**
     * setCurrentTabByTag fires onTabChanged only when the tab actually changes, so the explicit
     * updateTabContent also covers the same-tab case. On a real switch, content is updated twice;
     * the second pass hides and re-shows the same fragment in one transaction, which leaves it
     * visible.
     */
    public void changeTab(String newTabTag) {
		MyApplication.MyLog(kTag, "changeTab:" + newTabTag, MyApplication.logGeneralDebug);
        mTabHost.setCurrentTabByTag(newTabTag);
        updateTabContent(newTabTag);
    }

    @Override
    public void onTabChanged(String tabID) {
    	MyApplication.hideSoftInputWindow(MainActivity.this);
    	
    	updateTabStatus(tabID);
    }

    /**
     * Checks the icon of the holder whose tag equals tabID and unchecks all the others, then loads
     * that tab's content.
     */
    private void updateTabStatus(String tabID) {
        for(TabViewHolder vh : tabViewHolders){
            if ( vh.tab_tag.equals(tabID) ) {
                vh.tab_icon.setChecked(true);
            }
            else {
                vh.tab_icon.setChecked(false);
            }
        }
    	
        updateTabContent(tabID);
    }

	/**
	 * tabID must be one of the TABS tags; any other tag gives index -1, and fragments[-1] then
	 * throws. For example, moving from Home to MORE gives nActiveTab=1 with lastTabID=0:
	 * fragments[0] is hidden, fragments[1] is created on first use and added to realcontent, and
	 * lastTabID becomes 1.
	 */
	private void updateTabContent(String tabID) {
		int nActiveTab = TABS.indexOf(tabID);
		currentTabID = nActiveTab;
	    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    	
	    if ( lastTabID >= 0 && fragments[lastTabID] != null ) {
	        ft.hide(fragments[lastTabID]);
	    	// The visibility hint lets the hidden fragment know it is no longer on screen, since
	    	// hide() alone does not pause it.
	    	fragments[lastTabID].setUserVisibleHint(false);
	    }
	    
	    if ( fragments[currentTabID] == null ) {
	    	createFragmentInstance(currentTabID);
	    	ft.add(R.id.realcontent, fragments[currentTabID]);
	    	fragments[currentTabID].setUserVisibleHint(true);
	    }
	    else {
	    	ft.show(fragments[currentTabID]);
	    	fragments[currentTabID].setUserVisibleHint(true);
	    }
	    // commit() only schedules the transaction, so the fragment changes take effect after this
	    // method returns.
	    ft.commit();	        
	    lastTabID = currentTabID;

		// Reaching the report tab clears the shared report-alert flag and then refreshes the alert
		// display.
		if ( currentTabID == TAB_REPORT_INDEX ) {
			myapp.bShowReportAlert = false;
			showReportAlert();
		}
	}

	public void updateMapCenter() {
		((SearchFragment)fragments[TAB_SEARCH_INDEX]).updateMapCenter();
	}
	
	/**
	 * newInstance() needs a public no-argument constructor on the fragment class. If reflection
	 * fails, the exception is printed and the slot stays null.
	 */
	private void createFragmentInstance(int currentTabID) {
		MyApplication.MyLog(kTag, "createFragmentInstance" + currentTabID, MyApplication.logActivityFragmentCreate);
		try {
			fragments[currentTabID] = (Fragment) FRAGMENTS[currentTabID].newInstance();//FRAGEMNTS[index] 这里得到的是class对象， 为了得到其实例用newInstance()函数
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing zero for both animations turns off the transition when this activity comes back
        // to the front.
        overridePendingTransition(0, 0);

        // Paired with JPushInterface.onPause below, so the push SDK is told when this activity
        // enters and leaves the foreground.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
    
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back on the home tab opens the exit dialog and consumes the event. Any other key, or
		// Back on another tab, first switches to home and then passes the event to the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentTabID == TAB_HOME_INDEX) {
            myapp.alertToExit(this);
			return true;
		}
		else {
            changeTab(TAB_HOME);
    		return super.onKeyDown(keyCode, event);
    	}
	}
	
	/**
	 * message is "Received" when a push arrives and "Opened" when the user taps it, and extras
	 * carries the JSON payload. The activity count is read before anything is started, because the
	 * launch flags at 332 depend on it.
	 */
	public void handleNotification(Context context, Intent intent) {
		String message = intent.getStringExtra(KEY_MESSAGE);
		String extras = intent.getStringExtra(KEY_EXTRAS);
		MyApplication.MyLog(kTag, "MainActivity message: " + message + ", extras: " + extras, MyApplication.logPushMessage);
    	int nStackLevel = myapp.activityList.size();
		
    	// When parsing yields null, the method returns without changing any state.
    	JSONObject jsonObject = JSON.parseObject(extras);

    	if (jsonObject != null)
    	{
    		
    		int action = jsonObject.getIntValue("NotificationType");
    		if (action == 1) {	// 1 for apk update
                myapp.closePopupDialog();
                myapp.currentAction = MyApplication.actionCheckUpdate;
    			Intent intentVersion = new Intent(context, VersionActivity.class);
    			context.startActivity(intentVersion);
        	}
    		else if (action == 2) { // 2 for document update
    			// A document update switches the shared current city to the city named in the
    			// payload before matching document types.
    			int updateCityId = jsonObject.getIntValue("UpdateCityId");
    			webData.mCurrentCityID = updateCityId;
    			String updateDocumentType = jsonObject.getString("UpdateDocumentType");
    			// Maps one document-type name onto the push name, so later comparisons against
    			// mDocumentTypes and the switch see a single spelling.
    			if (updateDocumentType.equals(context.getResources().getString(R.string.gengduo_zhoukan))) {
    				updateDocumentType = context.getResources().getString(R.string.push_weekly);
    			}

    			// Scans every document type, so the last matching name wins. The weekly type maps
    			// to TAB_ASSESS_INDEX and any other match to its list position: with names [A, B,
    			// C] and type B, the stored index is 1. If nothing matches, it stays -1 and
    			// nothing is shown.
    			myapp.actionGotoReportTabIndex = -1;
    		    int documentTypeCount = webData.mDocumentTypes.size();
    		    if (documentTypeCount > 0) {
    		    	for(int index = 0; index < documentTypeCount; index++) {
    		    		if ( webData.mDocumentTypes.get(index).documentTypeName.equals(updateDocumentType) ) {
    		    			if (updateDocumentType.equals(context.getResources().getString(R.string.push_weekly))) {
    		    				myapp.actionGotoReportTabIndex = TAB_ASSESS_INDEX;
    		    			}
    		    			else {
        		    			myapp.actionGotoReportTabIndex = index;
    		    			}
    		        	}
    		        }
    		    }


        		if (myapp.actionGotoReportTabIndex != -1) 
        		{	        			
        			// A received push only raises the report-alert flag. Only an opened push
        			// starts a screen.
        			if (message.equals("Received") ) {
        				myapp.bShowReportAlert = true;
        			}
        			else if (message.equals("Opened") ) {
        				myapp.closePopupDialog();
        				myapp.currentAction = MyApplication.actionGotoReport;
        				
        				Intent intentReport = new Intent();
        				// The cases match exact document-type names, including the name
        				// substituted at 283. Any name not listed returns without starting an
        				// activity.
        				switch (updateDocumentType) {
        				case "周刊":
        					intentReport.setClass(this, ZhouKanActivity.class);
        					break;
        				case "土地挂牌":
        					intentReport.setClass(this, GongGaoActivity.class);
                            intentReport.setAction("HOME_BK_GONGGAO");
        					break;
        				case "资产处置":
        					intentReport.setClass(this, GongGaoActivity.class);
        					intentReport.setAction("HOME_BK_ZICHAN");
        					break;
        				case "地产沙龙":
        					intentReport.setClass(this, DiChanShaLongActivity.class);
        					break;

        				default:
        					// A type with no screen of its own opens nothing.
        					return;
        				}
        				// With two or more tracked activities, CLEAR_TOP with SINGLE_TOP removes
        				// everything above an existing instance of the target and reuses it.
        				// Otherwise REORDER_TO_FRONT brings an existing instance forward.
        				if(nStackLevel >= 2) {
   		    				intentReport.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   		    				intentReport.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
   		    			}
   		    			else {
   		    				intentReport.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
   		    			}
   		    			// NEW_TASK is needed because context may not be an Activity.
   		    			intentReport.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   		    			intentReport.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
   		    			context.startActivity(intentReport);
        			}
        		}

        	}
    	}	
	}
    
    private void diffLocationTip() {
    	if ( webData.mPositionCityID != -2 && webData.mPositionCityID != -1 ) {
    		int positionCityID = webData.mPositionCityID;
    		int currentCityID = webData.mCurrentCityID;
    	}
    	if ( webData.mPositionCityID > 0 ) {
    		int positionCityID = webData.mPositionCityID;
    		int currentCityID = webData.mCurrentCityID;
    	}
    }

    public void showReportAlert() {
    }

}
