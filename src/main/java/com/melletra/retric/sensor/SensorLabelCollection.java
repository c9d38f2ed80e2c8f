/*
 * Ordered list of labels that serialises each one, in insertion order, as an object inside a JSON
 * array.
 */
package com.melletra.retric.sensor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SensorLabelCollection {
    List<SensorLabel> sensorLabelList;

    public SensorLabelCollection() {
        sensorLabelList = new ArrayList<>();
    }

    public void add(SensorLabel label) {
        sensorLabelList.add(label);
    }

    public void removeAll() {
        // Removing the list from itself empties it, while the list object stays the same.
        sensorLabelList.removeAll(sensorLabelList);
    }
    
    public List<SensorLabel> toList() {
        return sensorLabelList;
    }

    public int size() {
        return sensorLabelList.size();
    }

    public JSONArray toJSONArray() {
        JSONArray arr = new JSONArray();

        for (SensorLabel sensorLabel : sensorLabelList) {
            arr.put(sensorLabel.toJSONObject());
        }

        return arr;
    }
}
