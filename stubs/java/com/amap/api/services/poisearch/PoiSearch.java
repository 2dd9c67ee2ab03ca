// Stand-in for the AMap SDK (the served jars need native code and the map maker's servers): nearby places from the device's own Geocoder (the map maker's place service cannot be reached).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /** Result code of a finished search (also when nothing was found). */
    public static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        /** Only the keyword narrows the places (by title); type and city are not known to the device. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages 0 and 1 both mean the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /**
         * isDistanceSort is ignored, so the places keep the Geocoder's order.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Answers later on the main looper with the places the Geocoder knows around the bound's centre. */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = new PoiResult(search());
                if (listener != null) listener.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        if (bound == null || bound.center == null || !Geocoder.isPresent()) return found;
        int page = Math.max(query.pageNum, 1) - 1;
        int size = Math.max(query.pageSize, 1);
        List<Address> addresses;
        try {
            addresses = new Geocoder(context).getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), (page + 1) * size);
        } catch (IOException | IllegalArgumentException e) {
            return found; // the device cannot look places up now: nothing found
        }
        if (addresses == null) return found;
        float[] distance = new float[1];
        for (Address a : addresses) {
            String title = a.getFeatureName() != null ? a.getFeatureName() : a.getAddressLine(0);
            if (title == null || (query.keyword != null && !title.contains(query.keyword))) continue;
            LatLonPoint p = null;
            if (a.hasLatitude() && a.hasLongitude()) {
                Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(), a.getLatitude(), a.getLongitude(), distance);
                if (distance[0] > bound.radius) continue;
                p = new LatLonPoint(a.getLatitude(), a.getLongitude());
            }
            // Ids here are just running indexes, not the place service's ids.
            found.add(new PoiItem(String.valueOf(found.size()), p, title, a.getAddressLine(0)));
        }
        int from = Math.min(page * size, found.size());
        return new ArrayList<>(found.subList(from, Math.min(from + size, found.size())));
    }
}
