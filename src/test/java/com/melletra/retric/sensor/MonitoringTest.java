/*
 * Drives the monitoring flow end to end with simulated accelerometer readings and GPS fixes. It
 * covers calibration, sample counting, the status text, the chart and the time progress, and the
 * storage period that writes a data file and clears the collections. It also covers labels, the
 * upload queue with the server up or down, and shutdown when the activity is destroyed. The
 * activity and its SensorModule are shared fields set by openMonitoring or by a test itself, so
 * helpers such as statusText and drive need one of those first.
 */
package com.melletra.retric.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.github.mikephil.charting.charts.LineChart;
import com.melletra.retric.AppTestSupport;
import com.melletra.retric.MainActivity;
import com.melletra.retric.R;
import com.melletra.retric.helper.Helper;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.helper.UploadQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitoringTest extends AppTestSupport {
    private MainActivity activity;
    private SensorModule module;

    @Before
    public void setUpMonitoring() {
        // Every test starts with a kept user and location permission, so only the fix, the
        // preferences and the server state differ between them.
        keepUser();
        device.grantLocationPermission();
    }

    private void openMonitoring() {
        // Setting a last fix before start lets the module reach MONITORING at once instead of
        // waiting for a fix.
        device.setLastFix(52.370, 4.890);
        activity = startApp().get();
        module = new ViewModelProvider(activity).get(SensorModule.class);
        Navigation.findNavController(activity, R.id.nav_host_fragment_content_navigation_drawer)
                .navigate(R.id.nav_monitoring);
        // Idling lets the monitoring fragment attach and bind its views before any reading
        // arrives.
        device.idle();
    }

    private String statusText() {
        return ((TextView) activity.findViewById(R.id.txt_1)).getText().toString();
    }

    /** Readings of a phone lying flat and still, one GPS fix every ten readings. */
    private void drive(int readings) {
        for (int i = 0; i < readings; i++) {
            if (i % 10 == 0) {
                // The latitude grows by 0.00001 degree, about 1.1 m, per sample already counted,
                // so each fix is a new position and the status shows a moving location.
                device.fix(52.370 + module.getTotalSampleCount() * 0.00001, 4.890);
            }
            device.accelerate(0f, 0f, 9.80665f);
        }
    }

    private File[] savedFiles() {
        // Only files named with the data- prefix are counted, which is the prefix the module's
        // saved sample files are read back by in these tests.
        return app.getFilesDir().listFiles((dir, name) -> name.startsWith("data-"));
    }

    @Test
    public void readingsBecomeSamplesShownWithChartAndProgress() {
        openMonitoring();
        drive(20);

        assertEquals(SensorModuleState.MONITORING, module.getSensorModuleState().getValue());
        // The first reading calibrates; each later one is a sample.
        assertEquals(19, module.getSensorDataCollection().size());
        assertTrue(statusText(), statusText().startsWith("Total sample count: 19\nSample count: 19"));
        assertTrue(statusText().contains("Location: 52.37"));
        LineChart chart = activity.findViewById(R.id.linechart);
        assertEquals(19, chart.getData().getDataSets().get(0).getEntryCount());

        // Half of the 30 s storage period.
        device.advance(15000 - module.getTimeElapsed().getValue());
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progressbar_time_elapsed)).getProgress());
    }

    @Test
    public void sampleAtRestIsAboutZeroAndCalibrateTakesTheNewTilt() {
        openMonitoring();
        float g = 9.80665f;
        // The first reading calibrates; the next, at rest, is a sample of about 0 g.
        device.accelerate(0f, 0f, g);
        device.accelerate(0f, 0f, g);
        // Tilted by 20 degrees in its mount, the phone reads cos(20) - 1 until recalibrated.
        float x = g * (float) Math.sin(Math.toRadians(20));
        float z = g * (float) Math.cos(Math.toRadians(20));
        device.accelerate(x, 0f, z);
        // The click calibrates from the last reading instead of waiting for a new one, since the
        // next reading still becomes the third sample.
        activity.findViewById(R.id.btn_calibrate).performClick();
        device.accelerate(x, 0f, z);

        List<SensorData> samples = module.getSensorDataCollection().toList();
        // At rest, a reading equal to the calibrated one gives a vibration of 0.
        assertEquals(0f, samples.get(0).getVibration(), 0.001f);
        // The tilted reading compared with the flat calibration gives cos(20) - 1 ≈ -0.060.
        assertEquals(Math.cos(Math.toRadians(20)) - 1, samples.get(1).getVibration(), 0.001f);
        assertEquals(0f, samples.get(2).getVibration(), 0.001f);
    }

    @Test
    public void stateTextsWhileWaitingForAFixAndWithMonitoringOff() {
        // No last fix is set before start, so the module has to wait for one and the status shows
        // the waiting text.
        activity = startApp().get();
        module = new ViewModelProvider(activity).get(SensorModule.class);
        Navigation.findNavController(activity, R.id.nav_host_fragment_content_navigation_drawer)
                .navigate(R.id.nav_monitoring);
        device.idle();
        assertEquals(app.getString(R.string.waiting_location), statusText());

        // A single fix is enough to move the module from waiting to MONITORING.
        device.fix(52.370, 4.890);
        assertEquals(SensorModuleState.MONITORING, module.getSensorModuleState().getValue());

        Preferences.setBoolean(app, R.string.pref_monitoring, false);
        // With monitoring switched off in the preferences, restarting shows the disabled text even
        // though a fix is available.
        openMonitoring();
        assertEquals(app.getString(R.string.monitoring_disabled), statusText());
    }

    @Test
    public void storagePeriodSavesSamplesLabelsAndPreferencesThenUploads() throws Exception {
        Preferences.setString(app, R.string.info_vehicle_make, "Honda");
        int uploads = server.getUploadCount();
        openMonitoring();
        // 120 readings give 119 samples, and the bad label is taken at that point.
        drive(120);
        activity.findViewById(R.id.btn_label_bad).performClick();
        // A full 30 s storage period passes, which triggers the save and then the upload.
        device.advance(30000);

        File[] files = savedFiles();
        assertEquals(1, files.length);
        JSONObject saved = new JSONObject(Helper.readFile(app, files[0].getName()));
        assertEquals(119, saved.getInt("sample_count"));
        assertEquals(119, saved.getJSONArray("vibrations").length());
        JSONArray labels = saved.getJSONArray("labels");
        // A label covers the last 100 samples, so after 119 samples it starts at sample 119 - 100
        // = 19.
        assertEquals("19", labels.getJSONObject(0).getString("start"));
        // The bad label button is stored as state 2.
        assertEquals(2, labels.getJSONObject(0).getInt("state"));
        assertEquals("Honda", saved.getString("vehicle_make"));
        assertEquals("1", saved.getString("user_id"));
        // The saved duration is the full 30000 ms storage period.
        assertEquals(30000, saved.getInt("duration_ms"));
        // After saving, both the sample and the label collections are empty and start over.
        assertEquals(0, module.getSensorDataCollection().size());
        assertEquals(0, module.getSensorLabelCollection().size());

        Device.await(() -> UploadQueue.get(app).isEmpty());
        assertEquals(uploads + 1, server.getUploadCount());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_upload)));
    }

    @Test
    public void labelsNeedAFullWindowAndAThirdOverlapIsRefused() {
        openMonitoring();
        // 99 readings give 98 samples, fewer than the 100 a label needs, so the label buttons stay
        // disabled.
        drive(99);
        View good = activity.findViewById(R.id.btn_label_good);
        assertFalse(good.isEnabled());

        // Two more readings bring the count to 100 samples, a full window, and the buttons are
        // enabled.
        drive(2);
        assertTrue(good.isEnabled());
        good.performClick();
        activity.findViewById(R.id.btn_label_fair).performClick();
        activity.findViewById(R.id.btn_label_bad).performClick();

        // All three labels cover the same window: the first two are stored and the third is
        // refused with a toast.
        assertEquals(2, module.getSensorLabelCollection().size());
        assertTrue(ShadowToast.showedToast("Too many overlapping labels"));
        // The chart draws the samples and a band for each label.
        drive(1);
        // The chart is rebuilt on the next sample, with one data set for the samples plus one band
        // for each of the two labels.
        assertEquals(3, ((LineChart) activity.findViewById(R.id.linechart)).getData().getDataSets().size());
    }

    @Test
    public void uploadWaitsWhileServerIsDownAndIsSentAtNextStart() throws IOException {
        int uploads = server.getUploadCount();
        // The server is stopped inside try/finally, so it is restarted even if an assertion fails
        // and later tests still find it running.
        server.stop();
        try {
            openMonitoring();
            drive(10);
            // The button triggers a save and upload at once, and the connection toast shows the
            // upload failed while the file stays queued.
            activity.findViewById(R.id.btn_test).performClick();
            Device.await(() -> ShadowToast.showedToast(app.getString(R.string.msg_connection)));
            assertEquals(1, UploadQueue.get(app).size());
        } finally {
            server.start();
        }

        // A fresh start works through the queue left over from the earlier failure.
        startApp();
        Device.await(() -> UploadQueue.get(app).isEmpty());
        assertEquals(uploads + 1, server.getUploadCount());
    }

    @Test
    public void fileQueuedWhileAPostIsInFlightWaitsForItAndEachIsSentOnce() throws IOException {
        int uploads = server.getUploadCount();
        Helper.writeFile(app, "data-1.json", "{\"vibrations\":[]}");
        Helper.writeFile(app, "data-2.json", "{\"vibrations\":[]}");
        // The second file is queued while the first one's upload may still be running, and it is
        // expected to be sent after that one.
        UploadQueue.add(app, "data-1.json");
        UploadQueue.add(app, "data-2.json");

        Device.await(() -> UploadQueue.get(app).isEmpty());
        // Exactly two uploads arrive, so neither file was sent twice nor skipped.
        assertEquals(uploads + 2, server.getUploadCount());
    }

    @Test
    public void closingTheAppStopsTheSensorTheTimerAndGps() {
        device.setLastFix(52.370, 4.890);
        ActivityController<MainActivity> controller = startApp();
        module = new ViewModelProvider(controller.get()).get(SensorModule.class);
        drive(10);
        // Pause, stop and destroy are run in lifecycle order, so the module sees a normal close.
        controller.pause().stop().destroy();

        assertEquals(SensorModuleState.NOT_INITIALIZED, module.getSensorModuleState().getValue());
        int samples = module.getTotalSampleCount();
        Location last = module.getLastLocation().getValue();
        // Readings, fixes and a full storage period after destroy must change neither the sample
        // count nor the last location, and must not write a file.
        drive(10);
        device.advance(30000);
        assertEquals(samples, module.getTotalSampleCount());
        assertSame(last, module.getLastLocation().getValue());
        assertEquals(0, savedFiles().length);
    }

    @Test
    public void unreadableQueuedFileIsDropped() {
        // Uploading is switched off while the entry is added and switched back on before the
        // explicit startUpload call.
        Preferences.setBoolean(app, R.string.pref_upload, false);
        UploadQueue.add(app, "data-missing.json");
        Preferences.setBoolean(app, R.string.pref_upload, true);

        UploadQueue.startUpload(app);
        // The queued file does not exist, so reading it fails, and the entry is removed rather
        // than retried.
        assertTrue(UploadQueue.get(app).isEmpty());
    }
}
