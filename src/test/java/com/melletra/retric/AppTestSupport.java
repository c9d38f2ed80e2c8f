package com.melletra.retric;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.melletra.retric.helper.Helper;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.helper.VolleyCallback;

import org.json.JSONObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;

import device.Device;
import server.StubServer;

/**
 * Starts the server stand-in once, on the config's port, and gives each test a device and the app.
 */
public abstract class AppTestSupport {
    /**
     * Static, so a single server serves every test in the run; it is started only once.
     */
    protected static StubServer server;
    protected Application app;
    protected Device device;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The lifecycle library keeps the first Application it sees for AndroidViewModels; each
        // test has a new one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        if (server == null) {
            // The port comes from the development server URL in the config, so the app's requests
            // reach this server.
            int port = URI.create(Helper.getConfigValue(app, R.string.server_url_development)).getPort();
            server = new StubServer(port, new File("target/uploads"), 9);
            server.start();
        }
        // Each test gets a new device bound to its own Application.
        device = new Device(app);
    }

    /** A returning user: a user id is kept, so no onboarding. */
    protected void keepUser() {
        // Any non-empty user id makes MainActivity skip onboarding.
        Preferences.setString(app, R.string.info_user_id, "1");
    }

    protected ActivityController<MainActivity> startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        device.idle();
        return controller;
    }

    /** Records what a service call hands its callback. */
    public static final class Reply implements VolleyCallback {
        public JSONObject response;
        public String error;

        @Override
        public void onResponse(JSONObject response) {
            this.response = response;
        }

        @Override
        public void onErrorResponse(String message) {
            error = message;
        }

        /**
         * Returns once either callback has recorded a reply or an error.
         */
        public Reply await() {
            Device.await(() -> response != null || error != null);
            return this;
        }
    }
}
