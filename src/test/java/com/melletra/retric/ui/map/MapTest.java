/*
 * Checks the map and drive tabs against roads served by the test server. It covers drawing all the
 * roads in one tile overlay, the night style, a failed load that counts down and retries, the
 * drive warning banner that shows the worst road ahead, and alert logging and the tone.
 * startAndLoadRoads fills the shared activity and RoadModule fields, and map() reaches the
 * GoogleMap of the tab currently shown.
 */
package com.melletra.retric.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melletra.retric.AppTestSupport;
import com.melletra.retric.MainActivity;
import com.melletra.retric.R;
import com.melletra.retric.road.RoadModule;
import com.melletra.retric.road.RoadModuleState;

import java.io.IOException;

import org.junit.Before;
import device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTestSupport {
    private MainActivity activity;
    private RoadModule roadModule;

    @Before
    public void setUpMap() {
        keepUser();
        device.grantLocationPermission();
        device.setLastFix(52.3700, 4.8900);
    }

    private void startAndLoadRoads() {
        activity = startApp().get();
        roadModule = new ViewModelProvider(activity).get(RoadModule.class);
        // Roads load through a server reply, so the test waits for the LOADED state and then
        // advances one second of device time.
        Device.await(() -> roadModule.getRoadModuleState().getValue() == RoadModuleState.LOADED);
        device.advance(1000);
    }

    /** The map of the tab shown, reached through Home's own navigation host. */
    private GoogleMap map() {
        // The drawer host's primary fragment is Home, whose own container host holds the current
        // tab, and that tab holds the map fragment.
        Fragment home = activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_navigation_drawer)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment tab = home.getChildFragmentManager().findFragmentById(R.id.fragment_container_view)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The async map callback can't assign a local variable, so it writes into a one-element
        // array.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) tab.getChildFragmentManager().findFragmentById(R.id.map_view))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // Idling runs the getMapAsync callback before the map is returned.
        device.idle();
        return map[0];
    }

    private String snackbarText() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when no snackbar is shown, which the tests use to mean no error is
        // displayed.
        return text == null ? null : text.getText().toString();
    }

    private String bannerText() {
        // Returns null when the road quality container is not visible, so a null banner means no
        // warning is shown.
        return activity.findViewById(R.id.containerRoadQuality).getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.textViewRoadQuality)).getText().toString() : null;
    }

    @Test
    public void mapTabDrawsServedRoadsInOneOverlayAndFollowsTheFix() {
        startAndLoadRoads();
        GoogleMap map = map();

        // All served roads share a single tile overlay instead of one overlay per road.
        assertEquals(1, map.getTileOverlays().size());
        TileProvider provider = map.getTileOverlays().get(0).getTileProvider();
        // Tile 16829, 10768 at zoom 15 holds the served roads at 52.37 N, 4.89 E.
        assertNotSame(TileProvider.NO_TILE, provider.getTile(16829, 10768, 15));
        assertEquals(TileProvider.NO_TILE, provider.getTile(0, 0, 15));
        assertNull(snackbarText());
        assertTrue(map.isMyLocationEnabled());
        // The camera follows the last fix, set at 52.3700 in setup.
        assertEquals(52.3700, map.getCameraTarget().latitude, 1e-9);
    }

    @Test
    @Config(qualifiers = "night")
    public void mapUsesTheNightStyleAtNight() {
        startAndLoadRoads();
        // The night qualifier makes the map apply a style, and the style's JSON includes geometry
        // rules.
        assertTrue(map().getMapStyle().getJson().contains("geometry"));
    }

    @Test
    public void failedLoadCountsDownThenLoadsWhenServerIsBack() throws IOException {
        server.stop();
        try {
            activity = startApp().get();
            roadModule = new ViewModelProvider(activity).get(RoadModule.class);
            // After the failure a snackbar counts down from 15 s, and one second later it shows
            // 14.
            Device.await(() -> activity.getString(R.string.msg_retry, 15).equals(snackbarText()));
            device.advance(1000);
            assertEquals(activity.getString(R.string.msg_retry, 14), snackbarText());
        } finally {
            server.start();
        }
        // The server is back before the countdown ends, and advancing 15 s lets the retry run.
        device.advance(15000);
        Device.await(() -> roadModule.getRoadModuleState().getValue() == RoadModuleState.LOADED);
        device.advance(1000);

        // The retried load still produces one overlay and clears the snackbar.
        assertEquals(1, map().getTileOverlays().size());
        assertNull(snackbarText());
    }

    @Test
    public void driveWarnsOfTheWorstRoadAheadAndHidesPastGoodOnes() {
        startAndLoadRoads();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.driveFragment);
        device.idle();
        GoogleMap map = map();
        // The drive tab locks scrolling and zooms to 18.
        assertFalse(map.getUiSettings().isScrollGesturesEnabled());
        assertEquals(18f, map.getCameraZoom(), 0f);

        // Heading north: nothing within 30 m ahead.
        device.fix(52.3705, 4.8900);
        // The first fix after the setup fix gives a northward heading, since each later fix is
        // further north.
        assertNull(bannerText());
        // The bad road starts 22 m ahead.
        device.fix(52.3708, 4.8900);
        assertEquals("Beware! Damaged road ahead. Please slow down.", bannerText());
        assertEquals(activity.getColor(R.color.road_bad),
                ((ColorDrawable) activity.findViewById(R.id.containerRoadQuality).getBackground()).getColor());
        // The bad road's end and the fair road's start are both ahead: the worst wins.
        device.fix(52.3717, 4.8900);
        assertEquals("Beware! Damaged road ahead. Please slow down.", bannerText());
        device.fix(52.3719, 4.8900);
        assertEquals("Beware! Uneven road ahead. Please slow down.", bannerText());
        // Only a good road ahead.
        device.fix(52.3729, 4.8900);
        assertNull(bannerText());

        // A single marker sits at the latest fix.
        assertEquals(1, map.getMarkers().size());
        assertEquals(52.3729, map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void roadAlertsAgainOnlyAfterLeavingViewAndSoundsOnlyAfter5Seconds() throws InterruptedException {
        startAndLoadRoads();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.driveFragment);
        device.idle();
        // The alert time is the wall clock's.
        Thread.sleep(5000);

        device.fix(52.3708, 4.8900);
        // Two fixes with the road in view log only one alert for road 2.
        device.fix(52.3709, 4.8900);
        assertEquals(1, alertsForRoad(2));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // Turning back leaves the road behind, out of view.
        device.fix(52.3705, 4.8900);
        // Coming back into view logs a second alert but no second tone, because less than five
        // seconds have passed since the first tone.
        device.fix(52.3708, 4.8900);
        assertEquals(2, alertsForRoad(2));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    private static long alertsForRoad(int roadId) {
        // Counts the alert log lines for one road id under the app's log tag.
        return ShadowLog.getLogsForTag("mylog").stream()
                .filter(log -> log.msg.equals("Road alerted: " + roadId)).count();
    }
}
