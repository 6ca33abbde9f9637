/*
 * Runs the app's update check: checkUpdate stores the activity and callback, then asks web
 * interface call 37 for a version list. The reply is saved into webData.versionInfos, and its
 * first entry's version is compared with webData.mCurrentVersion. When the server's version is
 * newer and a download address exists, a dialog offers the update. Accepting posts UPDATE_CLIENT
 * to the handler, which downloads the APK through webCache and launches the system installer. The
 * static isBusy flag blocks overlapping checks until a result is reported or the installer starts.
 * Handler, caller and progress dialog are static, so the latest check overwrites them.
 */
package com.tellalio.zhididata.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.bean.VersionInfo;
import com.zhidi.library.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>应用程序版本更新检测
 */
public class CheckUpdate {
    /**
     * UPDATE_CLIENT is the only code posted to the handler; the other codes are reported through
     * afterCheckUpdate.
     */
    private static final int UPDATE_CLIENT = 0;					            //需要更新
    private static final int DOWNLOAD_UPDATE_ERROR = 1;						//下载更新错误
    private static final int NO_New_VERSION = 2;							//没有新版本
    private static final int CHECK_UPDATE_ERROR = 3;						//检查更新错误
    private static final int UPDATE_LATER = 4;                              //暂不更新
    private static final int INSTALL_UPDATE_ERROR = 5;                      //安装更新错误
    private static boolean isBusy = false;							        //如果正忙，直接返回不重复
    private static String serverVersion = "";								//服务器上最新的版本号
    private static String kTag = "CheckUpdate";						        //日志标签
    private Activity context;								                //上下文
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that calls
     * checkUpdate. That thread must have a Looper, such as the main thread.
     */
    private static Handler handler;										    //消息Handler
    private static ProgressDialog progressdlg = null;			            //进度条
    /**
     * Only overwritten when the reply has a first entry, so it may keep the previous check's
     * value. That value is never used then, because an empty serverVersion never compares as
     * newer.
     */
    public static String serverDownloadURL = "";							//下载地址
    private static CheckUpdateCallback caller = null;				        //检测更新回调

    public interface CheckUpdateCallback
    {
        public void afterCheckUpdate(int res);
    };

