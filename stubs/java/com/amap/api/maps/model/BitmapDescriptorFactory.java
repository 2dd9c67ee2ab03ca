// Stand-in for the AMap SDK (the served jars need native code and the map maker's servers): default marker icons by hue.
package com.amap.api.maps.model;

import android.graphics.Color;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
    }
}
