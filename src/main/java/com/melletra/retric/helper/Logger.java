/*
 * Starts a logcat process that writes entries tagged mylog at Info level and above, silencing all
 * other tags, to a new timestamped file under the app's external files directory. Each init call
 * starts another process and file. An IOException is only printed.
 */
package com.melletra.retric.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class Logger {
    public static void init(Context context) {
        try {
            String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Calendar.getInstance().getTime());
            String fileName = String.format("log-%s.txt", timestamp);
            File outputFile = new File(context.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath(), fileName);
            outputFile.createNewFile();
            String command = "logcat -v time -r 100 mylog:I *:S -f" + outputFile.getAbsolutePath();
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
