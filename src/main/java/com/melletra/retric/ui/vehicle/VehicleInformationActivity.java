/*
 * Hosts the vehicle information screen. It closes itself on Up, or when the fragment reports
 * success through ActivityCallback.
 */
package com.melletra.retric.ui.vehicle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melletra.retric.databinding.ActivityVehicleInformationBinding;
import com.melletra.retric.helper.ActivityCallback;

/**
 * Hosts the vehicle information and closes when it has been saved.
 */
public class VehicleInformationActivity extends AppCompatActivity implements ActivityCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVehicleInformationBinding binding = ActivityVehicleInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * VehicleInformationFragment casts its host to ActivityCallback and calls this after a
     * successful save.
     */
    @Override
    public void finished() {
        finish();
    }
}
