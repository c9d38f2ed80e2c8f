/*
 * Reads vehicle data from the server under the "vehicle/" route with GET requests and no body.
 * getDetails hits the fixed "details/" path, while getModels adds a make, type and year query to
 * "models/". Each reply goes to the callback as received, errors are reduced to text by
 * parseError, and both requests join the shared queue through addRequest.
 */
package com.melletra.retric.services;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melletra.retric.helper.VolleyCallback;

import org.json.JSONObject;

public class VehicleService extends Service {
    private static String route = "vehicle/";

    public static void getDetails(Context context, final VolleyCallback callback) {
        // The route already ends in a slash, so this yields the server URL plus
        // "vehicle/details/".
        String url = getUrl(context) + route + "details/";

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

    /**
     * Filters models by make, type and year, each passed as a string and URL-encoded.
     */
    public static void getModels(Context context, String make, String type, String year,
                                 final VolleyCallback callback) {
        String url = getUrl(context) + route + "models/";

        // For make "ab cd" the query starts "?make=ab%20cd", since Uri.encode escapes the space; a
        // null argument ends up as the text "null", because Uri.encode returns null and
        // String.format prints it that way.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                String.format(url + "?make=%s&type=%s&year=%s", Uri.encode(make), Uri.encode(type),
                        Uri.encode(year)), null,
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
