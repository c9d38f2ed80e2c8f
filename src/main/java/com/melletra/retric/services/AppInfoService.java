/*
 * Asks the server for app information about one app version by queuing a GET request on the base
 * URL that Service.getUrl picks. The JSON reply reaches the callback unchanged, while a failure is
 * first reduced to one message string by parseError.
 */
package com.melletra.retric.services;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melletra.retric.helper.VolleyCallback;

import org.json.JSONObject;

public final class AppInfoService extends Service {
    private static String route = "app_info/";

    public static void getAppInfo(Context context, int appVersion, final VolleyCallback callback) {
        String url = getUrl(context) + route;

        // For appVersion 12 the request goes to the chosen server URL plus
        // "app_info/?app_version=12", with no request body.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                String.format(url + "?app_version=%s", appVersion), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onErrorResponse(parseError(context, error));
                    }
                });
        addRequest(context, objectRequest);
    }
}
