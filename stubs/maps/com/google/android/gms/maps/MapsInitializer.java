// Stand-in for the Google Maps library: initialisation is a no-op here (0 = success).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() { }

    public static int initialize(Context context) { return 0; }
}
