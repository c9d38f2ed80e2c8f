/*
 * Hosts a bottom navigation bar over a nested navigation host and passes the chosen screen's mode
 * to it. After wiring the bar to the host's NavController, it installs its own selection listener,
 * which ignores a tap on the current destination and otherwise navigates with a bundle holding a
 * Mode ordinal under "mode". MapFragment reads that key back through Mode.values(), so both sides
 * rely on the same constant order.
 */
package com.melletra.retric.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.melletra.retric.R;
import com.melletra.retric.databinding.FragmentHomeBinding;
import com.melletra.retric.enumerations.Mode;

public class HomeFragment extends Fragment {

    private FragmentHomeBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        BottomNavigationView bottomNavView = binding.bottomNavView;

        NavHostFragment navHostFragment =
                (NavHostFragment) getChildFragmentManager().findFragmentById(
                        R.id.fragment_container_view);

        NavController navController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController(bottomNavView, navController);

        // Replaces the selection listener that setupWithNavController installed, so every
        // navigation from the bar goes through the mode bundle built below.
        bottomNavView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // A tap on the tab already shown returns true without navigating, so the current
                // screen is not rebuilt.
                if (item.getItemId() != navController.getCurrentDestination().getId()) {
                    Bundle bundle = new Bundle();
                    // Any item other than the two cases below navigates with MAP.
                    Mode mode = Mode.MAP; // Default

                    switch (item.getItemId()) {
                        case R.id.mapFragment:
                            mode = Mode.MAP;
                            break;
                        case R.id.driveFragment:
                            mode = Mode.DRIVE;
                            break;
                    }
                    bundle.putInt("mode", mode.ordinal());
                    navController.navigate(item.getItemId(), bundle);
                }
                return true;
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed views.
        binding = null;
    }
}
