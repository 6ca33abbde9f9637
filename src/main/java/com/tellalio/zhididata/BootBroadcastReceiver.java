/*
 * Starts CoreService whenever this receiver gets a broadcast; the intent action is only logged,
 * not checked, so any action delivered here starts the service.
 */
package com.tellalio.zhididata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 开机自动运行的广播接收器
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("Aysen", "BootBroadcastReceiver coreservice start: " + intent.getAction());
		context.startService(new Intent(context, CoreService.class));
	}
}
