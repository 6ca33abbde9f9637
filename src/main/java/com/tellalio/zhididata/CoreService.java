/*
 * Runs as a service that starts JPush and listens for its message broadcasts. On creation it takes
 * the shared web data from the application, initialises JPush, and then registers a JPushReceiver
 * for MESSAGE_RECEIVED_ACTION. The receiver is unregistered when the service is destroyed. Clients
 * in the same process can bind and get the service instance through LocalBinder.
 */
package com.tellalio.zhididata;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.tellalio.zhididata.utility.JPushReceiver;
import com.tellalio.zhididata.utility.WebDataStructure;

public class CoreService extends Service {

	private String kTag = "CoreService";
	private IBinder binder = new LocalBinder();
	private MyApplication myapp;
	private WebDataStructure webData;

	// for receiver
	public static final String MESSAGE_RECEIVED_ACTION = "UpdateDocument.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private JPushReceiver mMessageReceiver;

	/**
	 * Hands bound clients a direct reference to this service object instead of an IPC interface.
	 */
	public class LocalBinder extends Binder {

		CoreService getService() {
			return CoreService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myapp = (MyApplication) getApplication();
		webData = myapp.webInterface.webData;
		initJPushInterface();
		registerMessageReceiver();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate so the receiver does not outlive the service.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	public void initJPushInterface() {

		JPushInterface.setDebugMode(false); // 设置开启日志, 发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
	}

	public void registerMessageReceiver() {

		MyApplication.MyLog("Aysen", "registerMessageReceiver", MyApplication.logGeneralDebug);
		mMessageReceiver = new JPushReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000); // 设置接收优先级
		filter.addAction(CoreService.MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
}
