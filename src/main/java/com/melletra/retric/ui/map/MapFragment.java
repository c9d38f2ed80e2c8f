/*
 * Shows road quality on a map and, in drive mode, follows the user and flags bad or fair roads in
 * view. The mode comes from the "mode" argument, the road data and location from view models
 * shared with the activity, and the map itself arrives later through getMapAsync. Road tiles are
 * drawn once both the road list is loaded and the map is ready, whichever comes last. In drive
 * mode each new location recentres the map, finds the worst state among roads in view, colours a
 * banner and may play an alert sound.
 */
package com.melletra.retric.ui.map;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.material.snackbar.Snackbar;
import com.melletra.retric.R;
import com.melletra.retric.databinding.FragmentMapBinding;
import com.melletra.retric.enumerations.Mode;
import com.melletra.retric.enumerations.RoadState;
import com.melletra.retric.helper.Helper;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.model.Road;
import com.melletra.retric.road.RoadModule;
import com.melletra.retric.road.RoadModuleState;
import com.melletra.retric.sensor.SensorModule;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MapFragment extends Fragment implements OnMapReadyCallback,
        LocationListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener {
    private FragmentMapBinding binding;
    /**
     * Null until onMapReady; onLocationChanged and loadRoads check it because the road and
     * location observers can fire first.
     */
    private GoogleMap mMap;
    private Mode mode;
    /**
     * Created on the first drive-mode fix and only moved after that, so a single dot marker
     * exists.
     */
    private Marker currentLocationMarker;
    private Snackbar snackbar;
    private SensorModule sensorModule;
    private RoadModule roadModule;
    /**
     * Starts at creation time, so the first sound can play only 5000 ms after the fragment is
     * made.
     */
    private Date lastAlertTime = new Date();
    /**
     * The previous drive-mode fix; the bearing from it to the next fix gives the heading used to
     * pick roads ahead.
     */
    private Location prevLocation;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMapBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // The ordinal set by HomeFragment indexes Mode.values(); requireArguments throws without
        // an arguments bundle, and a missing key reads as 0, the first constant.
        mode = Mode.values()[requireArguments().getInt("mode")];
        binding.containerRoadQuality.setVisibility(View.GONE);
        // One indefinite snackbar is reused for the loading and retry messages and dismissed once
        // roads are loaded.
        snackbar = Snackbar.make(binding.mapCoordinatorLayout, null, Snackbar.LENGTH_INDEFINITE);

        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(binding.mapView.getId());
        mapFragment.getMapAsync(this);

        // Get the sensor module shared with the activity
        sensorModule = new ViewModelProvider(requireActivity()).get(SensorModule.class);

        // Get the road module shared with the activity
        roadModule = new ViewModelProvider(requireActivity()).get(RoadModule.class);

        // Road module state observer
        roadModule.getRoadModuleState().observe(getViewLifecycleOwner(), new Observer<RoadModuleState>() {
            @Override
            public void onChanged(RoadModuleState roadModuleState) {
                // LiveData delivers the current state as soon as the view starts, so an
                // uninitialised module is started from here and a failed load is retried each time
                // LOADING_FAILED arrives.
                switch (roadModuleState) {
                    case NOT_INITIALIZED:
                        roadModule.initialize();
                        break;
                    case LOADING:
                        snackbar.setText(getString(R.string.msg_loading));
                        snackbar.show();
                        break;
                    case LOADED:
                        // May run before the map is ready; loadRoads then does nothing and
                        // onMapReady adds the tiles instead.
                        loadRoads();
                        snackbar.dismiss();
                        break;
                    case LOADING_FAILED:
                        roadModule.retryLoadRoads();
                        break;
                }
            }
        });

        roadModule.getTimeLeft().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer timeLeft) {
                // timeLeft is in milliseconds and shown in whole seconds, e.g. 4500 becomes 4;
                // once roads are loaded a tick only hides the snackbar.
                if (roadModule.getRoadModuleState().getValue() != RoadModuleState.LOADED) {
                    snackbar.setText(String.format(getString(R.string.msg_retry), timeLeft / 1000));
                    snackbar.show();
                } else {
                    snackbar.dismiss();
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // The null check matters because onMapReady passes the last known location, which may not
        // exist yet.
        if (mMap != null && location != null) {
            // This moves the camera to the user's location
            mMap.moveCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(location.getLatitude(), location.getLongitude()))
            );

            if (mode == Mode.DRIVE) {
                // Show a dot marker at the user's location
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (currentLocationMarker == null) {
                    // The dot drawable is scaled to 50 by 50 pixels and anchored at its centre so
                    // it sits right on the position.
                    Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.current_location_dot)).getBitmap();
                    Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, 50, 50, false);

                    BitmapDescriptor currentLocationDotIcon = BitmapDescriptorFactory.fromBitmap(smallMarker);
                    currentLocationMarker = mMap.addMarker(new MarkerOptions().position(latLng).icon(currentLocationDotIcon).anchor(0.5f, 0.5f));
                } else {
                    currentLocationMarker.setPosition(latLng);
                }

                // The first fix only sets prevLocation, since a bearing needs two points; road
                // checks start from the second fix.
                if (prevLocation != null) {
                    boolean needAlert = false;
                    // lastState ends as the highest-ordinal state among roads in view, or good
                    // when none is in view.
                    RoadState lastState = RoadState.good;
                    float bearing = prevLocation.bearingTo(location);

                    for (Road road : roadModule.getRoadList()) {
                        if (road.inView(location, bearing)) {
                            RoadState roadState = road.getRoadState();
                            lastState = RoadState.values()[Math.max(lastState.ordinal(), roadState.ordinal())];

                            // Each bad or fair road alerts once while it stays in view; alert
                            // marks it so later fixes skip it.
                            if ((roadState == RoadState.bad || roadState == RoadState.fair) && !road.isAlerted()) {
                                needAlert = true;
                                road.alert();
                                Log.i("mylog", "Road alerted: " + road.getRoadId());
                            }
                        } else {
                            // Leaving view clears the mark, so the same road alerts again when it
                            // next comes into view.
                            road.cancelAlert();
                        }
                    }

                    if (needAlert) {
                        Date now = Calendar.getInstance().getTime();
                        long timeSinceLastAlert = now.getTime() - lastAlertTime.getTime();
                        // The sound plays at most once per 5000 ms; lastAlertTime moves only when
                        // it plays.
                        if (Preferences.getBoolean(getContext(), R.string.pref_play_sound) && timeSinceLastAlert >= 5000) {
                            Helper.playAlert(getContext());
                            lastAlertTime = now;
                        }
                        Log.i("mylog", "Alert");
                    }

                    // The banner colour follows the worst state; the text changes only for bad and
                    // fair, and the banner hides for good.
                    int color = Helper.getColor(getContext(), lastState);
                    binding.containerRoadQuality.setBackgroundColor(color);
                    if (lastState == RoadState.bad) {
                        binding.textViewRoadQuality.setText("Beware! Damaged road ahead. Please slow down.");
                    } else if (lastState == RoadState.fair) {
                        binding.textViewRoadQuality.setText("Beware! Uneven road ahead. Please slow down.");
                    }

                    if (lastState == RoadState.good) {
                        binding.containerRoadQuality.setVisibility(View.GONE);
                    } else {
                        binding.containerRoadQuality.setVisibility(View.VISIBLE);
                    }
                }

                // Saved after the check so the next fix measures its bearing from this one.
                prevLocation = location;
            }
        }
    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    private void fetchArea() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        googleMap.setOnCameraMoveListener(this);
        mMap.setOnCameraMoveCanceledListener(this);

        // Base zoom for map mode; drive mode zooms further in below.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        // Keeps only the night bits of uiMode; only the night value changes the map style, the
        // others leave the default.
        int nightModeFlags = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES: {
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.mapstyle_night));
                break;
            }
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:

                break;
        }

        // Show the location once the sensor module is monitoring
        sensorModule.getSensorModuleState().observe(getViewLifecycleOwner(), sensorModuleState -> {
            // Both monitoring states show the location: map mode turns on the map's own location
            // layer, and both modes apply the last known location at once.
            switch (sensorModuleState) {
                case MONITORING:
                case MONITORING_DISABLED:
                    if (mode == Mode.MAP) {
                        mMap.setMyLocationEnabled(true);
                    }

                    onLocationChanged(sensorModule.getLastLocation().getValue());
                    break;
            }
        });

        // Drive mode locks gestures and zooms to 18 so the view stays centred on the user, and
        // every new location from the sensor module runs the road check in onLocationChanged.
        if (mode == Mode.DRIVE) {
            mMap.getUiSettings().setAllGesturesEnabled(false);
            mMap.moveCamera(CameraUpdateFactory.zoomTo(18));

            sensorModule.getLastLocation().observe(getViewLifecycleOwner(), lastLocation ->
                    onLocationChanged(sensorModule.getLastLocation().getValue())
            );
        }

        loadRoads();
    }

    private void loadRoads() {
        // Needs both the loaded road list and the map, which is why it is called from the road
        // state observer and from onMapReady alike.
        if (roadModule.getRoadModuleState().getValue() == RoadModuleState.LOADED && mMap != null) {
            // The tile provider from Helper paints the road list into map tiles laid over the base
            // map.
            TileOverlayOptions tileOverlayOptions = new TileOverlayOptions()
                    .tileProvider(Helper.getCanvasTileProvider(getContext(), roadModule.getRoadList()));
            mMap.addTileOverlay(tileOverlayOptions);
        }
    }
}
