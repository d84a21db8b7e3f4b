/*
 * Appends log lines, each followed by a timestamp, to a fixed file in the root of external storage
 * through one lazily created shared instance. Nothing is written when external storage is not
 * mounted.
 */
package com.baidu.wolf.jsapi.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Save logs
 */
public class LogService {

    private static LogService mInstance = null;

    /**
     * Get instance
     */
    public static synchronized LogService getInstance() {
        // Because getInstance is synchronized, concurrent first calls still create a single
        // instance.
        if (mInstance == null) {
            mInstance = new LogService();
        }
        return mInstance;
    }

    private String TAG = "SaveLog";
    private String  filename = "melvilix_log.txt";

    public void saveLogContent(String contentAppend) {
        // Write failures are reported through LogUtil.D rather than thrown to the caller.
        try {
            saveToSDCard(filename, contentAppend);
        } catch (Exception e) {
            LogUtil.D(TAG, "save log error  " + e);
        }
    }

    public void saveToSDCard(String filename, String contentAppend) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取SD卡的根目录
            File file = new File(Environment.getExternalStorageDirectory(), filename);
            // Append mode keeps earlier entries, and the finally block closes the writers even if
            // the write fails.
            FileWriter filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            try {
                bufWriter.write(contentAppend + ",异常时间：" + getCurrentTime());
                bufWriter.newLine();
            } finally {
                bufWriter.close();
                filerWriter.close();
            }
        }
    }

    public String getCurrentTime(){
        // Uses local time with second precision.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
