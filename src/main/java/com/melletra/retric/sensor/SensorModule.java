/*
 * Collects vertical vibration samples from the accelerometer, tags each with the latest GPS fix,
 * and at intervals writes the batch, with labels and device and vehicle details, to a JSON file
 * whose name is queued in UploadQueue. initialize resets everything, then checks GPS availability,
 * a known location and the monitoring preference. It stops with a matching state at the first
 * check that fails; otherwise it registers the accelerometer and a one-second timer. Sensor
 * callbacks, calibrate and save all require MONITORING. GPS updates stay registered across resets
 * and are removed only in onCleared.
 */
package com.melletra.retric.sensor;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melletra.retric.MainActivity;
import com.melletra.retric.R;
import com.melletra.retric.helper.Helper;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.helper.UploadQueue;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorModule extends AndroidViewModel {
    private Context context;

    /**
     * Read once in the constructor, so initialize keeps using the preference value from when this
     * module was created.
     */
    private boolean monitoring;

    // storage-related parameters
    private SensorDataCollection sensorDataCollection = new SensorDataCollection();
    private SensorLabelCollection sensorLabelCollection = new SensorLabelCollection();
    /**
     * Milliseconds between saves, set in initialize from a preference in seconds, so 60 becomes
     * 60000.
     */
    private int storageDelayMs;

    /**
     * Counts every sample since construction; neither save nor reset clears it, unlike the
     * collection.
     */
    private int sampleCount = 0;

    private boolean isCalibrated = false;
    /**
     * Calibration angles in radians. They survive reset, so a new monitoring run reuses them until
     * the drift check recalibrates.
     */
    private float theta, phi;
    /**
     * The last raw accelerometer reading in units of g, used by calibrate.
     */
    private float ax, ay, az;

    private SensorManager sensorManager;
    private Sensor sensorAccelerometer;
    /**
     * Created once in initialize; its GPS updates stay registered through reset.
     */
    LocationManager locationManager;

    private final int TIME_INCREMENT = 1000;
    /**
     * Milliseconds since the last save, advanced only in steps of 1000 by the timer, so the
     * divisions below never see a value between 0 and 1000.
     */
    private MutableLiveData<Integer> timeElapsed = new MutableLiveData<>();

    // to get data in realtime within the living of the activity
    private MutableLiveData<SensorData> sensorData = new MutableLiveData<>();

    private MutableLiveData<Location> lastLocation = new MutableLiveData<>();

    private MutableLiveData<SensorModuleState> sensorModuleState = new MutableLiveData<>(SensorModuleState.NOT_INITIALIZED);

    private Handler handler;
    private Runnable runnable;

    /**
     * A fix that arrives while WAITING_LOCATION re-runs initialize, which reads the last known
     * location again; that fix is not stored directly. In other states a fix only updates
     * lastLocation. Provider changes always re-run initialize, which discards collected data.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // initialize once the first location arrives
            if (getSensorModuleState().getValue() == SensorModuleState.WAITING_LOCATION) {
                initialize();
            } else {
                lastLocation.setValue(location);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            initialize();
        }

        @Override
        public void onProviderDisabled(String provider) {
            initialize();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    private SensorEventListener sensorEventListenerAccelerometer = new SensorEventListener() {
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (getSensorModuleState().getValue() != SensorModuleState.MONITORING) {
                return;
            }

            // The event's own array is divided in place, giving readings in g, so 9.80665 m/s²
            // becomes 1.
            float[] values = sensorEvent.values;

            for(int i = 0; i < values.length; i += 1) {
                values[i] /= SensorManager.STANDARD_GRAVITY;
            }

            ax = values[0];
            ay = values[1];
            az = values[2];

            if(isCalibrated) {
                // Projects the reading onto the calibrated gravity direction and subtracts 1 g.
                // With theta and phi at 0, a reading of (0, 0, 1.2) gives 0.2, and a phone at rest
                // gives about 0.
                float verticalAcceleration = (float) (-Math.sin(theta) * Math.cos(phi) *
                        values[0] + Math.sin(phi) * values[1] + Math.cos(theta) * Math.cos(phi) * values[2] - 1);

                // lastLocation holds a value here because initialize reaches MONITORING only after
                // storing the last known location.
                SensorData currentSensorData = new SensorData(verticalAcceleration, getLastLocation().getValue());

                addSensorData(currentSensorData);

                sensorData.setValue(currentSensorData);

                // recalibrate when the mean vertical acceleration of the last samples
                // drifts away from 0

                float vibration = 0f;

                // The current sample is already added, so the list holds 1 to 100 entries and the
                // mean never divides by zero.
                List<SensorData> lastSensorDataList = sensorDataCollection.getLast(100).toList();

                for(int i = 0; i < lastSensorDataList.size(); i++) {
                    vibration += lastSensorDataList.get(i).getVibration();
                }

                vibration = Math.abs(vibration / lastSensorDataList.size());

                // A mean magnitude above 0.1 g, such as 0.15 after the phone tilts, recomputes the
                // angles from the latest raw reading.
                if(vibration > 0.1f) {
                    calibrate();
                }
            } else {
                // Until the first calibration, events only set the angles and store no sample.
                calibrate();
            }
        }

        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    public SensorModule(Application app) {
        super(app);
        context = getApplication().getApplicationContext();
        monitoring = Preferences.getBoolean(context, R.string.pref_monitoring);
    }

    public LiveData<SensorModuleState> getSensorModuleState() {
        return sensorModuleState;
    }

    public void initialize() {
        // Resetting first stops any earlier timer and sensor listener, so repeated calls do not
        // stack them.
        reset();

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            int minDistance = Preferences.getStringToInt(context, R.string.pref_min_gps_distance);

            // Updates arrive at most every 250 ms, and only after moving the preference's minimum
            // distance in meters. This call needs location permission already granted.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 250, minDistance,
                    locationListener);
        }

        // if GPS provider is not enabled
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The checks run in this order, each ending initialize with its own state: GPS off,
            // then no last fix, then monitoring turned off.
            sensorModuleState.setValue(SensorModuleState.LOCATION_DISABLED);
            return;
        }

        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        // if last known location is unknown, we can't monitor
        if (location == null) {
            sensorModuleState.setValue(SensorModuleState.WAITING_LOCATION);
            return;
        } else {
            // to get data in realtime even if we are not monitoring
            lastLocation.setValue(location);
        }

        if (!monitoring) {
            sensorModuleState.setValue(SensorModuleState.MONITORING_DISABLED);
            return;
        }

        // The accelerometer is registered only here, so it runs only in MONITORING; reset
        // unregisters it.
        sensorManager = (SensorManager)getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerAccelerometer, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);

        storageDelayMs = Preferences.getStringToInt(context, R.string.pref_storage_delay_s)
                * TIME_INCREMENT;

        handler = new Handler();
        // Each tick adds 1000 ms and reposts itself. With a 60000 ms delay, the 60th tick saves
        // and sets the count back to 0; a delay of 0 or less saves on every tick.
        runnable = new Runnable() {
            @Override
            public void run() {
                timeElapsed.setValue(timeElapsed.getValue() + TIME_INCREMENT);
                if (timeElapsed.getValue() >= storageDelayMs) {
                    save();
                    timeElapsed.setValue(0);
                }
                handler.postDelayed(this, TIME_INCREMENT);
            }
        };
        handler.postDelayed(runnable, TIME_INCREMENT);

        sensorModuleState.setValue(SensorModuleState.MONITORING);
    }

    public int getStorageDelayMs() {
        return storageDelayMs;
    }

    private void addSensorData(SensorData sensorData) {
        sensorDataCollection.add(sensorData);
        sampleCount++;
    }

    public void addSensorLabel(SensorLabel sensorLabel) {
        sensorLabelCollection.add(sensorLabel);
    }

    public int getTotalSampleCount() {
        return sampleCount;
    }

    public LiveData<SensorData> getSensorData() {
        return sensorData;
    }
    
    public LiveData<Integer> getTimeElapsed() {
        return timeElapsed;
    }

    public SensorDataCollection getSensorDataCollection() {
        return sensorDataCollection;
    }

    public SensorLabelCollection getSensorLabelCollection() {
        return sensorLabelCollection;
    }

    public void resume() {
    }

    public void pause() {
    }

    public LiveData<Location> getLastLocation() {
        return lastLocation;
    }

    /**
     * phi is the angle toward the y axis and theta is the angle in the x–z plane, both taken from
     * the last raw reading. This has no effect unless the module is monitoring.
     */
    public void calibrate() {
        if (getSensorModuleState().getValue() != SensorModuleState.MONITORING) {
            return;
        }

        isCalibrated = true;
        // With ax 0, ay 0 and az 1, phi is atan(0) = 0 and theta is atan2(0, 1) = 0, the
        // flat-phone case. If ax and az are both 0 and ay is not, the division gives an infinity
        // and phi becomes ±π/2.
        phi = (float) Math.atan(ay / ( (Math.sqrt(Math.pow(ax, 2) + Math.pow(az, 2)))));
        theta = (float) Math.atan2(-ax, az);
    }

    /**
     * Whole samples per whole second since the last save, using integer division: 250 samples over
     * 5000 ms gives 50.
     */
    public int getSamplingRate() {
        int timeElapsed = getTimeElapsed().getValue();
        return timeElapsed == 0 ? 0 : getSensorDataCollection().size()
                / (timeElapsed / TIME_INCREMENT);
    }

    /**
     * Path distance in meters divided by whole seconds, times 3.6 for km/h: 100 m over 10000 ms is
     * 10 m/s, giving 36.
     */
    public double getSpeedKmph() {
        int timeElapsed = getTimeElapsed().getValue();
        return timeElapsed == 0 ? 0 :
                sensorDataCollection.getDistance() / (timeElapsed / TIME_INCREMENT) * 3.6;
    }

    public void save() {
        if (getSensorModuleState().getValue() != SensorModuleState.MONITORING) {
            return;
        }

        // Nothing is written for an empty batch, and the timer still sets timeElapsed back to 0
        // afterwards.
        if (sensorDataCollection.size() == 0) {
            Log.i("mylog", "Trying to save empty data collection");
            return;
        }

        JSONObject jsonObj = new JSONObject();

        // The file name uses the first sample's time, so two batches starting in the same second
        // share a name.
        String dateRecorded = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(
                sensorDataCollection.toList().get(0).getTime());
        String filename = String.format("data-%s.json", dateRecorded);

        try {
            if (sensorDataCollection.size() > 0) {
                jsonObj.put("vibrations", sensorDataCollection.toJSONArray());
            } else {
                jsonObj.put("vibrations", "");
            }
            // With no labels, the field is an empty string rather than an empty array.
            if (sensorLabelCollection.size() > 0) {
                jsonObj.put("labels", sensorLabelCollection.toJSONArray());
            } else {
                jsonObj.put("labels", "");
            }
            jsonObj.put("sample_count", sensorDataCollection.size());
            jsonObj.put("label_count", sensorLabelCollection.size());
            jsonObj.put("device_model", Build.MODEL);
            jsonObj.put("android_version", Build.VERSION.RELEASE);
            jsonObj.put("sdk_version", Integer.toString(Build.VERSION.SDK_INT));
            jsonObj.put("app_version", MainActivity.APP_VERSION);
            jsonObj.put("vehicle_make", Preferences.getString(context, R.string.info_vehicle_make));
            jsonObj.put("vehicle_type", Preferences.getString(context, R.string.info_vehicle_type));
            jsonObj.put("vehicle_year", Preferences.getString(context, R.string.info_vehicle_year));
            jsonObj.put("vehicle_model", Preferences.getString(context, R.string.info_vehicle_model));
            jsonObj.put("distance_m", sensorDataCollection.getDistance());
            // Stores the configured save interval, not the measured timeElapsed.
            jsonObj.put("duration_ms", storageDelayMs);
            jsonObj.put("user_id", Preferences.getString(context, R.string.info_user_id));
            jsonObj.put("date_recorded", dateRecorded);
        } catch (JSONException e) {
            Log.e("mylog", e.getMessage());
            // On a JSON error the batch is kept and goes into the next save.
            return;
        }

        // The file is written and its name queued only when local saving is enabled; otherwise the
        // batch is simply cleared below.
        if (Preferences.getBoolean(context, R.string.pref_save_locally)) {
            try {
                Helper.writeFile(context, filename, jsonObj.toString());
                UploadQueue.add(context, filename);
            } catch (IOException e) {
                Log.e("mylog","File write failed: " + e.toString());
                Toast.makeText(context, "File write failed: " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        // Cleared whether or not the file was written and whether or not the write succeeded.
        sensorDataCollection.removeAll();
        sensorLabelCollection.removeAll();
    }

    public void reset() {
        // New collections replace the old ones, so references obtained earlier from the getters
        // keep the old data.
        sensorDataCollection = new SensorDataCollection();
        sensorLabelCollection = new SensorLabelCollection();
        timeElapsed.setValue(0);
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListenerAccelerometer);
        }
        // Location updates, calibration angles and sampleCount survive; only onCleared removes the
        // location listener.
        sensorModuleState.setValue(SensorModuleState.NOT_INITIALIZED);
    }

    /**
     * The owner is finished for good: stops the timer and the sensor, and the location updates too.
     */
    @Override
    protected void onCleared() {
        reset();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
