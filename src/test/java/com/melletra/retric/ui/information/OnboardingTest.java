/*
 * Follows a first start through the information screens and the vehicle screen. On the way it
 * checks that the user created on the server and the chosen vehicle end up in the preferences, on
 * the server and in saved sample files. It also covers opening the vehicle screen from the drawer,
 * and a server failure during user creation. Vehicle choice goes through saveVehicle, which fills
 * four spinners in order, saves and waits for the screen to close.
 */
package com.melletra.retric.ui.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.melletra.retric.AppTestSupport;
import com.melletra.retric.MainActivity;
import com.melletra.retric.R;
import com.melletra.retric.helper.Helper;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.sensor.SensorModule;
import com.melletra.retric.services.UserService;
import com.melletra.retric.ui.vehicle.VehicleInformationActivity;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.json.JSONObject;
import device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends AppTestSupport {
    private static int destination(MainActivity activity) {
        // Reads the destination of the drawer's navigation host, the one holding the information
        // screens and Home.
        NavController navController = Navigation.findNavController(activity,
                R.id.nav_host_fragment_content_navigation_drawer);
        return navController.getCurrentDestination().getId();
    }

    /** Picks an item of the spinner's list as a user would. */
    private static void choose(BetterSpinner spinner, String item) {
        // The spinner's list is filled by a server reply, so it waits until the adapter has items
        // before setting the text.
        Device.await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        spinner.setText(item);
    }

    /** Chooses a vehicle on the vehicle screen and saves it. */
    private static VehicleInformationActivity saveVehicle(Intent intent, String... vehicle) {
        // The intent has to target the vehicle screen; otherwise the following setup would build
        // the wrong activity.
        assertEquals(VehicleInformationActivity.class.getName(), intent.getComponent().getClassName());
        VehicleInformationActivity activity = Robolectric.buildActivity(VehicleInformationActivity.class, intent)
                .setup().get();
        // Make, type and year are chosen before the model, because the models are loaded for those
        // three values.
        choose(activity.findViewById(R.id.txtViewVehicleMake), vehicle[0]);
        choose(activity.findViewById(R.id.txtViewVehicleType), vehicle[1]);
        choose(activity.findViewById(R.id.txtViewVehicleYear), vehicle[2]);
        choose(activity.findViewById(R.id.txtViewVehicleModel), vehicle[3]);
        activity.findViewById(R.id.btn_save).performClick();
        // The screen finishes itself once the save is done, so waiting for isFinishing also waits
        // for the saved choice.
        Device.await(activity::isFinishing);
        return activity;
    }

    @Test
    public void firstStartPassesThroughInformationScreensToHomeAndFilesCarryUserAndVehicle() throws Exception {
        device.grantLocationPermission();
        device.setLastFix(52.370, 4.890);
        // No user is kept here, so the app opens on the app information screen instead of Home.
        MainActivity activity = startApp().get();
        assertEquals(R.id.nav_app_information, destination(activity));

        activity.findViewById(R.id.btn_next).performClick();
        device.idle();
        assertEquals(R.id.nav_user_information, destination(activity));
        ((DatePicker) activity.findViewById(R.id.datePicker)).updateDate(1990, 4, 17);
        activity.findViewById(R.id.btn_next).performClick();
        // The user id preference stays empty until the server's reply to the create request is
        // stored.
        Device.await(() -> !Preferences.getString(app, R.string.info_user_id).isEmpty());
        int userId = Integer.parseInt(Preferences.getString(app, R.string.info_user_id));
        assertEquals("1990-05-17", server.getUser(userId).getString("date_of_birth"));
        assertEquals(R.id.nav_home, destination(activity));

        // After Home is reached, the app has started the vehicle screen, and the test completes it
        // with a full vehicle.
        saveVehicle(shadowOf(activity).getNextStartedActivity(), "Toyota", "Car", "2018", "Yaris");
        assertEquals("Yaris", Preferences.getString(app, R.string.info_vehicle_model));
        // Saving the vehicle also updates the user on the server, not only the local preferences.
        assertEquals("Toyota", server.getUser(userId).getString("vehicle_make"));
        assertEquals("Yaris", server.getUser(userId).getString("vehicle_model"));

        SensorModule module = new ViewModelProvider(activity).get(SensorModule.class);
        device.accelerate(0f, 0f, 9.80665f);
        // The first reading calibrates and the second becomes a sample, so the saved file holds
        // one sample.
        device.accelerate(0f, 0f, 9.80665f);
        // save is called directly instead of waiting for the storage period.
        module.save();
        String file = app.getFilesDir().list((dir, name) -> name.startsWith("data-"))[0];
        JSONObject saved = new JSONObject(Helper.readFile(app, file));
        // The saved file carries the server's user id and the chosen vehicle's year and model.
        assertEquals(String.valueOf(userId), saved.getString("user_id"));
        assertEquals("2018", saved.getString("vehicle_year"));
        assertEquals("Yaris", saved.getString("vehicle_model"));
    }

    @Test
    public void vehicleScreenFromTheDrawerChangesTheVehicle() throws Exception {
        Reply user = new Reply();
        // The user is created with an empty body and its id stored, so the app starts with a user
        // and skips the information screens.
        UserService.post(app, new JSONObject(), user);
        String userId = user.await().response.getJSONObject("data").getString("user_id");
        Preferences.setString(app, R.string.info_user_id, userId);
        MainActivity activity = startApp().get();

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_vehicle_information, 0);
        // Opening the vehicle screen from the drawer starts the same activity, which saveVehicle
        // then completes.
        saveVehicle(shadowOf(activity).getNextStartedActivity(), "Ford", "Van", "2019", "Transit");

        assertEquals("Ford", Preferences.getString(app, R.string.info_vehicle_make));
        assertEquals("Transit", server.getUser(Integer.parseInt(userId)).getString("vehicle_model"));
    }

    @Test
    public void serverErrorOnUserCreationShowsItAndKeepsTheScreen() throws IOException {
        // Stopping the server makes the create request fail, and try/finally restarts it for the
        // tests that follow.
        server.stop();
        try {
            MainActivity activity = startApp().get();
            // The first Next moves to the user information screen, and the second sends the create
            // request that fails.
            activity.findViewById(R.id.btn_next).performClick();
            device.idle();
            activity.findViewById(R.id.btn_next).performClick();
            Device.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
            // After the error the screen stays on user information and no user id is stored.
            assertEquals(R.id.nav_user_information, destination(activity));
            assertTrue(Preferences.getString(app, R.string.info_user_id).isEmpty());
        } finally {
            server.start();
        }
    }
}
