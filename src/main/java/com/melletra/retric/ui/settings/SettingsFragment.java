package com.melletra.retric.ui.settings;

import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.melletra.retric.R;
import com.melletra.retric.helper.Preferences;

/**
 * The preferences that keep user changes; a change to one that needs a restart says so.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Writes the config defaults that the switches show until changed.
        Preferences.loadDefault(requireContext());
        // The defaults are written first, so the preference screen reads them.
        setPreferencesFromResource(R.xml.root_preferences, rootKey);

        // Keys in the list that this screen does not show are skipped.
        for (String key : Preferences.getRestartRequiredList()) {
            Preference preference = findPreference(key);
            if (preference != null) {
                preference.setOnPreferenceChangeListener((changed, newValue) -> {
                    Toast.makeText(getContext(), R.string.msg_restart, Toast.LENGTH_LONG).show();
                    // Returning true lets the new value be stored; the toast is the only other
                    // effect.
                    return true;
                });
            }
        }
    }
}
