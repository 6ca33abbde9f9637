/*
 * AsyncCall runs each request as two tasks on a shared daemon pool: one sends the POST, the other
 * waits up to the timeout, turns the reply into a result code and posts the callback to the main
 * thread. The returned WebLoginTask holds the POST's Future, so the caller can cancel it; the
 * waiter then drops the call, or the posted runnable skips it. The server address is read on each
 * call, so setting serverAddress changes later calls.
 */
package com.tellalio.zhididata.utility;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;

/**
 * 服务器接口调用。每个接口号对应 "<服务器地址>/api/<接口号>"，参数以表单 (UTF-8) POST 发送。
 * <p>
 * Result codes given to the callback index WebDataStructure.errMsg: 0 success, 1 failure, 2 timeout,
 * 3 no answer / exception, 4 empty result, 5 bad input, 6 no token. On failure the callback always
 * gets a JSON body with Result and Response, never null or "".
 */
public class WebInterface {
    /**
     * Used both as the log tag and as the name of every pool thread.
     */
    private static final String kTag = "WebInterface";

    /** Server address such as "http://127.0.0.1:8090"; null means the string resource server_address. */
    public static String serverAddress;

    public WebDataStructure webData = new WebDataStructure();

    // Own pool: the download cache runs on AsyncTask's pool, whose threads may be busy for minutes.
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, kTag);
            // Daemon threads do not keep the process from exiting while a request hangs.
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Created on the first delivery and bound to the main looper, so callbacks run on the UI
     * thread.
     */
    private static Handler mainHandler;

    public interface CallbackFunction {
        void onReturn(int nResultCode, String strResult);
    }

    /**
     * Handle of one call. After cancel() the callback is not delivered.
     */
    public class WebLoginTask {
        /**
         * volatile because cancel may run on any thread, while the flag is read in the runnable
         * posted to the main thread.
         */
        private volatile boolean bCancelled = false;
        /**
         * Assigned in AsyncCall before the task is returned, so a caller always finds it set.
         */
        private Future<String> request;

        public void cancel(boolean mayInterruptIfRunning) {
            bCancelled = true;
            // Cancelling the Future makes the waiter's get throw CancellationException, so it
            // returns without delivering; if the result was already posted, the flag stops it on
            // the main thread.
            request.cancel(mayInterruptIfRunning);
        }
    }

    public WebLoginTask AsyncCall(final int interfaceID, List<? extends NameValuePair> params, final int timeoutMs,
                                  final CallbackFunction cb) {
        final String url = getServerAddress() + "/api/" + interfaceID;
        // A private copy, so the caller may change its list afterwards; null params send an empty
        // form.
        final List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        if (params != null) {
            postParams.addAll(params);
        }
        // Only the parameter names are logged: some calls carry passwords.
        StringBuilder names = new StringBuilder();
        for (NameValuePair pair : postParams) {
            names.append(pair.getName()).append(' ');
        }
        MyApplication.MyLog(kTag, "AsyncCall " + interfaceID + ": " + url + ", params: " + names, MyApplication.logWebInterface);

        final WebLoginTask task = new WebLoginTask();
        task.request = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                return HttpServicesUtility.httpPostResponse(url, postParams);
            }
        });
        // The waiter shares the pool, but a cached pool makes a new thread when none is idle, so
        // it never queues behind the request it times.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    // Example: with timeoutMs 10000 and a server that answers after 12 s, the wait
                    // ends in TimeoutException and the callback gets code 2.
                    body = task.request.get(timeoutMs, TimeUnit.MILLISECONDS);
                    // A null or blank reply is code 3, unlike a JSON Result of "empty", which is
                    // code 4.
                    if (body == null || body.trim().isEmpty()) {
                        code = 3;
                        body = failBody("服务器无应答");
                    } else {
                        code = getResultCode(body);
                    }
                } catch (TimeoutException e) {
                    // Interrupts the running POST so its thread can be freed before code 2 is
                    // reported.
                    task.request.cancel(true);
                    code = 2;
                    body = failBody("请求超时");
                } catch (CancellationException e) {
                    // The caller cancelled: nothing is delivered, not even a failure.
                    return;
                } catch (Exception e) {
                    // An ExecutionException from a throwing POST and an InterruptedException both
                    // end up here.
                    code = 3;
                    body = failBody("请求异常");
                }
                deliver(task, interfaceID, code, body, cb);
            }
        });
        return task;
    }

    private static String getServerAddress() {
        if (serverAddress != null) {
            return serverAddress;
        }
        return MyApplication.getInstance().getString(R.string.server_address);
    }

    /**
     * Result "success" (any case) or no Result key gives 0; "empty" 4, "error" 5, "notoken" 6,
     * any other word 1. Bodies that are not JSON objects (arrays, text) count as success.
     */
    private static int getResultCode(String body) {
        String text = body.trim();
        // Example: "[1,2]" or "OK" gives 0 without parsing, and {"Result":"NoToken"} gives 6.
        if (!text.startsWith("{")) {
            return 0;
        }
        String result;
        try {
            JSONObject json = JSON.parseObject(text);
            // getString turns a numeric or boolean Result into text, so a Result of 0 gives code
            // 1.
            result = json == null ? null : json.getString("Result");
        } catch (Exception e) {
            return 0;
        }
        if (result == null || result.equalsIgnoreCase("success")) {
            return 0;
        } else if (result.equalsIgnoreCase("empty")) {
            return 4;
        } else if (result.equalsIgnoreCase("error")) {
            return 5;
        } else if (result.equalsIgnoreCase("notoken")) {
            return 6;
        }
        return 1;
    }

    private static String failBody(String message) {
        // toJSONString quotes and escapes the message, so the failure body always parses as JSON.
        return "{\"Result\":\"fail\",\"Response\":" + JSON.toJSONString(message) + "}";
    }

    private static void deliver(final WebLoginTask task, final int interfaceID, final int code, final String body,
                                final CallbackFunction cb) {
        // The class lock makes concurrent first deliveries share one Handler.
        synchronized (WebInterface.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked just before calling back, so a cancel made on the main thread before
                // this runs stops delivery.
                if (task.bCancelled) {
                    return;
                }
                // Only the log is cut to 300 characters plus "..."; the callback gets the whole
                // body.
                String shortBody = body.length() > 300 ? body.substring(0, 300) + "..." : body;
                MyApplication.MyLog(kTag, "onReturn " + interfaceID + ": " + code + ", " + shortBody,
                        code == 0 ? MyApplication.logWebInterface : MyApplication.logFailure);
                cb.onReturn(code, body);
            }
        });
    }
}
