/* Stand-in for Google Play services maps (not served at a version with MapView.getMap(), and backed by a device service): only the members the app calls. */
package com.google.android.gms.maps.model;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A marker on a MapView; its info window is its title and snippet as text on the view. */
public final class Marker {

    private final FrameLayout view;
    private final MarkerOptions options;

    public Marker(FrameLayout view, MarkerOptions options) {
        this.view = view;
        this.options = options;
    }

    public void showInfoWindow() {
        TextView info = new TextView(view.getContext());
        info.setText(options.title + "\n" + options.snippet);
        info.setGravity(Gravity.CENTER);
        view.addView(info, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
