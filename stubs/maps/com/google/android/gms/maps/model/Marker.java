// Stand-in for the Google Maps library: a marker on a GoogleMap; showInfoWindow() asks the adapter as a tap would.
package com.google.android.gms.maps.model;

import android.view.View;
import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final String id;
    private final MarkerOptions options;
    private View infoWindowView;
    private boolean infoWindowShown;

    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return options.getPosition(); }
    public String getTitle() { return options.getTitle(); }
    public String getSnippet() { return options.getSnippet(); }
    public BitmapDescriptor getIcon() { return options.getIcon(); }

    /** Asks the map's InfoWindowAdapter for getInfoWindow, then getInfoContents if that gave null. */
    public void showInfoWindow() {
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View v = null;
        if (adapter != null) {
            v = adapter.getInfoWindow(this);
            if (v == null) v = adapter.getInfoContents(this);
        }
        infoWindowView = v;
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    /** The view the adapter returned on the last showInfoWindow() (null if it returned none). */
    public View getInfoWindowView() { return infoWindowView; }
}
