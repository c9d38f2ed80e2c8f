/*
 * Checks under Robolectric that turning labelling off hides the label tools on the monitoring
 * screen. It also checks that turning monitoring off leaves the running sensor module monitoring
 * until the activity is destroyed and a new one is started. The helpers reach each screen through
 * the navigation drawer's menu.
 */
package com.melletra.retric.ui.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;
import com.melletra.retric.AppTestSupport;
import com.melletra.retric.MainActivity;
import com.melletra.retric.R;
import com.melletra.retric.sensor.SensorModule;
import com.melletra.retric.sensor.SensorModuleState;

import device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {
    private void openFromDrawer(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs what the menu action posted to the main looper, so the new destination's views
        // exist before the caller looks them up.
        device.idle();
    }

    private void toggle(MainActivity activity, int key) {
        openFromDrawer(activity, R.id.nav_settings);
        // The settings screen sits inside the navigation host fragment, and its child manager's
        // primary navigation fragment is the destination now shown, which must be a
        // PreferenceFragmentCompat for this cast.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_navigation_drawer)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The preference is looked up by its key, the string behind the given resource id.
        settings.findPreference(activity.getString(key)).performClick();
    }

    @Test
    public void labellingOffHidesLabelToolsAndMonitoringOffNeedsARestart() {
        keepUser();
        device.grantLocationPermission();
        device.setLastFix(52.370, 4.890);
        ActivityController<MainActivity> controller = startApp();
        MainActivity activity = controller.get();
        // The assertions below compare against the latest toast, so the first one must have
        // arrived before anything is toggled.
        Device.await(() -> ShadowToast.getTextOfLatestToast() != null);

        toggle(activity, R.string.pref_labelling);
        // Toggling labelling shows no toast of its own, so the latest toast is still the one
        // awaited at startup.
        assertEquals("The app is up to date", ShadowToast.getTextOfLatestToast());
        openFromDrawer(activity, R.id.nav_monitoring);
        assertEquals(View.GONE, activity.findViewById(R.id.grid_layout_label_tools).getVisibility());

        toggle(activity, R.string.pref_monitoring);
        assertEquals(activity.getString(R.string.msg_restart), ShadowToast.getTextOfLatestToast());
        SensorModule running = new ViewModelProvider(activity).get(SensorModule.class);
        // The switch takes effect only after a restart: the running activity's sensor module is
        // still monitoring.
        assertEquals(SensorModuleState.MONITORING, running.getSensorModuleState().getValue());

        // The old activity is destroyed without a configuration change, so the sensor module below
        // is a new instance.
        controller.pause().stop().destroy();
        MainActivity restarted = startApp().get();
        assertEquals(SensorModuleState.MONITORING_DISABLED, new ViewModelProvider(restarted)
                .get(SensorModule.class).getSensorModuleState().getValue());
    }
}
