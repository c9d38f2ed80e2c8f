/*
 * Calls each service class against the test server and waits on a Reply for the answer or the
 * error. It checks the road file, user creation and update including an unknown user, and the
 * vehicle makes and models. It also checks that several services share one Volley request queue
 * and that an older app version is told of a newer one.
 */
package com.melletra.retric.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkDispatcher;
import com.melletra.retric.AppTestSupport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends AppTestSupport {
    @Test
    public void roadsComeFromTheServersRoadFile() throws JSONException {
        Reply reply = new Reply();
        RoadService.getRoads(app, reply);
        // Road data comes as a JSON array under data, with one array per road.
        JSONArray roads = reply.await().response.getJSONArray("data");

        assertEquals(4, roads.length());
        JSONArray bad = roads.getJSONArray(1);
        // The second road's first two integers and its third value, a latitude, are compared with
        // the served road file.
        assertEquals(2, bad.getInt(0));
        assertEquals(2, bad.getInt(1));
        assertEquals(52.371, bad.getDouble(2), 1e-9);
    }

    @Test
    public void createdUserCanBeUpdatedButUnknownUserIsRefused() throws JSONException {
        Reply created = new Reply();
        UserService.post(app, new JSONObject().put("date_of_birth", "1990-05-17"), created);
        // The created user's id comes back as a string under data.user_id and is used unchanged in
        // the update.
        String userId = created.await().response.getJSONObject("data").getString("user_id");

        Reply updated = new Reply();
        UserService.update(app, new JSONObject().put("user_id", userId).put("vehicle_make", "Ford"), updated);
        // A successful update leaves the Reply without an error, and the server's stored user then
        // holds the new field.
        assertNull(updated.await().error);
        assertEquals("Ford", server.getUser(Integer.parseInt(userId)).getString("vehicle_make"));

        Reply unknown = new Reply();
        UserService.update(app, new JSONObject().put("user_id", 999), unknown);
        // An id the server does not know produces an error message that names the id.
        assertEquals("Unknown user 999", unknown.await().error);
    }

    @Test
    public void vehicleDetailsThenModelsForOneChoice() throws JSONException {
        Reply details = new Reply();
        VehicleService.getDetails(app, details);
        JSONObject data = details.await().response.getJSONObject("data");
        // The makes come back in alphabetical order as a plain JSON array of strings.
        assertEquals("[\"Ford\",\"Honda\",\"Land Rover\",\"Toyota\"]", data.getJSONArray("make").toString());

        Reply models = new Reply();
        // Models are filtered by make, type and year together.
        VehicleService.getModels(app, "Toyota", "Car", "2018", models);
        assertEquals("[\"Corolla\",\"Yaris\"]", models.await().response.getJSONArray("data").toString());
        Reply spaced = new Reply();
        // Values with a space and an ampersand still reach the server intact, since the expected
        // model list comes back.
        VehicleService.getModels(app, "Land Rover", "4x4 & SUV", "2019", spaced);
        assertEquals("[\"Defender\"]", spaced.await().response.getJSONArray("data").toString());
    }

    @Test
    public void serviceCallsShareOneRequestQueue() {
        Reply roads = new Reply();
        RoadService.getRoads(app, roads);
        // The first call is awaited before counting, so the shared queue and its dispatcher
        // threads already exist.
        roads.await();
        long workers = volleyWorkers();

        Reply details = new Reply();
        VehicleService.getDetails(app, details);
        Reply info = new Reply();
        AppInfoService.getAppInfo(app, 9, info);
        details.await();
        info.await();
        // A new RequestQueue would start its own NetworkDispatcher threads, so an unchanged count
        // shows that the later calls reused the first queue.
        assertEquals(workers, volleyWorkers());
    }

    private static long volleyWorkers() {
        // Counts live Volley network dispatcher threads across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void olderAppVersionIsToldOfANewerOne() throws JSONException {
        Reply reply = new Reply();
        // Version 8 counts as older than the server's current version, so the message mentions a
        // newer version.
        AppInfoService.getAppInfo(app, 8, reply);
        assertTrue(reply.await().response.getString("message").contains("newer version"));
    }
}