    /**
     * 读取服务器上最新版本的信息
     * @param context	上下文
     */
    public void checkUpdate(final Activity context, CheckUpdateCallback caller)
    {
        // A second call while a check, dialog or download is in progress returns at once and
        // reports nothing to its callback.
        if (isBusy)
            return;

        isBusy = true;
        this.context = context;

        // Assigns the static field, replacing the callback of any earlier instance.
        this.caller = caller;

        progressdlg = new ProgressDialog(this.context);

        // Only UPDATE_CLIENT triggers work; the other cases do nothing because results go straight
        // to the callback.
        handler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                switch (msg.what)
                {
                    case UPDATE_CLIENT: //用户确认更新，下载新版本
                        // Runs on the instance whose checkUpdate call created this handler, using
                        // that instance's activity.
                        downLoadApk(serverDownloadURL);
                        break;

                    case DOWNLOAD_UPDATE_ERROR:
                        break;

                    case NO_New_VERSION:
                        break;

                    case CHECK_UPDATE_ERROR:
                        break;

                    default:
                        break;
                }
            }
        };

        checkUpdateVersion();
    }

    /**
     * 读取网络最新版本的信息
     * */
    private  void checkUpdateVersion()
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>();                                //设置post请求参数对象
        params.add(new BasicNameValuePair("appType", "Android"));                              //设置参数
        MyApplication myapp = (MyApplication) context.getApplication();
        myapp.webInterface.AsyncCall(37, params, 9000, new WebInterface.CallbackFunction() {
            @Override
            public void onReturn(int errcode, String json) {
                if (errcode == 0) {
                    onGetUpdateVersionSuccess(json);
                } else {
                    onGetUpdateVersionFail(errcode, json);
                }
            }
        });
    }

    /**
     * 成功获取检测最新版本信息
     * @param json  网络返回的json数据
     */
    private void  onGetUpdateVersionSuccess(String json)
    {
        MyApplication myapp = (MyApplication) context.getApplication();
        WebDataStructure data = myapp.webInterface.webData;

        String localVersionName = "";

        //local version
        localVersionName = data.mCurrentVersion;                        //当前版本号

        List<VersionInfo> versionInfo = null;    //版本记录list

        versionInfo = new Gson().fromJson(json, new TypeToken<List<VersionInfo>>(){}.getType());
        // The shared list is replaced, not merged, and is left empty when the reply parses to
        // null.
        data.versionInfos.clear();
        if (versionInfo != null)
            data.versionInfos.addAll(versionInfo);

        serverVersion = "";                                             //列表为空时不沿用上次检测的版本号
        // The first entry is taken as the newest release; later entries are only kept in
        // versionInfos.
        if(versionInfo != null && !versionInfo.isEmpty() && versionInfo.get(0) != null)
        {
            VersionInfo vi = versionInfo.get(0);
            serverVersion = vi.getVersion();
            serverDownloadURL = vi.getDownLoadURL();
            // Only addresses starting with www get a scheme added; anything else is used as given.
            if(serverDownloadURL.startsWith("www"))
                serverDownloadURL = "http://" + serverDownloadURL;
        }

        // Only a strictly newer server version leads to a prompt. For example, server 2.1 against
        // local 2.0 returns 1 and takes the dialog path, while equal versions report
        // NO_New_VERSION.
        if (compareVersion(serverVersion, localVersionName) > 0)
        {
            MyApplication.MyLog(kTag, "Different version detected, local: " + localVersionName + ", server: " + serverVersion + ", downloadURL: " + serverDownloadURL, MyApplication.logGeneralDebug);

            // A newer version without a download address is reported as a check error instead of a
            // prompt.
            if (!serverDownloadURL.equals(""))
            {
                showUpdataDialog(context, serverVersion);
            }
            else
            {
                isBusy = false;
                caller.afterCheckUpdate(CHECK_UPDATE_ERROR);
            }
        }
        else
        {
            isBusy = false;
            caller.afterCheckUpdate(NO_New_VERSION);
        }
    }

    /**
     * 按点分段比较版本号，段长不同时长者为大，如1.10高于1.9
     * @return 大于0表示version较新
     */
    public static int compareVersion(String version, String other)
    {
        // Missing segments count as "0", so 2.3 against 2.3.0 returns 0. Segments of equal length
        // are compared as text, which gives numeric order for digit strings: 3.25 against 3.40
        // compares "25" with "40" and returns a negative value. Only the sign matters, because the
        // value is either a length difference or a character difference. An empty string loses to
        // any version whose first segment is non-empty.
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++)
        {
            String part = i < parts.length ? parts[i] : "0";
            String otherPart = i < otherParts.length ? otherParts[i] : "0";
            if (part.length() != otherPart.length())
                return part.length() - otherPart.length();
            if (!part.equals(otherPart))
                return part.compareTo(otherPart);
        }
        return 0;
    }

    /**
     * 检测应用版本更新失败
     * @param errorCode 错误代码
     * @param detail    错误描述
     */
    private void onGetUpdateVersionFail(int errorCode, String detail)
    {
        MyApplication myapp = (MyApplication) context.getApplication();
        WebDataStructure data = myapp.webInterface.webData;
        // errMsg maps the error code to a format string resource, which is filled with the name of
        // the failed request.
        String msg = context.getString(data.errMsg[errorCode], context.getString(R.string.interfacemessage_getupdateversionresult));
        MyApplication.MyLog(kTag, "onGetUpdateVersionFail: " + errorCode + ", " + msg, MyApplication.logFailure);

        isBusy = false;
        caller.afterCheckUpdate(CHECK_UPDATE_ERROR);
    }


    /**
     * 显示更新对话框
     * @param context		上下文
     * @param message       版本信息
     */
    public static void showUpdataDialog(Context context, String message)
    {
        // Although static, it uses the static handler and caller, so it only works after
        // checkUpdate has set them.
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        builer.setTitle(context.getString(R.string.checkupdate_title));
        builer.setMessage(context.getString(R.string.checkupdate_message, message));
        builer.setPositiveButton(context.getString(R.string.checkupdate_yes), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Goes through the handler because this static listener has no instance on which
                // to call downLoadApk.
                Message msg = new Message();
                msg.what = UPDATE_CLIENT;
                handler.sendMessage(msg);
            }
        });

        // Declining and backing out of the dialog are both reported as UPDATE_LATER.
        builer.setNegativeButton(context.getString(R.string.checkupdate_no), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                isBusy = false;
                caller.afterCheckUpdate(UPDATE_LATER);
            }
        });

        builer.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                isBusy = false;
                caller.afterCheckUpdate(UPDATE_LATER);
            }
        });

        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * 下载APK
     * @param urlStr    下载地址
     */
    private void downLoadApk(String urlStr)
    {
        //显示进度条
        progressdlg.setMessage(context.getString(R.string.download_update_waiting));
        // The user cannot dismiss the dialog, so it stays up until the download callback closes
        // it.
        progressdlg.setCancelable(false);
        progressdlg.setCanceledOnTouchOutside(false);
        progressdlg.show();

        MyApplication myapp = (MyApplication) context.getApplication();
        // The file name is fixed, so each download writes to the same path in the cache's APK
        // directory.
        final String saveFileName = myapp.webCache.apkDownloadDir + "ZhiDiData.apk";

        myapp.webCache.AsyncCall(urlStr, null, saveFileName, 180000, false, new WebResourceCache.onDownloadFinish()
        {
            @Override
            public void onReturn(int errcode, String downloadURL, String localPath, String binFileName, Bitmap bmp)
            {
                // Closed before branching, so the dialog goes away on both success and failure.
                progressdlg.dismiss(); //结束掉进度条对话框

                if (errcode == 0)
                {
                    try
                    {
                        // Any exception while building or starting the install intent is reported
                        // as INSTALL_UPDATE_ERROR.
                        installApk(binFileName);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        isBusy = false;
                        caller.afterCheckUpdate(INSTALL_UPDATE_ERROR);
                    }
                }
                else
                {
                    MyApplication myapp = (MyApplication) context.getApplication();
                    WebDataStructure data = myapp.webInterface.webData;
                    String msg = context.getString(data.errMsg[errcode], context.getString(R.string.interfacemessage_download_upgrade));
                    MyApplication.MyLog(kTag, "downLoadApk fail: " + errcode + ", " + msg, MyApplication.logFailure);
                    TastyToast.makeText(context, msg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);

                    isBusy = false;
                    caller.afterCheckUpdate(DOWNLOAD_UPDATE_ERROR);
                }
            }
        });
    }

    private void installApk(String filePath) throws Exception
    {
        // Cleared before launching, because a successful hand-off to the installer reports nothing
        // to the callback.
        isBusy = false;                                                         //置isBusy为否
        //生成安装文件的Intent并启动
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            File file = context.getExternalFilesDir(filePath);
            Uri contentUri = FileProvider.getUriForFile(context, "com.fenberix.realeatateinfomobile.activity.fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // setFlags replaces all flags, so the read grant must be added after it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            intent.setDataAndType(Uri.fromFile(context.getExternalFilesDir(filePath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
