/*
 * One vibration sample, tied to a location and stamped with the time it was created, serialised as
 * a four-element JSON array.
 */
package com.melletra.retric.sensor;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class SensorData {
    private float vibration;
    private Location location;
    private Date datetime;

    public SensorData(float vibration, Location location) {
        this.vibration = vibration;
        this.location = location;
        this.datetime = Calendar.getInstance().getTime();
    }

    public float getVibration() {
        return vibration;
    }

    public Location getLocation() {
        return location;
    }

    public Date getTime() {
        return datetime;
    }

    public JSONArray toJSONArray() {
        JSONArray arr = new JSONArray();

        arr.put(Float.toString(vibration));
        arr.put(Double.toString(location.getLatitude()));
        arr.put(Double.toString(location.getLongitude()));
        // The order is vibration, latitude, longitude, time, all as strings; the time uses the
        // default time zone and includes milliseconds.
        arr.put(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(datetime));

        return arr;
    }
}
