/*
 * Marks a range of sample indices with a road state and turns it into a JSON object whose start
 * and end are strings and whose state is the enum ordinal.
 */
package com.melletra.retric.sensor;

import android.util.Log;

import com.melletra.retric.enumerations.RoadState;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorLabel {
    private int startSample;
    private int endSample;
    private RoadState roadState;

    public SensorLabel(int startSample, int endSample, RoadState roadState) {
        this.startSample = startSample;
        this.endSample = endSample;
        this.roadState = roadState;
    }

    public int getStartSample() {
        return startSample;
    }

    public int getEndSample() {
        return endSample;
    }
    
    public RoadState getRoadState() {
        return roadState;
    }
    
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("start", Integer.toString(startSample));
            obj.put("end", Integer.toString(endSample));
            // The ordinal depends on RoadState's declaration order, so reordering the enum changes
            // what stored labels mean.
            obj.put("state", roadState.ordinal());
        } catch (JSONException e) {
           Log.e("mylog", e.getMessage());
        }

        return obj;
    }
}
