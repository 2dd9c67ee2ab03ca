// Stand-in for the AMap SDK (the served jars need native code and the map maker's servers): a device position with its address (extras key "address").
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    /** The address carried in the location's extras under "address", or null when there is none. */
    public String getAddress() {
        Bundle extras = getExtras();
        return extras == null ? null : extras.getString("address");
    }
}
