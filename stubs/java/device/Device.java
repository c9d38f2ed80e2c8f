/*
 * Stand-in for the phone's GPS and accelerometer: feeds fixes and readings to the app through
 * Robolectric's ShadowLocationManager and ShadowSensorManager.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Device {
    private final Application app;
    private final ShadowLocationManager gps;
    private final ShadowSensorManager sensors;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    public Device(Application app) {
        this.app = app;
        gps = shadowOf(app.getSystemService(LocationManager.class));
        sensors = shadowOf(app.getSystemService(SensorManager.class));
        sensors.addSensor(accelerometer);
        setGpsEnabled(true);
    }

    public void grantLocationPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void setGpsEnabled(boolean enabled) {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    }

    /** A fix known before the app starts. */
    public void setLastFix(double latitude, double longitude) {
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(latitude, longitude));
    }

    /** A new fix, one second after the last. */
    public void fix(double latitude, double longitude) {
        advance(1000);
        gps.simulateLocation(location(latitude, longitude));
        idle();
    }

    /** One accelerometer reading in m/s². */
    public void accelerate(float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[] {x, y, z})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
        idle();
    }

    /** Lets the device's clock run, with all that falls due on the main thread. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds, for the server's replies; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
