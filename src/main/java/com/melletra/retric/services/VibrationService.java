/*
 * Uploads vibration data to the server: the given JSON object is sent as the body of a POST to the
 * "vibration/" route under the URL from Service.getUrl. The server's reply is passed to the
 * callback unchanged, a failure is reduced to one message by parseError, and the request is queued
 * via addRequest.
 */
package com.melletra.retric.services;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melletra.retric.helper.VolleyCallback;

import org.json.JSONObject;

public final class VibrationService extends Service {
    private static String route = "vibration/";

    public static void post(Context context, JSONObject params, final VolleyCallback callback) {
        String url = getUrl(context) + route;

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                url, params,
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
