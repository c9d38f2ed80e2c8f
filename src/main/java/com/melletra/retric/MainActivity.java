/*
 * Sets up the drawer, toolbar and navigation graph, and gets the SensorModule ViewModel for this
 * activity. On a fresh start (not a recreation) it runs the one-time startup. Users with no stored
 * id are sent to onboarding. Location permission is checked or requested, and granting it
 * initializes the sensor module. Queued uploads start, file logging starts if enabled, and the app
 * info check runs. After that, onResume and onPause forward to the sensor module.
 */
package com.melletra.retric;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.melletra.retric.databinding.ActivityNavigationDrawerBinding;
import com.melletra.retric.helper.Logger;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.helper.UploadQueue;
import com.melletra.retric.helper.VolleyCallback;
import com.melletra.retric.permissions.PermissionsCallback;
import com.melletra.retric.sensor.SensorModule;
import com.melletra.retric.services.AppInfoService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the navigation drawer and the main navigation, and starts the sensor module once location
 * permission is granted.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The app_version that SensorModule.save writes into every file.
     */
    public static final int APP_VERSION = 9;

    /**
     * Kept as fields so onSupportNavigateUp can reuse the same controller and top-level
     * configuration.
     */
    private AppBarConfiguration appBarConfiguration;
    private NavController navController;
    private SensorModule sensorModule;

    /**
     * The lambda reads sensorModule only when it runs, so onCreate must assign the field before
     * anything calls onPermissionsGranted.
     */
    private final PermissionsCallback permissionsCallback = () -> sensorModule.initialize();

    /**
     * Registered during construction because a launcher must be registered before the activity is
     * started. A refusal does nothing, so the module stays uninitialized until a later fresh start
     * finds the permission granted.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    permissionsCallback.onPermissionsGranted();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityNavigationDrawerBinding binding = ActivityNavigationDrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBarNavigationDrawer.toolbar);

        navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_navigation_drawer);
        // These three destinations are top-level, so the toolbar shows the drawer toggle on them
        // instead of an Up arrow.
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_monitoring,
                R.id.nav_settings).setOpenableLayout(binding.drawerLayout).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(binding.navView, navController);

        // ViewModelProvider returns the same module instance after a configuration change, so its
        // state survives a rotation.
        sensorModule = new ViewModelProvider(this).get(SensorModule.class);

        // A recreated activity skips everything below: onboarding, the permission request, upload,
        // logger and the app info check.
        if (savedInstanceState != null) {
            return;
        }

        // A first start, with no user kept yet, begins with the app information.
        if (Preferences.getString(this, R.string.info_user_id).isEmpty()) {
            navController.navigate(R.id.nav_app_information);
        }

        // Both branches end in the same initialize call: directly when the permission is already
        // held, or from the launcher's result when the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            permissionsCallback.onPermissionsGranted();
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Files queued by an earlier run are sent now.
        UploadQueue.startUpload(this);

        if (Preferences.getBoolean(this, R.string.pref_log_to_file)) {
            Logger.init(this);
        }

        // APP_VERSION goes to the server. A reply carrying "message" is shown as a long toast, and
        // a reply without that key is only logged.
        AppInfoService.getAppInfo(this, APP_VERSION, new VolleyCallback() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Toast.makeText(MainActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    Log.e("mylog", e.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String message) {
                Log.e("mylog", "Error: " + message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sensor module is told of each resume and pause in step with this activity.
        sensorModule.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorModule.pause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // NavigationUI handles Up, or opens the drawer on a top-level screen. Otherwise the
        // default behaviour applies.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }
}
