/* Stand-in for Google Play services maps (not served at a version with MapView.getMap(), and backed by a device service): only the members the app calls. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static int initialize(Context context) {
        return 0;
    }
}
