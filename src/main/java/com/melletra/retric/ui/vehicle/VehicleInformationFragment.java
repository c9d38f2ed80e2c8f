/*
 * Vehicle picker. It first loads the make, type and year lists from VehicleService.getDetails.
 * Once all three fields are filled, any change to one of them asks getModels for the matching
 * models. Save stores each chosen value in preferences, then sends them with the stored user id
 * through UserService.update. A successful reply tells the host activity, via ActivityCallback,
 * that the screen is finished.
 */
package com.melletra.retric.ui.vehicle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melletra.retric.R;
import com.melletra.retric.databinding.FragmentVehicleInformationBinding;
import com.melletra.retric.helper.ActivityCallback;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.helper.VolleyCallback;
import com.melletra.retric.services.UserService;
import com.melletra.retric.services.VehicleService;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the vehicle from the server's lists, keeps it and sends it with the user id.
 */
public class VehicleInformationFragment extends Fragment {
    private FragmentVehicleInformationBinding binding;

    /**
     * Shows a reply's error message, unless the view is gone.
     */
    private abstract class Callback implements VolleyCallback {
        /**
         * Shared error handling for all three requests. A reply that comes back after the view is
         * destroyed is not shown.
         */
        @Override
        public void onErrorResponse(String message) {
            if (binding != null) {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVehicleInformationBinding.inflate(inflater, container, false);

        // The reply must hold data.make, data.type and data.year as arrays. A missing key is
        // logged, and the spinners keep whatever they had before.
        VehicleService.getDetails(getContext(), new Callback() {
            @Override
            public void onResponse(JSONObject response) {
                if (binding == null) {
                    return;
                }
                try {
                    JSONObject data = response.getJSONObject("data");
                    setItems(binding.txtViewVehicleMake, data.getJSONArray("make"));
                    setItems(binding.txtViewVehicleType, data.getJSONArray("type"));
                    setItems(binding.txtViewVehicleYear, data.getJSONArray("year"));
                } catch (JSONException e) {
                    Log.e("mylog", e.getMessage());
                }
            }
        });

        // The models depend on the make, type and year chosen.
        TextWatcher detailsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called for each change in any of the three fields. loadModels itself ignores the
                // change until all three are filled.
                loadModels();
            }
        };
        // One watcher serves all three fields, because the models depend on the three together.
        binding.txtViewVehicleMake.addTextChangedListener(detailsWatcher);
        binding.txtViewVehicleType.addTextChangedListener(detailsWatcher);
        binding.txtViewVehicleYear.addTextChangedListener(detailsWatcher);

        binding.btnSave.setOnClickListener(v -> save());

        return binding.getRoot();
    }

    /**
     * Replaces the spinner's adapter with the array's strings in order. An empty array leaves an
     * empty list.
     */
    private void setItems(BetterSpinner spinner, JSONArray items) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.add(items.getString(i));
        }
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, list));
    }

    private void loadModels() {
        String make = binding.txtViewVehicleMake.getText().toString();
        String type = binding.txtViewVehicleType.getText().toString();
        String year = binding.txtViewVehicleYear.getText().toString();
        // Nothing is requested until make, type and year are all non-empty.
        if (make.isEmpty() || type.isEmpty() || year.isEmpty()) {
            return;
        }

        VehicleService.getModels(getContext(), make, type, year, new Callback() {
            @Override
            public void onResponse(JSONObject response) {
                if (binding == null) {
                    return;
                }
                try {
                    // The models arrive as a plain array under "data".
                    setItems(binding.txtViewVehicleModel, response.getJSONArray("data"));
                } catch (JSONException e) {
                    Log.e("mylog", e.getMessage());
                }
            }
        });
    }

    private void save() {
        JSONObject params = new JSONObject();
        try {
            // The user id comes from the earlier onboarding step.
            params.put("user_id", Preferences.getString(getContext(), R.string.info_user_id));
            // Each keep call writes its value to preferences before the request is sent, so the
            // choices stay stored even if the update fails.
            params.put("vehicle_make", keep(R.string.info_vehicle_make, binding.txtViewVehicleMake));
            params.put("vehicle_type", keep(R.string.info_vehicle_type, binding.txtViewVehicleType));
            params.put("vehicle_year", keep(R.string.info_vehicle_year, binding.txtViewVehicleYear));
            params.put("vehicle_model", keep(R.string.info_vehicle_model, binding.txtViewVehicleModel));
        } catch (JSONException e) {
            Log.e("mylog", e.getMessage());
            return;
        }

        // Success requires the host activity to implement ActivityCallback, as
        // VehicleInformationActivity does. A failure is shown as a toast through Callback, and the
        // screen stays open.
        UserService.update(getContext(), params, new Callback() {
            @Override
            public void onResponse(JSONObject response) {
                if (binding != null) {
                    ((ActivityCallback) requireActivity()).finished();
                }
            }
        });
    }

    /**
     * Stores the spinner's value under the preference key and returns it.
     */
    private String keep(int key, BetterSpinner spinner) {
        // An unpicked spinner yields an empty string, which is stored and sent as is.
        String value = spinner.getText().toString();
        Preferences.setString(getContext(), key, value);
        return value;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so late replies see null and skip their view work.
        binding = null;
    }
}
