package com.melletra.retric.services;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.melletra.retric.R;
import com.melletra.retric.helper.Helper;
import com.melletra.retric.helper.Preferences;

import org.json.JSONObject;

/**
 * Shared base for the endpoint helpers: picks the server URL, flattens errors and queues requests.
 */
public abstract class Service {
    /**
     * One queue for the whole app, made on the first request.
     */
    private static RequestQueue queue;

    protected static String getUrl(Context context) {
        // The preference is loaded before it is read so the stored flag decides which server URL
        // is used.
        Preferences.loadBoolean(context, R.string.development);
        if (Preferences.getBoolean(context, R.string.development))
            return Helper.getConfigValue(context, R.string.server_url_development);
        else
            return Helper.getConfigValue(context, R.string.server_url_release);
    }

    /**
     * Joins the Volley message and the server's "message" field; if both are absent, falls back to
     * the connection message resource.
     */
    protected static String parseError(Context context, VolleyError error) {
        String msg = "";
        if (error.getMessage() != null)
            msg += error.getMessage();

        try {
            // networkResponse is null when no reply arrived; then only the Volley message is kept.
            JSONObject data = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
            msg += data.getString("message");
        } catch (Exception e) {
        }

        // Empty when neither Volley nor the server gave a message.
        if (msg.isEmpty())
            msg = context.getString(R.string.msg_connection);
        return msg;
    }

    protected static void addRequest(Context context, JsonObjectRequest objectRequest) {
        // The queue is shared by every request, so its worker threads are started only once.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Initial timeout 0 with one retry, using Volley's default backoff multiplier.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(objectRequest);
    }
}
