// Stand-in for the AMap Marker: a placed point that can be removed or show its info window.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;
    private final Runnable onShowInfoWindow;

    public Marker(MarkerOptions options, Runnable onRemove, Runnable onShowInfoWindow) {
        this.options = options;
        this.onRemove = onRemove;
        this.onShowInfoWindow = onShowInfoWindow;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
        onRemove.run();
    }

    public void showInfoWindow() {
        onShowInfoWindow.run();
    }
}
