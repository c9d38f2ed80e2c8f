/*
 * Tests the static helpers and preferences against the Robolectric application context. It covers
 * bearing and distance arithmetic, config lookup with and without a key, and stored preferences
 * taking priority over config defaults. It also covers writing and reading files in app storage,
 * and whether the canvas tile provider draws a tile or returns NO_TILE depending on whether a road
 * crosses it.
 */
package com.melletra.retric.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.location.Location;

import com.google.android.gms.maps.model.TileProvider;
import com.melletra.retric.R;
import com.melletra.retric.enumerations.RoadState;
import com.melletra.retric.model.Road;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    /**
     * One application instance serves every helper call, so files and preferences written in one
     * test step are read back from the same storage.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a bare Location holding only coordinates, since the helpers tested here read nothing
     * else.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void bearingDifferenceWrapsAcrossNorthAndDistanceIsInMetres() {
        // The difference is signed and takes the short way round north: from 350 to 10 is +20
        // rather than -340, and from 10 to -10 is -20.
        assertEquals(20f, Helper.getBearingDifference(350f, 10f), 0.001f);
        assertEquals(-20f, Helper.getBearingDifference(10f, -10f), 0.001f);
        // 0.001 degrees of latitude is about 111 m.
        assertEquals(111.3, Helper.getDistance(at(52.370, 4.89), at(52.371, 4.89)), 0.5);
    }

    @Test
    public void configValueForPresentAndMissingKey() {
        // The storage delay has a config default of "30", while the user id has no config entry at
        // all and comes back as null instead of an empty string.
        assertEquals("30", Helper.getConfigValue(app, R.string.pref_storage_delay_s));
        assertNull(Helper.getConfigValue(app, R.string.info_user_id));
    }

    @Test
    public void changedPreferencesAreKeptOverTheConfigDefaults() {
        // Boolean and string preferences are written over their config defaults here.
        Preferences.setBoolean(app, R.string.pref_labelling, false);
        Preferences.setBoolean(app, R.string.pref_save_locally, false);
        Preferences.setString(app, R.string.pref_storage_delay_s, "10");

        assertFalse(Preferences.getBoolean(app, R.string.pref_labelling));
        assertFalse(Preferences.getBoolean(app, R.string.pref_save_locally));
        // getStringToInt parses the stored string, so "10" reads back as the int 10.
        assertEquals(10, Preferences.getStringToInt(app, R.string.pref_storage_delay_s));
        // The minimum GPS distance was never set, so its config default "1" shows through.
        assertEquals("1", Preferences.getString(app, R.string.pref_min_gps_distance));
    }

    @Test
    public void fileRoundTripAndMissingFile() throws IOException {
        Helper.writeFile(app, "data-test.json", "{\"a\":1}");
        assertEquals("{\"a\":1}", Helper.readFile(app, "data-test.json"));
        // Reading a file that was never written throws IOException rather than returning null or
        // an empty string.
        assertThrows(IOException.class, () -> Helper.readFile(app, "missing.json"));
    }

    @Test
    public void tileProviderDrawsOnlyTilesThatARoadReaches() {
        // A single road runs north along longitude 4.890 from 52.370 to 52.371.
        TileProvider provider = Helper.getCanvasTileProvider(app,
                List.of(new Road(1, RoadState.bad, 52.370, 4.890, 52.371, 4.890)));
        int zoom = 15;
        double n = Math.pow(2, zoom);
        // Standard web-mercator tile column: at zoom 15, n = 32768, and (4.890 + 180) / 360 *
        // 32768 ≈ 16829.1 gives column 16829.
        int x = (int) ((4.890 + 180) / 360 * n);
        // The road's mid latitude is used so the tile row is the one the road passes through.
        double lat = Math.toRadians(52.3705);
        int y = (int) ((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n);

        assertNotSame(TileProvider.NO_TILE, provider.getTile(x, y, zoom));
        // A tile is about 0.011 degrees of longitude wide at zoom 15, so three columns east lies
        // about 0.033 degrees away from the road and gets NO_TILE.
        assertSame(TileProvider.NO_TILE, provider.getTile(x + 3, y, zoom));
        // Tile 0, 0 is the far north-west corner of the world, nowhere near the road.
        assertSame(TileProvider.NO_TILE, provider.getTile(0, 0, zoom));
    }
}
