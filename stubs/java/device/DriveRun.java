/*
 * The start run (see README): stands in for the phone that hosts the app. Under Robolectric it
 * launches MainActivity with the server stand-in running, answers the location permission and the
 * first-start screens as a user would, plays the recorded drive in stubs/device/drive.csv through
 * the device stand-in, and prints what the app shows.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melletra.retric.MainActivity;
import com.melletra.retric.R;
import com.melletra.retric.helper.Helper;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.model.Road;
import com.melletra.retric.road.RoadModule;
import com.melletra.retric.road.RoadModuleState;
import com.melletra.retric.ui.vehicle.VehicleInformationActivity;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DriveRun {
    private Device device;

    private static void show(String line) {
        System.out.println("[app] " + line);
    }

    private static void choose(View view, String item) {
        BetterSpinner spinner = (BetterSpinner) view;
        Device.await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        spinner.setText(item == null ? spinner.getAdapter().getItem(0).toString() : item);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's log, which the logcat stand-in reads.
        ShadowLog.stream = new PrintStream(new FileOutputStream("target/device-log.txt"), true);
        int port = URI.create(Helper.getConfigValue(app, R.string.server_url_development)).getPort();
        File uploads = new File("target/drive-uploads");
        StubServer server = new StubServer(port, uploads, 9);
        server.start();
        device = new Device(app);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        device.grantLocationPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Device.await(() -> ShadowToast.getTextOfLatestToast() != null);
        show("Toast: " + ShadowToast.getTextOfLatestToast());

        show("First start: " + activity.getSupportActionBar().getTitle());
        activity.findViewById(R.id.btn_next).performClick();
        device.idle();
        show("First start: " + activity.getSupportActionBar().getTitle());
        activity.findViewById(R.id.btn_next).performClick();
        Device.await(() -> !Preferences.getString(app, R.string.info_user_id).isEmpty());
        show("User id: " + Preferences.getString(app, R.string.info_user_id));
        VehicleInformationActivity vehicle = Robolectric.buildActivity(VehicleInformationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        show("First start: " + vehicle.getSupportActionBar().getTitle());
        choose(vehicle.findViewById(R.id.txtViewVehicleMake), "Toyota");
        choose(vehicle.findViewById(R.id.txtViewVehicleType), "Car");
        choose(vehicle.findViewById(R.id.txtViewVehicleYear), "2018");
        choose(vehicle.findViewById(R.id.txtViewVehicleModel), null);
        vehicle.findViewById(R.id.btn_save).performClick();
        Device.await(vehicle::isFinishing);
        show("Vehicle: " + Preferences.getString(app, R.string.info_vehicle_make) + " "
                + Preferences.getString(app, R.string.info_vehicle_model));

        RoadModule roadModule = new ViewModelProvider(activity).get(RoadModule.class);
        Device.await(() -> roadModule.getRoadModuleState().getValue() == RoadModuleState.LOADED);
        for (Road road : roadModule.getRoadList()) {
            show(String.format("Road %d (%s): %.5f, %.5f to %.5f, %.5f", road.getRoadId(), road.getRoadState(),
                    road.getLatStart(), road.getLngStart(), road.getLatEnd(), road.getLngEnd()));
        }

        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.driveFragment);
        device.idle();
        View banner = activity.findViewById(R.id.containerRoadQuality);
        String shown = "";
        for (String row : Files.readAllLines(Paths.get("stubs/device/drive.csv"))) {
            String[] values = row.split(",");
            if (values[0].equals("fix")) {
                device.fix(Double.parseDouble(values[1]), Double.parseDouble(values[2]));
                String text = banner.getVisibility() == View.VISIBLE
                        ? ((TextView) activity.findViewById(R.id.textViewRoadQuality)).getText().toString() : "(no banner)";
                if (!text.equals(shown)) {
                    show("Drive at " + values[1] + ": " + text);
                    shown = text;
                }
            } else if (values[0].equals("acc")) {
                device.accelerate(Float.parseFloat(values[1]), Float.parseFloat(values[2]), Float.parseFloat(values[3]));
            }
        }

        Navigation.findNavController(activity, R.id.nav_host_fragment_content_navigation_drawer).navigate(R.id.nav_monitoring);
        device.idle();
        show("Monitoring screen:\n" + ((TextView) activity.findViewById(R.id.txt_1)).getText());

        Device.await(() -> server.getUploadCount() > 0);
        for (String name : app.getFilesDir().list((dir, name) -> name.startsWith("data-"))) {
            JSONObject saved = new JSONObject(Helper.readFile(app, name));
            show("Saved " + name + ": " + saved.getInt("sample_count") + " samples, "
                    + saved.getInt("label_count") + " labels, " + Math.round(saved.getDouble("distance_m")) + " m");
        }
        show("Server received " + server.getUploadCount() + " upload(s), kept in " + uploads);
        File logDir = app.getExternalFilesDir(android.os.Environment.getDataDirectory().getAbsolutePath());
        Thread.sleep(1500);
        List<String> logs = logDir.list() == null ? List.of() : List.of(logDir.list());
        for (String name : logs) {
            show("Log file " + name + ": " + Files.readAllLines(new File(logDir, name).toPath()).size() + " lines");
        }
        server.stop();
    }
}
