/*
 * Sends user data to the server as a JSON body on the "user/" route, either by POST or by PUT.
 * Both methods build the same URL from Service.getUrl, hand the raw reply to the callback, turn
 * errors into a message with parseError and queue the request through addRequest.
 */
package com.melletra.retric.services;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melletra.retric.helper.VolleyCallback;

import org.json.JSONObject;

public final class UserService extends Service {
    private static String route = "user/";

    public static void post(Context context, JSONObject params, final VolleyCallback callback) {
        String url = getUrl(context) + route;

        // params is sent as the request body, and what reaches onResponse is the server's JSON
        // reply, not params.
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

    public static void update(Context context, JSONObject params, final VolleyCallback callback) {
        String url = getUrl(context) + route;

        // Same URL and body as post, differing only in the PUT method, so the server can tell the
        // two calls apart by method alone.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.PUT,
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
