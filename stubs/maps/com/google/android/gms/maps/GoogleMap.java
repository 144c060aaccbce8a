/* Stand-in for Google Play services maps (not served at a version with MapView.getMap(), and backed by a device service): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** Draws no map: the camera stays put, and the markers added show on the MapView that holds it. */
public class GoogleMap {

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(view, options);
    }
}
