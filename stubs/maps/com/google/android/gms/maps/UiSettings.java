/* Stand-in for the Google Maps SDK (not usable here without Google Play services): only the members the app calls. */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return gesturesEnabled;
    }
}
