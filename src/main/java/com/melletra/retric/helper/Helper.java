package com.melletra.retric.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.melletra.retric.R;
import com.melletra.retric.enumerations.RoadState;
import com.melletra.retric.model.Road;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

/**
 * Static helpers: a cached reader for res/raw/config.properties, distance and bearing math on
 * fixes, UTF-8 private file I/O, road-state colours, a short notification beep, and a map
 * TileProvider. The provider projects each road into Web Mercator pixels with getWorldX and
 * getWorldY, colours it with getColor, and draws it onto tiles made on demand.
 */
public final class Helper {
    /**
     * TILE_SIZE is the tile edge in pixels and also the world width at zoom 0. ROAD_WIDTH is both
     * the stroke width and the culling margin. ALERT_MS is both the tone length and the delay
     * before the generator is released.
     */
    private static final int TILE_SIZE = 256;
    private static final float ROAD_WIDTH = 8f;
    private static final int ALERT_MS = 500;

    /**
     * res/raw/config.properties, read once: Preferences asks for it on every preference read.
     */
    private static Properties config;

    /**
     * Returns the value that the config holds for the key's string, or null when the key is absent.
     */
    public static String getConfigValue(Context context, int key) {
        // If the read fails, config stays null, so the next call tries the resource again.
        if (config == null) {
            Properties properties = new Properties();
            try (InputStream inputStream = context.getResources().openRawResource(R.raw.config)) {
                properties.load(inputStream);
            } catch (IOException e) {
                Log.e("mylog", "Config read failed: " + e.toString());
                return null;
            }
            config = properties;
        }
        // key is a string resource id, and its text is the property name looked up.
        return config.getProperty(context.getString(key));
    }

    /**
     * Metres between two fixes.
     */
    public static double getDistance(Location location1, Location location2) {
        return location1.distanceTo(location2);
    }

    /**
     * The signed angle from bearing1 to bearing2, wrapped into -180..180 degrees.
     */
    public static float getBearingDifference(float bearing1, float bearing2) {
        // Java's % keeps the sign, so adding 540 makes the value positive before the second %.
        // From 350 to 10: -340 % 360 = -340, +540 = 200, % 360 = 200, -180 = 20. From 10 to 350
        // the result is -20.
        return ((bearing2 - bearing1) % 360 + 540) % 360 - 180;
    }

    public static void writeFile(Context context, String name, String data) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name.
        try (FileOutputStream outputStream = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            outputStream.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String readFile(Context context, String name) throws IOException {
        try (FileInputStream inputStream = context.openFileInput(name)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8192-byte chunks until read returns -1, then decodes the whole buffer as
            // UTF-8.
            for (int n; (n = inputStream.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, n);
            }
            return outputStream.toString("UTF-8");
        }
    }

    public static int getColor(Context context, RoadState roadState) {
        // Any state other than bad or fair falls through to road_good.
        switch (roadState) {
            case bad:
                return context.getColor(R.color.road_bad);
            case fair:
                return context.getColor(R.color.road_fair);
            default:
                return context.getColor(R.color.road_good);
        }
    }

    public static void playAlert(Context context) {
        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, ALERT_MS);
        // Release is posted to run once the tone's length has passed, so the caller does not block
        // and the generator is freed after it plays.
        new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, ALERT_MS);
    }

    /**
     * Draws each road as a line in its state's colour on 256-px Web Mercator tiles; a tile that no
     * road reaches is TileProvider.NO_TILE.
     */
    public static TileProvider getCanvasTileProvider(Context context, List<Road> roads) {
        return new TileProvider() {
            @Override
            public Tile getTile(int x, int y, int zoom) {
                // The world is 256 px wide at zoom 0 and doubles each level: 512 at zoom 1, 1024
                // at zoom 2.
                double worldSize = TILE_SIZE * Math.pow(2, zoom);
                Bitmap bitmap = null;
                Canvas canvas = null;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(ROAD_WIDTH);
                paint.setStrokeCap(Paint.Cap.ROUND);

                for (Road road : roads) {
                    // Endpoints become tile-local pixels by subtracting the tile's origin. At zoom
                    // 1, tile x 1, longitude 0 gives 256 - 256 = 0, the left edge.
                    float x1 = (float) (getWorldX(road.getLngStart(), worldSize) - x * TILE_SIZE);
                    float y1 = (float) (getWorldY(road.getLatStart(), worldSize) - y * TILE_SIZE);
                    float x2 = (float) (getWorldX(road.getLngEnd(), worldSize) - x * TILE_SIZE);
                    float y2 = (float) (getWorldY(road.getLatEnd(), worldSize) - y * TILE_SIZE);

                    // Skips a road whose bounding box lies wholly off the tile. The box is widened
                    // by ROAD_WIDTH so a stroke or round cap just past an edge is still drawn.
                    if (Math.max(x1, x2) < -ROAD_WIDTH || Math.min(x1, x2) > TILE_SIZE + ROAD_WIDTH
                            || Math.max(y1, y2) < -ROAD_WIDTH || Math.min(y1, y2) > TILE_SIZE + ROAD_WIDTH) {
                        continue;
                    }

                    // The bitmap is made only when the first road reaches this tile.
                    if (canvas == null) {
                        bitmap = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap);
                    }
                    paint.setColor(getColor(context, road.getRoadState()));
                    canvas.drawLine(x1, y1, x2, y2, paint);
                }

                if (bitmap == null) {
                    // NO_TILE tells the map there is nothing to draw for this tile.
                    return NO_TILE;
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG keeps the unpainted pixels transparent, so the base map shows between roads.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                return new Tile(TILE_SIZE, TILE_SIZE, stream.toByteArray());
            }
        };
    }

    private static double getWorldX(double lng, double worldSize) {
        // Longitude maps linearly: -180 gives 0, 0 gives half the world, and 180 gives worldSize.
        return (lng + 180) / 360 * worldSize;
    }

    private static double getWorldY(double lat, double worldSize) {
        double sinLat = Math.sin(Math.toRadians(lat));
        // Mercator y grows southward from the top. Latitude 0 gives sinLat 0, log(1) = 0, so y is
        // 0.5 times worldSize. Northern latitudes give smaller y.
        return (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
    }
}
