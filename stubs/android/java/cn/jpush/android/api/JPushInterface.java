/*
 * Stand-in for the JPush client API (the push service is not available). It keeps what the app sets
 * (debug mode, init, stopped, alias and tags) and answers the tag callback later on the main thread;
 * no push arrives by itself. The broadcast names are those of the real client.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static boolean sDebugMode = false;
    private static boolean sInited = false;
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();
    private static String sLastOpenedMsgId;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Sets the alias and tags (null keeps the current ones) and reports success to the callback. */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        if (alias != null) {
            sAlias = alias;
        }
        if (tags != null) {
            sTags = new LinkedHashSet<String>(tags);
        }
        if (callback != null) {
            final Set<String> result = sTags;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, sAlias, result);
                }
            });
        }
    }

    public static String getAlias() {
        return sAlias;
    }

    public static Set<String> getTags() {
        return Collections.unmodifiableSet(sTags);
    }

    /** Records that the user opened the notification of the message. */
    public static void reportNotificationOpened(Context context, String msgId) {
        sLastOpenedMsgId = msgId;
    }

    public static String getLastOpenedMsgId() {
        return sLastOpenedMsgId;
    }
}
