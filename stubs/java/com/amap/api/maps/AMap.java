// Stand-in for the AMap SDK (the served jars need native code and the map maker's servers): the map's camera and markers, drawn by its MapView.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView view;
    // default camera: central Beijing, city-level zoom
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<>();

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map (added since the last clear()). */
    public List<Marker> getMapScreenMarkers() {
        // All markers, not only those within the screen as in the SDK.
        return new ArrayList<>(markers);
    }
}
