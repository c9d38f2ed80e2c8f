/*
 * Fetches the road list with a plain GET on the "road/" route under the URL chosen by
 * Service.getUrl, with no query and no body. The reply reaches the callback as it came, errors are
 * first reduced to a message by parseError, and the request joins the queue shared through
 * addRequest.
 */
package com.melletra.retric.services;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melletra.retric.helper.VolleyCallback;

import org.json.JSONObject;

public final class RoadService extends Service {
    private static String route = "road/";

    public static void getRoads(Context context, final VolleyCallback callback) {
        String url = getUrl(context) + route;

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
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
