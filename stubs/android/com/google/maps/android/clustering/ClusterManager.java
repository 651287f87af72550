// Stand-in for maps-utils' ClusterManager: keeps its items and, when the camera stops at a new
// zoom (or the items changed), groups the items that fall in the same grid cell of about 100 dp
// at that zoom into clusters and hands them to its renderer. Marker clicks on an item's marker go
// to the item click listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    // A world tile is 256 dp wide at zoom 0; a cell is about 100 dp at any zoom.
    private static final double CELL_DP = 100.0;
    private static final double TILE_DP = 256.0;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;
    private float clusteredZoom = -1f;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void addItem(T item) {
        items.add(item);
        clusteredZoom = -1f;
    }

    public void clearItems() {
        items.clear();
        clusteredZoom = -1f;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.removeMarkers();
        this.renderer = renderer;
        clusteredZoom = -1f;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onCameraIdle() {
        float zoom = map.getCameraPosition().zoom;
        if (zoom != clusteredZoom) {
            clusteredZoom = zoom;
            renderer.onClustersChanged(cluster(zoom));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }

    private Set<Cluster<T>> cluster(float zoom) {
        double cellDegrees = 360.0 * CELL_DP / (TILE_DP * Math.pow(2, zoom));
        Map<String, GridCluster<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            LatLng position = item.getPosition();
            String key = Math.floor(position.latitude / cellDegrees) + "/" + Math.floor(position.longitude / cellDegrees);
            GridCluster<T> cluster = cells.get(key);
            if (cluster == null) {
                cluster = new GridCluster<>();
                cells.put(key, cluster);
            }
            cluster.items.add(item);
        }
        return new LinkedHashSet<Cluster<T>>(cells.values());
    }

    private static class GridCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items = new ArrayList<>();

        @Override
        public LatLng getPosition() {
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
