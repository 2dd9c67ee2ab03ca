/*
 * Shows one location on a map screen. A caller passes latitude and longitude to startAction,
 * onCreate reads them back from the Intent, and changeCamera centres the map on that point and
 * places one red marker. The embedded MapView needs the activity's lifecycle passed on to it, so
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy each forward their call after
 * calling the superclass.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;

public class MapDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private MapView mapView ;

    private AMap aMap;

    /**
     * The coordinates are stored as doubles under the same two keys that onCreate reads back. The
     * fade animations replace the default transition for this launch.
     */
    public static void startAction(Activity mActivity, double la, double lo){
        Intent intent = new Intent(mActivity,MapDetailActivity.class);
        intent.putExtra("map_detail_intent_la",la);
        intent.putExtra("map_detail_intent_lo",lo);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_detail;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_map_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle.setText(R.string.map_detail_toolbar_title);
        initToolbarBack(toolbar,this);
        mapView = (MapView) findViewById(R.id.mapDetail_mapView);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // aMap is fetched only after mapView.onCreate has received the saved state. The null check
        // keeps a map that is already set in place.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        Intent intent = getIntent();
        double la = intent.getDoubleExtra("map_detail_intent_la", 0);
        double lo = intent.getDoubleExtra("map_detail_intent_lo", 0);
        // A coordinate equal to 0 counts as missing, the same value as the default above. So a
        // launch without extras, or with latitude 0 or longitude 0, shows the map without moving
        // the camera or placing a marker.
        if (la != 0 && lo != 0) {
            LatLng latLng = new LatLng(la, lo);
            changeCamera(latLng);
        }

    }

    @Override
    public void initView() {
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void changeCamera(LatLng latLng) {
        // Zoom 18 with tilt 0 and bearing 0 gives a close, flat, north-up view. clear() then
        // removes markers from earlier calls, so only this point stays marked.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0)));
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

    }

}
