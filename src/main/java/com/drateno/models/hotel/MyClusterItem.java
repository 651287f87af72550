/*
 * Map marker item for the Google Maps Android clustering library, holding a position, title, index
 * and recommendation flag, which the clusterer reads through the ClusterItem methods.
 */
package com.drateno.models.hotel;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MyClusterItem implements ClusterItem {
    private LatLng mPosition;
    private int index;
    private String mTitle;
    private boolean isRecommended;

    public MyClusterItem(int index, double lat, double lng, String title, boolean isRecomended) {
        this.index = index;
        // The LatLng is built once here, and no setters exist, so every field is fixed after
        // construction.
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        this.isRecommended = isRecomended;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        // Always null, so no snippet text is supplied.
        return null;
    }

    public boolean isRecommended() {
        return isRecommended;
    }
}
