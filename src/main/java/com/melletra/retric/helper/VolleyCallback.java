/*
 * Result callback: onResponse receives a JSON object, onErrorResponse a message string.
 */
package com.melletra.retric.helper;

import org.json.JSONObject;

public interface VolleyCallback {
    void onResponse(JSONObject response);
    void onErrorResponse(String message);
}
