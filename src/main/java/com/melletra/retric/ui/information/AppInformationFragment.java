/*
 * First onboarding screen. It shows the stored monitoring preference on a switch, writes every
 * change straight back to preferences, and moves on to the user information step.
 */
package com.melletra.retric.ui.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.melletra.retric.R;
import com.melletra.retric.databinding.FragmentAppInformationBinding;
import com.melletra.retric.helper.Preferences;

/**
 * First onboarding step: what the app records, and whether monitoring is on.
 */
public class AppInformationFragment extends Fragment {
    private FragmentAppInformationBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAppInformationBinding.inflate(inflater, container, false);

        // The switch takes the stored value before the listener is attached, so setting it here
        // does not write back or show the toast.
        binding.switchMonitoring.setChecked(Preferences.getBoolean(getContext(), R.string.pref_monitoring));
        binding.switchMonitoring.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Preferences.setBoolean(getContext(), R.string.pref_monitoring, isChecked);
            // Monitoring is on the restart-required list: the running module keeps its setting.
            Toast.makeText(getContext(), R.string.msg_restart, Toast.LENGTH_LONG).show();
        });
        // Goes to the user information screen, which builds on this one in the back stack.
        binding.btnNext.setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.nav_user_information));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone while the fragment itself may live on.
        binding = null;
    }
}
