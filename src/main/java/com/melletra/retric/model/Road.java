/*
 * Holds one road segment (its id, its state and its two end coordinates) plus an alert flag that
 * callers set and clear. The endpoints become fresh Location objects on demand. inView uses them
 * to decide whether the segment is near a position and lies roughly along a given heading.
 */
package com.melletra.retric.model;

import android.location.Location;
import android.util.Log;

import com.melletra.retric.enumerations.RoadState;
import com.melletra.retric.helper.Helper;

public class Road {
    private RoadState roadState;
    private double latStart;
    private double lngStart;
    private double latEnd;
    private double lngEnd;
    private int roadId;

    /**
     * Starts false, and only alert and cancelAlert change it.
     */
    private boolean alerted;

    public Road(int roadId, RoadState roadState, double latStart, double lngStart, double latEnd, double lngEnd) {
        this.roadId = roadId;
        this.roadState = roadState;
        this.latStart = latStart;
        this.lngStart = lngStart;
        this.latEnd = latEnd;
        this.lngEnd = lngEnd;
    }
    
    public int getRoadId() {
        return roadId;
    }

    public RoadState getRoadState() {
        return roadState;
    }

    public double getLatStart() {
        return latStart;
    }

    public double getLngStart() {
        return lngStart;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public double getLngEnd() {
        return lngEnd;
    }

    public void alert() {
        alerted = true;
    }

    public void cancelAlert() {
        alerted = false;
    }

    public boolean isAlerted() {
        return alerted;
    }

    /**
     * Builds a new Location on each call, carrying only latitude and longitude, so callers may
     * change it without touching the road.
     */
    public Location getLocationStart() {
        Location location = new Location("");

        location.setLatitude(latStart);
        location.setLongitude(lngStart);

        return location;
    }

    public Location getLocationEnd() {
        Location location = new Location("");

        location.setLatitude(latEnd);
        location.setLongitude(lngEnd);

        return location;
    }

    public boolean inView(Location location, float bearing) {
        // if the road is more than 30m away, return false
        Location locationStart = getLocationStart();
        float distanceStart = location.distanceTo(locationStart);

        Location locationEnd = getLocationEnd();
        float distanceEnd = location.distanceTo(locationEnd);

        Log.i("MYTEST", "Min distance: " + Math.min(distanceStart, distanceEnd));

        // Only the nearer endpoint counts: with 25 m to the start and 80 m to the end, the road
        // passes. Location.distanceTo gives meters.
        if (Math.min(distanceStart, distanceEnd) > 30) {
            return false;
        }

        float bearingStart = location.bearingTo(locationStart);
        float bearingEnd = location.bearingTo(locationEnd);

        Log.i("MYTEST", "Bearing start: " + bearingStart);
        Log.i("MYTEST", "Bearing end: " + bearingEnd);

        // bearingTo gives degrees east of true north, and Math.abs makes the difference to the
        // heading positive, so turning left or right counts alike.
        float differenceStart = Math.abs(Helper.getBearingDifference(bearing, bearingStart));
        float differenceEnd = Math.abs(Helper.getBearingDifference(bearing, bearingEnd));

        Log.i("MYTEST", "Min bearing: " + Math.min(differenceStart, differenceEnd));

        // True when the endpoint closer in direction is within 60 degrees: differences of 45 and
        // 120 pass on the 45, while 61 and 90 fail.
        return !(Math.min(differenceStart, differenceEnd) > 60);
    }
}
