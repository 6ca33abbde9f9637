/*
 * Static HTTP helpers: httpDownload streams a URL into a file with HttpURLConnection.
 * httpGetResponse and httpPostResponse use the Apache DefaultHttpClient and return the response
 * body as a string. Each helper catches its errors and signals failure through its return value:
 * false for the download and null for the requests. The POST sends form-encoded UTF-8 parameters,
 * with the current token and the device ID as headers.
 */
package com.tellalio.zhididata.utility;

import android.util.Log;

import com.tellalio.zhididata.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <p>网络访问工具类
 */

public class HttpServicesUtility {
    private static String kTag = "HttpServicesUtility";

    /**
     * 下载
     * @param urlStr    下载网址
     * @param target    下载目标文件
     * @return 下载成功返回true，网络或写入出错返回false
     */
    public static boolean httpDownload(String urlStr, File target)
    {
        MyApplication.MyLog(kTag, "httpDownload: url: " + urlStr + ", File: " + target.getAbsolutePath(),MyApplication.logHttpDebug);

        BufferedInputStream in		= null;
        BufferedOutputStream out	= null;

        // Any failure from parsing the URL through the last write lands in the catch and returns
        // false. A partly written target file is left in place.
        try
        {
            //生成URL&尝试打开数据流，url中的空格会影响访问，此处进行替换
            URL url = new URL(urlStr.replace(" ", "%20"));
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            in = new BufferedInputStream(conn.getInputStream());

            //打开输出文件
            out = new BufferedOutputStream(new FileOutputStream(target));

            //读取&写入
            byte[] data = new byte[1024];
            int count = 0;
            // Reads up to 1024 bytes at a time until read returns -1 at end of stream, and writes
            // only the count actually read.
            while ((count = in.read(data)) != -1)
            {
                out.write(data, 0, count);
                out.flush();
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        finally
        {
            // Runs after both the true and the false return paths, closing whichever streams were
            // opened.
            try {
                if((in != null))
                    in.close();

                if(out  != null)
                    out.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * http Get请求
     * @param path 请求地址
     * @return response
     */
    public static String httpGetResponse(String path)
    {
        String response = null;
        HttpClient client = new DefaultHttpClient();
        MyApplication.MyLog(kTag, "http url:" +path,MyApplication.logHttpDebug);
        // 创建 HttpGet 对象。
        HttpGet get = new HttpGet(path);
        get.setHeader("Content-Type", "application/json");

        // BasicResponseHandler throws for status codes of 300 and above, so those responses return
        // null, as network errors do.
        try
        {
            // 执行 GET 请求.
            response = client.execute(get,new BasicResponseHandler());
        }
        catch (Exception e)
        {
            //请求失败时返回null
        }
        return response;
    }

    /**
     * Post请求
     * @param path 请求路径
     * @param params post参数
     * @return response
     */
    public static String httpPostResponse(String  path, List<? extends NameValuePair> params)
    {
        String response = null;
        HttpClient httpClient = new DefaultHttpClient();
        MyApplication.MyLog(kTag, "http url:"+path,MyApplication.logHttpDebug);
        HttpPost httpPost = new HttpPost(path);

        // The token is read from the shared web data on each call, so a newly stored token applies
        // to the next request.
        httpPost.addHeader("RequestVerificationToken",MyApplication.getInstance().webInterface.webData.mCurrentToken);
        httpPost.addHeader("DeviceID", Installation.getDeviceID(MyApplication.getInstance()));

        try
        {
            // Encoding the parameters happens inside the try, so a failure there is also logged
            // and returns null.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            response = httpClient.execute(httpPost,new BasicResponseHandler());
        }
        catch (Exception e)
        {
            Log.e("Error", String.valueOf(e.getMessage()));
        }
        return response;
    }
}
