package com.melletra.retric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melletra.retric.sensor.SensorModule;
import com.melletra.retric.sensor.SensorModuleState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    @Test
    public void startShowsDrawerToolbarAndHomeOnMapTab() {
        keepUser();
        MainActivity activity = startApp().get();

        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.getSupportActionBar());
        assertEquals(R.id.nav_home, Navigation.findNavController(activity,
                R.id.nav_host_fragment_content_navigation_drawer).getCurrentDestination().getId());
        BottomNavigationView bottomNav = activity.findViewById(R.id.bottom_nav_view);
        assertEquals(R.id.mapFragment, bottomNav.getSelectedItemId());
    }

    @Test
    public void grantedPermissionWithFixReachesMonitoring() {
        keepUser();
        device.grantLocationPermission();
        device.setLastFix(52.37, 4.89);
        MainActivity activity = startApp().get();

        SensorModule module = new ViewModelProvider(activity).get(SensorModule.class);
        assertEquals(SensorModuleState.MONITORING, module.getSensorModuleState().getValue());
    }
}
