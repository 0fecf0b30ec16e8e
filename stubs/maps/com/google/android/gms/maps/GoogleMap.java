// Stand-in for the Google Maps library: records markers, camera moves and listeners instead of rendering.
package com.google.android.gms.maps;

import android.view.View;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() { }

    public UiSettings getUiSettings() { return uiSettings; }

    /**
     * Only stores the flag, unlike the Maps library, which needs a location permission and then
     * shows the device location.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, "m" + markers.size(), options);
        markers.add(m);
        return m;
    }

    /** Every marker added so far, in order. */
    public List<Marker> getMarkers() { return Collections.unmodifiableList(markers); }

    /**
     * Only records the update; the Maps library moves the camera with an animation.
     */
    public void animateCamera(CameraUpdate update) { camera = update; }

    /** The last camera update given to the map (null if none); see getTarget()/getZoom(). */
    public CameraUpdate getCameraUpdate() { return camera; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    public OnInfoWindowClickListener getOnInfoWindowClickListener() { return infoWindowClickListener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
}
