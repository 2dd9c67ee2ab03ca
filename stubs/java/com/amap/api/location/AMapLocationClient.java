// Stand-in for the AMap SDK (the served jars need native code and the map maker's servers): positions read from Android's own LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class AMapLocationClient {
    private Context context;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /** The newest last-known fix of the GPS, network and passive providers, or null. */
    public AMapLocation getLastKnownLocation() {
        if (context == null) return null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: skip it
            }
        }
        return best == null ? null : new AMapLocation(best);
    }

    public void onDestroy() {
        context = null;
    }
}
