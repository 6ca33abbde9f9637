/*
 * Two static helpers: an id kept in a file under the app's files dir for the life of the
 * installation, and a check for a connected active network. getDeviceID caches the id in sID, so
 * the file is read at most once per process.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 安装标识与网络状态。
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Written only inside the synchronized getDeviceID, so two threads cannot each write a
     * different UUID.
     */
    private static String sID = null;

    /**
     * A random id made on first use and kept in a file under the files dir, so it stays the same
     * for the life of the installation.
     */
    public static synchronized String getDeviceID(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    // On the first run the file gets a fresh random UUID and is then read back
                    // like on any later run, so the id returned is always the file's content.
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // An IO error becomes unchecked and sID stays null, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes, "UTF-8");
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
