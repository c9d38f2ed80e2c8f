/*
 * Keeps a persisted first-in, first-out list of file names, stored as a JSON array string in the
 * default shared preferences, and uploads the files one at a time. add appends a name and calls
 * startUpload, which reads the head file as JSON and posts it through VibrationService. On success
 * the head is removed and startUpload runs again for the next file. On error the file stays at the
 * head for a later call. The static uploading flag, shared by all callers, gates each start.
 */
package com.melletra.retric.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.melletra.retric.R;
import com.melletra.retric.services.VibrationService;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadQueue {
    /**
     * Key under which save writes the JSON array and get reads it back.
     */
    private static final String SAVED_UPLOAD_QUEUE = "upload_queue";

    /**
     * True while a post is in flight, so only one upload chain runs at a time.
     */
    private static boolean uploading = false;

    /**
     * Appends to the tail and tries to drain the queue from its head, unless a post is in flight.
     */
    public static void add(Context context, String filename) {
        Queue<String> queue = get(context);
        queue.add(filename);
        save(context, queue);

        startUpload(context);
    }

    public static void remove(Context context, String filename) {
        Queue<String> queue = get(context);
        // Queue.remove(Object) drops only the first matching entry, so a name queued twice stays
        // queued once.
        queue.remove(filename);
        save(context, queue);
    }

    public static Queue<String> get(Context context) {
        Queue<String> queue = new LinkedList<String>();
        String queueStr = Preferences.getSharedPreferences(context).getString(SAVED_UPLOAD_QUEUE, "");
        if (queueStr != "") {
            try {
                JSONArray queueArr = new JSONArray(queueStr);
                for (int i = 0; i < queueArr.length(); i++) {
                    queue.add(queueArr.getString(i));
                }
            } catch (JSONException e) {
                Log.e("mylog", e.getMessage());
            }
        }
        return queue;
    }

    public static void clear(Context context) {
        save(context, new LinkedList<String>());
    }

    public static void save(Context context, Queue<String> queue) {
        JSONArray queueArr = new JSONArray();
        for (String item: queue) {
            queueArr.put(item);
        }
        SharedPreferences sharedPreferences = Preferences.getSharedPreferences(context);
        sharedPreferences.edit().putString(SAVED_UPLOAD_QUEUE, queueArr.toString()).commit();
        // Reads the queue back from preferences for the log line, so it shows what was persisted.
        Log.i("mylog", "Upload queue: " + get(context).toString());
    }

    public static void startUpload(Context context) {
        // With uploading turned off in settings, files keep accumulating and are sent by a later
        // call once the setting is on.
        if (!Preferences.getBoolean(context, R.string.pref_upload)) {
            return;
        }

        Queue<String> queue = get(context);

        // During a post, a second add only enqueues; the running chain reaches that file when it
        // calls startUpload again.
        if (queue.size() == 0 || uploading) {
            return;
        }

        // peek leaves the file at the head; it is removed only after a successful response or a
        // failed read.
        final String filename = queue.peek();

        try {
            String data = Helper.readFile(context, filename);
            JSONObject jsonObject = new JSONObject(data);
            // Set only after the file is read and parsed, so a read failure never leaves the flag
            // true.
            uploading = true;
            VibrationService.post(context, jsonObject, new VolleyCallback(){
                @Override
                public void onResponse(JSONObject response) {
                    // Cleared first so that the startUpload call below is not blocked by this
                    // finished post.
                    uploading = false;
                    if (context == null) {
                        return;
                    }

                    try {
                        Log.i("mylog", "Uploading " + filename + ": " + response.getString("message"));

                        if (Preferences.getBoolean(context, R.string.pref_display_msg)) {
                            Toast.makeText(context, R.string.msg_upload, Toast.LENGTH_LONG).show();
                        }

                        // If the response lacks a message, getString throws JSONException before
                        // this line, so the file stays queued and the chain stops.
                        UploadQueue.remove(context, filename);

                        UploadQueue.startUpload(context);
                    } catch (JSONException e) {
                        Log.e("mylog", e.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(String errorMsg) {
                    uploading = false;
                    if (context == null) {
                        return;
                    }

                    // The file stays at the head and the chain stops; the next add or startUpload
                    // call retries it first.
                    Log.e("mylog", "Error: " + errorMsg);
                    Toast.makeText(context, R.string.msg_connection, Toast.LENGTH_LONG).show();
                }
            });
        } catch (IOException | JSONException e) {
            Log.e("mylog", "File read failed: " + e.toString());
            // An unreadable or non-JSON file is dropped, and the next one is tried; this repeats
            // until a file posts or the queue is empty.
            remove(context, filename);
            startUpload(context);
        }
    }
}
