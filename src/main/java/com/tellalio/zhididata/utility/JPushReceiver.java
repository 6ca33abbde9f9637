/*
 * Handles broadcasts from the JPush SDK and from the app's core service, and turns pushed
 * notifications into a locally built notification, a launched splash screen or an in-app
 * broadcast. Every onReceive first loads four push-setting entities, queried with 0 to 3, into
 * fields. receivingNotification and processPushedNotification use these to drop a push whose
 * UpdateDocumentType names a category that is switched off. Both methods scan the running tasks to
 * learn whether this package owns the front task and any task, parse the JSON extras, and then
 * branch on NotificationType 1 or 2. A static last-message string stops the same received
 * notification text from being handled twice in a row.
 */
package com.tellalio.zhididata.utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.CoreService;
import com.tellalio.zhididata.MainActivity;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.SplashActivity;
import com.tellalio.zhididata.bean.PushSettingEntity;
import com.tellalio.zhididata.db.dao.PushSettingDao;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String kTag = "JPushReceiver";
    /**
     * Marker strings passed as the "message" extra and as the receivedMessage argument; they tell
     * a push that merely arrived from one the user tapped.
     */
    public static final String NotificationReceivedMessage = "Received";
    public static final String NotificationOpenedMessage = "Opened";
    /**
     * Static, so it outlives a single receiver instance within the process. It holds the last
     * non-empty EXTRA_MESSAGE that was handled, and empty messages never reach the comparison.
     */
    private static String responseMessage = "";

    /**
     * These are loaded at the top of every onReceive, before any branch, and the filtering code
     * reads them afterwards. Which category each one guards is shown by the string resource it is
     * compared against below.
     */
    PushSettingEntity zk;
    PushSettingEntity tdjy;
    PushSettingEntity zccz;
    PushSettingEntity dcsl;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // A new DAO is created for every broadcast, and all four settings are queried even for
        // actions that never filter.
        PushSettingDao pushSettingDao = new PushSettingDao(context);
        zk = pushSettingDao.query(0);
        tdjy = pushSettingDao.query(1);
        zccz = pushSettingDao.query(2);
        dcsl = pushSettingDao.query(3);

        // Dispatches on the intent action; registration ids and custom messages are only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(kTag, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(kTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(kTag, "[MyReceiver] 接收到推送下来的通知: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // 同一条消息只处理一次
            String messageContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            // A notification that carries non-empty EXTRA_MESSAGE text goes to
            // processPushedNotification, unless its text equals the previous one. Without text,
            // receivingNotification builds and posts its own notification from the extras.
            if (!TextUtils.isEmpty(messageContent)) {
                if (responseMessage.equals(messageContent))
                    return;

                responseMessage = messageContent;
                processPushedNotification(context, intent, NotificationReceivedMessage);
            } else
                this.receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //打开自定义的Activity
            JPushInterface.reportNotificationOpened(context,bundle.getString(JPushInterface.EXTRA_MSG_ID));
            // The tap is reported back to JPush by message id and then handled with the Opened
            // marker. In processPushedNotification, only this marker launches the app when it is
            // not running.
            processPushedNotification(context, intent, NotificationOpenedMessage);
        } else if (CoreService.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            // 交给主界面按通知类型打开对应页面
            for (Activity activity : MyApplication.getInstance().activityList) {
                // The first MainActivity in the application's activity list that is not finishing
                // gets the intent; if none qualifies, the broadcast is dropped.
                if (activity instanceof MainActivity && !activity.isFinishing()) {
                    ((MainActivity) activity).handleNotification(activity, intent);
                    break;
                }
            }
        } else {
            Log.d(kTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds and posts a notification from the JPush extras. It returns without posting when
     * parsing the extras yields null or when the category is switched off. Otherwise it picks a
     * tap intent from NotificationType and from whether the app is running, then posts under the
     * fixed id 1, so each new post replaces the previous one.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are scanned, and the first entry is treated as the front task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        boolean isRunning = false;
        boolean isForeground = false;
        ActivityManager.RunningTaskInfo task = null;

        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            // Foreground means both the top and base activities of the first task belong to this
            // package.
            if (runningTaskInfo.topActivity.getPackageName().equals(packageName) &&
                    runningTaskInfo.baseActivity.getPackageName().equals(packageName)) {
                isForeground = true;
            }

            // task keeps the first task owned by this package. It is non-null exactly when
            // isRunning is true, and the later task.topActivity reads rely on that because they
            // happen only in running branches.
            for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                if (taskInfo.topActivity.getPackageName().equals(packageName) &&
                        taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    isRunning = true;
                    task = taskInfo;

                    break;
                }
            }
        }

        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        JSONObject json = JSON.parseObject(extras);
        if (json == null)
            return;

        int notificationType = json.getIntValue("NotificationType");
        String updateDocumentType = json.getString("UpdateDocumentType");
        String message = json.getString("message");
        // A push is dropped when its UpdateDocumentType equals one of four string resources and
        // the matching setting is closed. An empty or unknown type is never filtered, and a
        // missing NotificationType reads as 0.
        if(!TextUtils.isEmpty(updateDocumentType)) {
            if (updateDocumentType.equals(context.getResources().getString(R.string.push_auction)) && !tdjy.isOpen()) {
                // 已经关闭土地交易的通知
                return;
            }

            if (updateDocumentType.equals(context.getResources().getString(R.string.push_asset)) && !zccz.isOpen()) {
                // 已经关闭资产处置的通知
                return;
            }

            if (updateDocumentType.equals(context.getResources().getString(R.string.push_weekly)) && !zk.isOpen()) {
                // 已经关闭周刊的通知
                return;
            }

            if (updateDocumentType.equals(context.getResources().getString(R.string.push_salon)) && !dcsl.isOpen()) {
                // 已经关闭地产沙龙的通知
                return;
            }
        }

        // intent stays null when the type is neither 1 nor 2, or when the running app's top
        // activity name contains LoginActivity; the notification then has no tap action.
        Intent intent = null;
        // When the app is not running, a tap launches SplashActivity in a new task. Type 2 also
        // passes FromReceiver, the raw extras and the Opened marker.
        if (!isRunning) {
            if(notificationType == 1) {
                // 启动APP到首页
                intent = new Intent(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            } else if(notificationType == 2) {
                // 直接启动新闻页面
                intent = new Intent(context, SplashActivity.class);
                intent.putExtra("FromReceiver", true);
                intent.putExtra("extras", extras);
                intent.putExtra("message", NotificationOpenedMessage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else if(notificationType == 1) {
            // When the app is running in the background, its task is moved to front as soon as the
            // notification arrives, not when it is tapped. The tap then targets MainActivity with
            // the raw extras and the Received marker for type 1, or the Opened marker for type 2.
            if (!isForeground)
                bringToFront(am, task);

            // 应用并非首页
            if(! task.topActivity.toString().contains("LoginActivity")) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("message", NotificationReceivedMessage);
                intent.putExtra("extras", extras);
            }

        } else if(notificationType == 2) {
            if (!isForeground)
                bringToFront(am, task);

            // 直接刷新新闻
            if(! task.topActivity.toString().contains("LoginActivity")) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("message", NotificationOpenedMessage);
                intent.putExtra("extras", extras);
            }
        }

        //Construct a Notification
        long when = System.currentTimeMillis();
        // With request code 0 and FLAG_UPDATE_CURRENT, a later notification that targets the same
        // activity replaces the extras of the earlier PendingIntent. A null intent leaves the
        // notification with no content action.
        PendingIntent contentIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context).setContentTitle(notificationTitle)
                .setContentText(message).setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(contentIntent).setWhen(when).getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Reflection reads the platform's internal icon view id and puts the launcher bitmap into
        // the notification's content view. Each of the three caught exceptions only prints a stack
        // trace, and the notification is posted anyway.
        int id = 0;
        try {
            Field field = Class.forName("com.android.internal.R$id").getField("icon");
            field.setAccessible(true);
            id = field.getInt(null);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_launcher);
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if(notification.contentView != null && bitmap != null) {
                notification.contentView.setImageViewBitmap(id, bitmap);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        //Send the notification
        mNM.notify(1, notification);
    }

    // 根据应用运行状态处理推送通知：启动应用或向界面广播消息
    private void processPushedNotification(Context context, Intent intent, String receivedMessage) {
        // Uses the same task detection as receivingNotification, but never posts a notification.
        // It either starts SplashActivity (app not running and notification tapped) or broadcasts
        // the extras through processCustomMessage. A push that merely arrives while the app is not
        // running is only logged.
        Bundle bundle = intent.getExtras();
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        boolean isRunning = false;
        boolean isForeground = false;
        ActivityManager.RunningTaskInfo task = null;

        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            if (runningTaskInfo.topActivity.getPackageName().equals(packageName) &&
                    runningTaskInfo.baseActivity.getPackageName().equals(packageName)) {
                isForeground = true;
            }

            for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                if (taskInfo.topActivity.getPackageName().equals(packageName) &&
                        taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    isRunning = true;
                    task = taskInfo;

                    break;
                }
            }
        }

        // These values feed the debug logs only.
        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String notificationText = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String message = "";
        if (receivedMessage.equals(NotificationReceivedMessage))
            message = "[MyReceiver] 接收到推送下来的通知";
        else if(receivedMessage.equals(NotificationOpenedMessage))
            message = "[MyReceiver] 用户点击打开了通知";
        Log.d(kTag, message + ", ID: " + notificationId + ", Title:" + notificationTitle + ", content:" + notificationText + ", extras:" + extras);

        Log.d(kTag, "Package Name:" + packageName + ", isRunning:" + isRunning + ", isForeground:" + isForeground);
        MyApplication.outputTaskInfo(context, 5);

        JSONObject json = JSON.parseObject(extras);
        if(json == null)
            return;

        // The category filter uses the same four settings and resources as in
        // receivingNotification.
        int notificationType = json.getIntValue("NotificationType");
        String updateDocumentType = json.getString("UpdateDocumentType");
        if(!TextUtils.isEmpty(updateDocumentType)) {
            if (!TextUtils.isEmpty(updateDocumentType) && updateDocumentType.equals(context.getResources().getString(R.string.push_auction)) && !tdjy.isOpen()) {
                // 已经关闭土地交易的通知
                return;
            }

            if (!TextUtils.isEmpty(updateDocumentType) && updateDocumentType.equals(context.getResources().getString(R.string.push_asset)) && !zccz.isOpen()) {
                // 已经关闭资产处置的通知
                return;
            }

            if (!TextUtils.isEmpty(updateDocumentType) && updateDocumentType.equals(context.getResources().getString(R.string.push_weekly)) && !zk.isOpen()) {
                // 已经关闭周刊的通知
                return;
            }

            if (!TextUtils.isEmpty(updateDocumentType) && updateDocumentType.equals(context.getResources().getString(R.string.push_salon)) && !dcsl.isOpen()) {
                // 已经关闭地产沙龙的通知
                return;
            }
        }

        // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK. Type 1 opens
        // the splash screen plainly, while type 2 adds FromReceiver and the extras.
        if (!isRunning) {
            if (receivedMessage.equals(NotificationOpenedMessage)) {
                if(notificationType == 1) {
                    // 启动APP到首页
                    Intent intentNew = new Intent(context, SplashActivity.class);
                    intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentNew);

                } else if(notificationType == 2) {
                    // 直接启动新闻页面
                    Intent intentNew = new Intent(context, SplashActivity.class);
                    intentNew.putExtra("FromReceiver", true);
                    intentNew.putExtra("extras", extras);
                    intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentNew);
                }
            }
        } else if(notificationType == 1) {
            // For type 1, a background task is moved to front whether the push arrived or was
            // tapped. The broadcast always carries the Received marker, and nothing is sent while
            // the top activity's name contains LoginActivity.
            if (!isForeground)
                bringToFront(am, task);

            // 应用并非首页
            if(! task.topActivity.toString().contains("LoginActivity")) {
                processCustomMessage(context, NotificationReceivedMessage, extras);
            }

        } else if(notificationType == 2) {
            // For type 2, the task is moved to front only on a tap. The broadcast passes
            // receivedMessage through unchanged, and it is also skipped on a login screen.
            if (!isForeground && receivedMessage.equals(NotificationOpenedMessage))
               bringToFront(am, task);

            // 直接刷新新闻
            if(! task.topActivity.toString().contains("LoginActivity")) {
                processCustomMessage(context, receivedMessage, extras);
            }
        }
    }

    /**
     * Sends an implicit broadcast under a fixed action, carrying the marker as "message" and the
     * raw JSON as "extras".
     */
    private void processCustomMessage(Context context, String action, String extras) {
        Intent intentMsgReceiver = new Intent("UpdateDocument.MESSAGE_RECEIVED_ACTION");
        intentMsgReceiver.putExtra("message", action);
        intentMsgReceiver.putExtra("extras", extras);
        context.sendBroadcast(intentMsgReceiver);
    }

    /**
     * moveTaskToFront exists from API 11, so on older versions this does nothing. Callers invoke
     * it only when isRunning is true, so task is non-null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void bringToFront(ActivityManager am, ActivityManager.RunningTaskInfo task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            am.moveTaskToFront(task.id, 0);
            MyApplication.MyLog(kTag, "bringToFront: " + task.baseActivity.getShortClassName(), MyApplication.logGeneralDebug);
            MyApplication.MyLog(kTag, "Task ID:" + task.id + ", baseActivity:" + task.baseActivity.getShortClassName() + ", numActivities:" + task.numActivities + ", numRunning:" + task.numRunning + ", topActivity:" + task.topActivity, MyApplication.logGeneralDebug);
        }
    }
}
