/*
 * Runs start-up checks of the main activity under Robolectric, with AppTestSupport providing the
 * simulated device, the server and the app start. Each test sets up the permission, the last fix
 * or the GPS state before calling startApp. It then reads the screen, the navigation destination
 * or the SensorModule state that the activity shares through its ViewModelProvider.
 */
package com.melletra.retric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melletra.retric.sensor.SensorModule;
import com.melletra.retric.sensor.SensorModuleState;

import device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    @Test
    public void startShowsDrawerToolbarAndHomeOnMapTab() {
        keepUser();
        MainActivity activity = startApp().get();

        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.getSupportActionBar());
        // The drawer's navigation host sits on Home, while the bottom navigation inside Home
        // separately selects the map tab.
        assertEquals(R.id.nav_home, Navigation.findNavController(activity,
                R.id.nav_host_fragment_content_navigation_drawer).getCurrentDestination().getId());
        BottomNavigationView bottomNav = activity.findViewById(R.id.bottom_nav_view);
        assertEquals(R.id.mapFragment, bottomNav.getSelectedItemId());
        // The server's answer to the app version check.
        Device.await(() -> "The app is up to date".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void grantedPermissionWithFixReachesMonitoring() {
        keepUser();
        device.grantLocationPermission();
        device.setLastFix(52.37, 4.89);
        MainActivity activity = startApp().get();

        // A ViewModelProvider scoped to the activity returns the activity's own SensorModule, so
        // its LiveData shows the app's real state.
        SensorModule module = new ViewModelProvider(activity).get(SensorModule.class);
        // With permission granted and a last fix already known, startup alone is enough to reach
        // MONITORING, with no sensor reading needed.
        assertEquals(SensorModuleState.MONITORING, module.getSensorModuleState().getValue());
    }

    @Test
    public void gpsOffShowsLocationDisabledOnMonitoringScreen() {
        keepUser();
        device.grantLocationPermission();
        device.setGpsEnabled(false);
        MainActivity activity = startApp().get();
        // Navigating and then idling lets the monitoring fragment be created and observe the
        // disabled GPS before its text is read.
        Navigation.findNavController(activity, R.id.nav_host_fragment_content_navigation_drawer)
                .navigate(R.id.nav_monitoring);
        device.idle();

        assertEquals(activity.getString(R.string.location_disabled),
                ((TextView) activity.findViewById(R.id.txt_1)).getText().toString());
    }

    @Test
    public void refusedPermissionLeavesModuleNotInitialized() {
        keepUser();
        // A fix is available but permission is never granted, so the denial below is the only
        // thing that keeps the module from starting.
        device.setLastFix(52.37, 4.89);
        MainActivity activity = startApp().get();
        // Starting the app requests fine location, and the test answers that recorded request with
        // its own request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // The denial goes straight into the activity's callback, the same path the system dialog
        // would take.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        device.idle();

        SensorModule module = new ViewModelProvider(activity).get(SensorModule.class);
        // After a refusal the module stays NOT_INITIALIZED and does not fall back to any other
        // state.
        assertEquals(SensorModuleState.NOT_INITIALIZED, module.getSensorModuleState().getValue());
    }
}
