// Stand-in for the AMap map SDK: a line drawn on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> mapLines;

    /** mapLines: the lines of the map that holds this one. */
    public Polyline(PolylineOptions options, List<Polyline> mapLines) {
        this.options = options;
        this.mapLines = mapLines;
    }

    public void remove() {
        mapLines.remove(this);
    }
}
