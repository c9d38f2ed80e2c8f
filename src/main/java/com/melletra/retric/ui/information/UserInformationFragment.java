/*
 * Second onboarding screen. It sends the picked date of birth to UserService.post and stores the
 * returned user id, which MainActivity uses to decide whether onboarding is needed. On success it
 * clears the onboarding screens back to home and opens the vehicle information activity on top.
 */
package com.melletra.retric.ui.information;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.melletra.retric.R;
import com.melletra.retric.databinding.FragmentUserInformationBinding;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.helper.VolleyCallback;
import com.melletra.retric.services.UserService;
import com.melletra.retric.ui.vehicle.VehicleInformationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Second onboarding step: creates the user on the server and keeps the user id.
 */
public class UserInformationFragment extends Fragment {
    private FragmentUserInformationBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserInformationBinding.inflate(inflater, container, false);
        binding.btnNext.setOnClickListener(v -> createUser());
        return binding.getRoot();
    }

    private void createUser() {
        DatePicker datePicker = binding.datePicker;
        JSONObject params = new JSONObject();
        try {
            // DatePicker months are 0-based, hence the +1. Locale.US keeps the digits ASCII. For
            // example, 5 March 1990 has getMonth 2 and becomes "1990-03-05".
            params.put("date_of_birth", String.format(Locale.US, "%04d-%02d-%02d",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        } catch (JSONException e) {
            Log.e("mylog", e.getMessage());
            return;
        }

        UserService.post(getContext(), params, new VolleyCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the view is destroyed. A null binding means the
                // fragment is no longer shown, so the reply is dropped.
                if (binding == null) {
                    return;
                }
                try {
                    // The reply must hold data.user_id. If it does not, the error is logged and
                    // the user stays on this screen with no id stored.
                    Preferences.setString(getContext(), R.string.info_user_id,
                            response.getJSONObject("data").getString("user_id"));
                } catch (JSONException e) {
                    Log.e("mylog", e.getMessage());
                    return;
                }
                // Home waits under the vehicle information, the last step.
                NavHostFragment.findNavController(UserInformationFragment.this).popBackStack(R.id.nav_home, false);
                // The vehicle activity starts only after the id has been stored, since its save
                // sends that id.
                startActivity(new Intent(getContext(), VehicleInformationActivity.class));
            }

            @Override
            public void onErrorResponse(String message) {
                if (binding == null) {
                    return;
                }
                // The service's error text is shown as given, and the user can press Next again.
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
