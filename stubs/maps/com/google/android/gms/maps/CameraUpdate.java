/* Stand-in for Google Play services maps (not served at a version with MapView.getMap(), and backed by a device service): only the members the app calls. */
package com.google.android.gms.maps;

/** Where the camera would go; the stand-in draws no map, so it holds nothing. */
public final class CameraUpdate {
}
