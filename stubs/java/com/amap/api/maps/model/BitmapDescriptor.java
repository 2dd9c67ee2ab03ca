// Stand-in for the AMap SDK (the served jars need native code and the map maker's servers): a marker icon, drawn as a dot of one colour.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }

    /** ARGB colour of the marker dot. */
    public int getColor() {
        return color;
    }
}
