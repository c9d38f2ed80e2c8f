/*
 * Ordered list of samples with helpers to take the latest ones, sum the distance between
 * consecutive locations and put every sample into a JSON array.
 */
package com.melletra.retric.sensor;

import com.melletra.retric.helper.Helper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SensorDataCollection {
    private List<SensorData> sensorDataList;

    public SensorDataCollection() {
        sensorDataList = new ArrayList<SensorData>();
    }

    /**
     * Wraps the given list without copying, so changes through either side affect both.
     */
    public SensorDataCollection(List<SensorData> sensorDataList) {
        this.sensorDataList = sensorDataList;
    }

    public void add(SensorData sensorData) {
        sensorDataList.add(sensorData);
    }

    public void remove(int index) {
        sensorDataList.remove(index);
    }

    public void removeAll() {
        sensorDataList.removeAll(sensorDataList);
    }
    
    public List<SensorData> toList() {
        return sensorDataList;
    }

    /**
     * Returns a view of the last number samples, backed by this list. Size 150 with number 100
     * gives indices 50 to 149; with only 30 samples, all 30 are taken. The view must not be used
     * after this list is structurally changed.
     */
    public SensorDataCollection getLast(int number) {
        int size = sensorDataList.size();
        
        return new SensorDataCollection(sensorDataList.subList(Math.max(size - number, 0), size));
    }

    public int size() {
        return sensorDataList.size();
    }

    public double getDistance() {
        double distance = 0d;

        // Sums distances between neighbouring samples, so fewer than two samples gives 0.
        for(int i = 0; i < sensorDataList.size() - 1; i++) {
            SensorData sensorData1 = sensorDataList.get(i);
            SensorData sensorData2 = sensorDataList.get(i + 1);

            double meters = Helper.getDistance(
                    sensorData1.getLocation(),
                    sensorData2.getLocation());

            distance += meters;
        }

        return distance;
    }

    public JSONArray toJSONArray() {
        JSONArray arr = new JSONArray();

        for (SensorData sensorData : sensorDataList) {
            arr.put(sensorData.toJSONArray());
        }

        return arr;
    }
}
