/*
 * Thin wrappers over android.util.Log that print only while sDebug is true. D also appends its
 * message to the LogService file when isSaveLog is true, and this happens even with sDebug off.
 * Both flags are private and are never reassigned in this class, so console logging stays on and
 * file saving stays off.
 */
package com.baidu.wolf.jsapi.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.baidu.wolf.jsapi.JSApi.LocalAppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class LogUtil {

    private static boolean sDebug = true;
    private static boolean isSaveLog = false;
    public static boolean isOnline = true;

    public static void V(String tag, String msg) {
        if (sDebug)
            Log.v(tag, msg);
    }

    public static void V(String tag, String msg, Throwable tr) {
        if (sDebug)
            Log.v(tag, msg, tr);
    }

    public static void D(String tag, String msg) {
        if (sDebug)
            Log.d(tag, msg);
        if(isSaveLog){
            LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
        }
    }

    public static void D(String tag, String msg, Throwable tr) {
        if (sDebug)
            Log.d(tag, msg, tr);
        if(isSaveLog){
            LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
        }
    }

    public static void I(String tag, String msg) {
        if (sDebug)
            Log.i(tag, msg);
    }

    public static void I(String tag, String msg, Throwable tr) {
        if (sDebug)
            Log.i(tag, msg, tr);
    }

    public static void W(String tag, String msg) {
        if (sDebug)
            Log.w(tag, msg);
    }

    public static void W(String tag, String msg, Throwable tr) {
        if (sDebug)
            Log.w(tag, msg, tr);
    }

    public static void E(String tag, String msg) {
        if (sDebug)
            Log.e(tag, msg);
    }

    public static void E(String tag, String msg, Throwable tr) {
        if (sDebug)
            Log.e(tag, msg, tr);
    }


    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final String logFileDirPath = Environment.getExternalStorageDirectory() +
            File.separator + "log";

    /**
     * Logs msg, then one line per entry with the app name and its ready, newApp, hasUpdate and
     * forcedUpdate values joined by "|". A null list or sDebug off prints nothing.
     */
    public static void printLocalAppInfoList(List<LocalAppInfo> list, String msg) {


        if (!sDebug || null == list) {
            return;
        }
        Log.d("printLocalAppInfoList", msg);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LocalAppInfo info = list.get(i);

            // An example line is name|true|false|false|false, and every entry and its appInfo must
            // be non-null or this throws.
            I("printLocalAppInfoList", info.appInfo.getName() +
                    "|" + info.ready + "|" + info.newApp + "|" + info.hasUpdate +
                    "|" + info.forcedUpdate);
        }
    }


    /**
     * Despite its name, this only writes to logcat under a fixed tag and never to a file; a null
     * message is skipped.
     */
    public static void printLogToFile(String message) {

        if (!sDebug) {
            return;
        }


        if (null != message) {
            Log.d("bussinessbridge", message);
        }
    }
}
