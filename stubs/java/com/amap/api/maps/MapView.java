// Stand-in for the AMap SDK (the served jars need native code and the map maker's servers): a plain placeholder view: background plus each marker as a dot in its colour.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Paints only a flat background and each marker as a dot in its colour, placed by Web Mercator
 * around the camera target and ignoring tilt and bearing, whereas the AMap SDK's MapView draws map
 * tiles and marker icons.
 */
public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEA, 0xE2));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (c != null) map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4])));
    }

    /**
     * Does nothing here, while the SDK's MapView resumes its map drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom, p.tilt, p.bearing});
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        float density = getResources().getDisplayMetrics().density;
        double world = 256 * Math.pow(2, camera.zoom) * density; // width of the whole world in pixels (Web Mercator)
        double cx = x(camera.target.longitude), cy = y(camera.target.latitude);
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getPosition() == null) continue;
            paint.setColor(m.getIcon().getColor());
            canvas.drawCircle((float) (getWidth() / 2.0 + (x(m.getPosition().longitude) - cx) * world),
                    (float) (getHeight() / 2.0 + (y(m.getPosition().latitude) - cy) * world), 8 * density, paint);
        }
    }

    private static double x(double longitude) {
        return longitude / 360 + 0.5;
    }

    private static double y(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
