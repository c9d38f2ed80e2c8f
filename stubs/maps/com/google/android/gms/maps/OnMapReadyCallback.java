/* Stand-in for the Google Maps SDK (not usable here without Google Play services): only the members the app calls. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
