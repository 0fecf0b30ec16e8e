// Stand-in for the Google Maps library: a plain view that paints a light background and owns one GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These do nothing here, though the library's MapView does its work in them.
     */
    public void onCreate(Bundle savedInstanceState) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
    public void onLowMemory() { }

    public GoogleMap getMap() { return map; }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE8ECEF);
    }
}
