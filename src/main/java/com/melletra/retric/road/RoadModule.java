/*
 * Fetches roads through RoadService, turns each returned row into a Road and keeps them in a list
 * shared with callers, reporting progress through LiveData states. retryLoadRoads runs a
 * one-second countdown, published in timeLeft, and calls loadRoads when it reaches zero.
 * LiveData.setValue must run on the main thread, and the Handler posts to the looper of the thread
 * that calls retryLoadRoads, so that call belongs on the main thread.
 */
package com.melletra.retric.road;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melletra.retric.enumerations.RoadState;
import com.melletra.retric.helper.VolleyCallback;
import com.melletra.retric.model.Road;
import com.melletra.retric.services.RoadService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadModule extends AndroidViewModel {
    private Context context;

    private MutableLiveData<RoadModuleState> roadModuleState = new MutableLiveData<>(RoadModuleState.NOT_INITIALIZED);

    /**
     * getRoadList returns this same list, so callers see rows as they are appended; nothing here
     * clears it.
     */
    private List<Road> roadList = new ArrayList<>();

    private final int TIME_RETRY = 15000;
    private final int TIME_DECREMENT = 1000;

    private Handler handler;
    private Runnable runnable;

    private MutableLiveData<Integer> timeLeft = new MutableLiveData<>();

    public RoadModule(Application app) {
        super(app);
        this.context = getApplication().getApplicationContext();
    }

    public void initialize() {
        loadRoads();
    }

    public LiveData<RoadModuleState> getRoadModuleState() {
        return roadModuleState;
    }

    public List<Road> getRoadList() {
        return roadList;
    }

    public LiveData<Integer> getTimeLeft() {
        return timeLeft;
    }

    /**
     * Restarts the countdown from 15000 ms, removing any pending tick first so only one countdown
     * runs. After 15 ticks of 1000 ms the value reaches 0, and loadRoads is called instead of
     * posting another tick.
     */
    public void retryLoadRoads() {
        timeLeft.setValue(TIME_RETRY);

        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                timeLeft.setValue(timeLeft.getValue() - TIME_DECREMENT);
                if (timeLeft.getValue() <= 0) {
                    loadRoads();
                } else {
                    handler.postDelayed(this, TIME_DECREMENT);
                }
            }
        };
        handler.postDelayed(runnable, TIME_DECREMENT);
    }

    public void loadRoads() {
        // Only LOADED short-circuits; a call while LOADING or after LOADING_FAILED sends another
        // request, whose rows are appended to roadList.
        if (roadModuleState.getValue() == RoadModuleState.LOADED) {
            return;
        }

        Log.i("mylog", "Loading roads");

        roadModuleState.setValue(RoadModuleState.LOADING);

        RoadService.getRoads(context, new VolleyCallback() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    JSONArray data = result.getJSONArray("data");

                    for(int i = 0; i < data.length(); i++) {
                        // Each row is a positional array: id, state index, start latitude, start
                        // longitude, end latitude, end longitude.
                        JSONArray row = data.getJSONArray(i);

                        int roadId = row.getInt(0);
                        // The state is an index into RoadState.values(), so the server's numbering
                        // must follow the enum's declaration order.
                        RoadState roadState = RoadState.values()[row.getInt(1)];
                        double latStart = row.getDouble(2);
                        double lngStart = row.getDouble(3);
                        double latEnd = row.getDouble(4);
                        double lngEnd = row.getDouble(5);

                        Road road = new Road(roadId, roadState, latStart, lngStart, latEnd, lngEnd);

                        roadList.add(road);
                    }

                    Log.i("mylog", "Roads loaded");
                } catch (JSONException e) {
                    Log.e("mylog", e.getMessage());
                }
                // Set after the try block, so a parse error still ends in LOADED, keeping the rows
                // added before the failing one.
                roadModuleState.setValue(RoadModuleState.LOADED);
            }

            @Override
            public void onErrorResponse(String error) {
                Log.e("mylog", "Error: " + error);
                roadModuleState.setValue(RoadModuleState.LOADING_FAILED);
            }
        });
    }
}
