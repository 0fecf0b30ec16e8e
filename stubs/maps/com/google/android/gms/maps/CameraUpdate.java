// Stand-in for the Google Maps library: a camera move to a target and zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    /**
     * Unlike the library's CameraUpdate, which exposes neither, this one keeps and returns its
     * target and zoom.
     */
    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() { return target; }
    public float getZoom() { return zoom; }
}
