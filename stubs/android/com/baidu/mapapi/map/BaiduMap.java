// Stand-in for the Baidu map SDK: the map draws nothing here; it keeps the overlays and the map
// status it is given, so the app's use of it can be seen.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    public MapStatusUpdate mapStatus;

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public float getMaxZoomLevel() {
        return 19;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }
}
