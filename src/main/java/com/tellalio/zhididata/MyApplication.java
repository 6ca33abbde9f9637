/*
 * Application singleton that owns app-wide state shared by the activities: the web interface and
 * cache, screen metrics, the pending action code, the popup dialog and a list of tracked
 * activities. onCreate stores the instance for getInstance and then sets up location, image
 * loading, the map SDK and crash handling. MyLog filters log output by category through constant
 * switches. exit finishes every tracked activity and kills the process, and the uncaught-exception
 * path schedules that exit after a delay.
 */
package com.tellalio.zhididata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.vellebex.android.socialsdk.SocialSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.crash.CrashHandler;
import com.tellalio.zhididata.services.LocationService;
import com.tellalio.zhididata.utility.WebInterface;
import com.tellalio.zhididata.utility.WebResourceCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler{
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApplication instance;
    private static String kTag = "MyApplication";
    /**
     * Each switch pairs with one log-level constant below, and MyLog prints a message only when
     * its level's switch is true.
     */
    public static final Boolean bEnableWebInterfaceLog = true;
    public static final Boolean bEnableWebDataStructureLog = true;
    public static final Boolean bEnableWebSuccessLog = false;
    public static final Boolean bEnableActivityFragmentCreateLog = true; 
    public static final Boolean bEnableGeneralInitializationLog = true;
    public static final Boolean bEnableFailureLog = true;    
    public static final Boolean bEnableHttpDebugLog = false;
    public static final Boolean bEnableGeneralDebugLog = true;
    public static final Boolean bEnableParseCityInformation = false;
    public static final Boolean bEnablePushMessageLog = true;

    public static final int logWebInterface = 0;
    public static final int logWebDataStructure = 1;
    public static final int logWebSuccess = 2;
    public static final int logActivityFragmentCreate = 3;
    public static final int logGeneralInitialization = 4;
    public static final int logFailure = 5;
    public static final int logHttpDebug = 6;
    public static final int logGeneralDebug = 7;
    public static final int logParseCityInformation = 8;
    public static final int logPushMessage = 9;

    /**
     * Codes stored in currentAction to record what a screen should do next, for example
     * actionGotoReport set by MainActivity.handleNotification.
     */
    public static final int actionNone = 1000;
    public static final int actionApplyRegistration = 1001;
    public static final int actionPopupSelectedItem = 1002;
    public static final int actionCheckUpdate = 1003;
    public static final int actionGotoReport = 1004;
    public static final int actionGotoUserInfo = 1005;

    public static final String KEY_REGISTER_ACOUNT = "acount";
    public static final int REUSLT_AUTO_LOGIN = 0;

    public static final int blankListItems = 10;

    public static final int delayTimeForAction = 400;
    public static final int delayTimeForTabAction = 100;
    public static final int delayTimeForCloseKeyboard = 50;
    public static final int delayTimeForExit = 2000;
    public static final int delayTimeForSlowAction = 1500;
    public static final int popupWindowNewLineThreshold = 12;
    public LocationService locationService;
    /**
     * Set by MainActivity.handleNotification; -1 means no document type matched the last push.
     */
    public int actionGotoReportTabIndex = -1;
    public boolean bShowReportAlert = false;

    public static MyApplication getInstance() {
    	return instance;
    }
    
    private BMapManager mBMapManager;
    public WebInterface webInterface = new WebInterface();
    public WebResourceCache webCache = new WebResourceCache();
    public int currentTabID = -1;
    public View assessFragmentView = null;
    public int currentAction = actionNone;
    public int screenWidth = 0, screenHeight = 0;
    public float fAdvertisementRatio = 1.0f; // width/height
    public float fScreenDensity = 1.0f;
    public int sysVersion;

    /**
     * Filled by addActivity and emptied by deleteAllActivity. MainActivity uses its size to choose
     * the launch flags for notification screens.
     */
    public List<Activity> activityList = new ArrayList<Activity>();
    public Dialog popupDialog = null;
    
    public boolean m_bKeyRight = true;

    @Override
    public void onCreate() {
		Log.d(kTag, "MyApplication onCreate");
		// Set before super.onCreate, so any code that runs afterwards can call getInstance.
		instance = this;
        super.onCreate();

        locationService = new LocationService(getApplicationContext());
        // Registers this class as the JVM-wide handler; CrashHandler is initialised after this
        // line.
        Thread.setDefaultUncaughtExceptionHandler(this);

        initImageLoader();

        // The map SDK has to be initialised with the application context before any map view is
        // created.
        SDKInitializer.initialize(getApplicationContext());
	    webCache.onCreate(this);

        SocialSDK.initWeChat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //初始化程序崩溃时的处理工具
        CrashHandler.getInstance().init(getApplicationContext());
        //针对android 7.0版本的适配
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * Needs an Activity to read the display metrics. On a 1080x1920 screen at density 3.0 the
     * fields become 1080, 1920 and 3.0. A 640x320 no_image drawable gives an fAdvertisementRatio
     * of 2.0.
     */
    public void getScreenSize(Activity activity) {
    	DisplayMetrics dm = new DisplayMetrics();

    	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

    	// 得到窗口的宽度和高度
    	screenWidth = dm.widthPixels;
    	screenHeight = dm.heightPixels;
    	fScreenDensity = dm.density;
    	
    	Drawable d = getResources().getDrawable(R.drawable.no_image);
    	int width = d.getIntrinsicWidth();
    	int height = d.getIntrinsicHeight();
    	// Drawables without an intrinsic size report -1, so this check keeps the previous ratio
    	// and avoids dividing by zero or by a negative number.
    	if ( width > 0 && height > 0 ) {
    		fAdvertisementRatio = (float)width/height;
    	} 
    	
        sysVersion = Build.VERSION.SDK_INT;
        
        MyLog(kTag, "SysVersion: " + sysVersion + ", Screen size: (" + screenWidth + ", " + screenHeight 
        		+ "), fAdRatio: " + fAdvertisementRatio
        		+ ", fDensity: " + fScreenDensity + ", " + getResources().getDisplayMetrics().density, MyApplication.logGeneralInitialization);

    }
    
    @Override
    public void onTerminate() {
		if (mBMapManager != null) {
			BMapManager.destroy();
			mBMapManager = null;
		}
		super.onTerminate();
	}

    /**
     * Failure messages go to Log.e, and other enabled levels go to Log.i. Disabled or unknown
     * levels print nothing. For example, logPushMessage (9) prints because its switch is true,
     * while logWebSuccess (2) is dropped.
     */
    public static void MyLog(String tag, String msg, int logLevel) {
    	boolean bOutput = false;
    	
        if ( (logLevel == logWebInterface && bEnableWebInterfaceLog) || (logLevel == logWebDataStructure && bEnableWebDataStructureLog) ||
	        (logLevel == logWebSuccess && bEnableWebSuccessLog) || (logLevel == logGeneralInitialization && bEnableGeneralInitializationLog) ||
	        (logLevel == logActivityFragmentCreate && bEnableActivityFragmentCreateLog) || (logLevel == logHttpDebug && bEnableHttpDebugLog) ||
	        (logLevel == logGeneralDebug && bEnableGeneralDebugLog) || (logLevel == logParseCityInformation && bEnableParseCityInformation) ||
	        (logLevel == logPushMessage && bEnablePushMessageLog) ) {
        	bOutput = true;
        }
        else if ( logLevel == logFailure && bEnableFailureLog ) {
        	Log.e(tag, msg);
        }
        
        if ( bOutput  ) {
        	Log.i(tag, msg);
        }
    }

    /**
     * Does nothing when no view has focus. Any exception is printed, not thrown, so callers such
     * as onTabChanged need no guard.
     */
    public static void hideSoftInputWindow(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(activity.getCurrentFocus() != null )
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the confirm button calls exit. The cancel button has no listener, so it just closes the
     * dialog.
     */
    public void alertToExit(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.quit_title);
        builder.setMessage(R.string.quit_message);
        builder.setPositiveButton(R.string.quit_yes, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                exit();
            }
        });
        builder.setNegativeButton(R.string.quit_no, null);
        builder.show();
    }

    /**
     * Marks mNotThisTime before the dialog is shown. Confirming only records actionGotoUserInfo in
     * currentAction and starts no screen itself.
     */
    public void alertToUserInfo(Context context) {
    	webInterface.webData.mNotThisTime = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.userinfo_title);
        builder.setMessage(webInterface.webData.mAlertMessage);
        builder.setPositiveButton(R.string.userinfo_yes, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                currentAction = MyApplication.actionGotoUserInfo;
            }
        });
        builder.setNegativeButton(R.string.userinfo_no, null);
        builder.show();
    }

    /**
     * Finishes every tracked activity first, then ends the whole process.
     */
    public void exit() {
    	deleteAllActivity();
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public void addActivity(Activity activity) {
    	activityList.add(activity);
    	MyLog(kTag, "Add Activity: " + activity + ", current Activity Number: " + activityList.size(), MyApplication.logActivityFragmentCreate);
    }
    
    public void deleteAllActivity() {
    	for (Activity activity : activityList) {
    		activity.finish();
    	}
    	activityList.clear();
    }

    /**
     * Removes the activity from tracking before finishing it, so a later exit will not finish it
     * again.
     */
    public void deleteActivity(Activity activity) {
    	activityList.remove(activity);
    	activity.finish();
    	MyLog(kTag, "Delete Activity: " + activity + ", current Activity Number: " + activityList.size(), MyApplication.logActivityFragmentCreate);
    }

    /**
     * The dialog reference is kept after dismissal, so repeated calls dismiss the same dialog
     * again.
     */
    public void closePopupDialog() {
    	if ( popupDialog != null ) {
    		popupDialog.dismiss();
    	}

    	MyApplication.outputTaskInfo(this, 1);
    }
    
    /**
     * Logs at most itemCount tasks. On newer platforms getRunningTasks returns only the caller's
     * own tasks.
     */
    public static void outputTaskInfo(Context context, int itemCount) {
        ActivityManager activitymanager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> taskInfoList = activitymanager.getRunningTasks(itemCount);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : taskInfoList) {
            MyLog(kTag, "BaseActivity:" + runningTaskInfo.baseActivity.getShortClassName() + ", numActivities:" + runningTaskInfo.numActivities
                    + ", numRunning:" + runningTaskInfo.numRunning + ", topActivity:" + runningTaskInfo.topActivity, MyApplication.logActivityFragmentCreate);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread.
     */
    public void delayedExit(int delayInMilliSeconds) {
        new Handler().postDelayed(new Runnable() {

			public void run() {
				exit();
			}}, delayInMilliSeconds);
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		MyLog(kTag, String.valueOf(ex.getMessage()), MyApplication.logActivityFragmentCreate);
		ex.printStackTrace();

		new Thread(){
            @Override
            public void run() {
                Looper.prepare();
                // 3秒后退出
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exit();
                    }
                }, 3000);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Empty URIs and failed loads both show no_image. Images are cached in memory and on disk
     * under MD5 file names, and LIFO order loads the most recently requested image first.
     */
    private void initImageLoader () {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
