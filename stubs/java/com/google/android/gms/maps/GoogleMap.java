// Stand-in for Google Maps (play-services-maps, which needs the Google Play services app): the map of a MapView.
// It keeps the camera, markers, polygons and listeners; camera changes are told to the camera listeners on the main
// looper (move started, move, then idle) as the real renderer does after a frame; the view draws the markers and
// polygons and turns taps into marker/map clicks and drags into camera moves.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int moveReason;
    private OnCameraIdleListener onCameraIdle;
    private OnCameraMoveListener onCameraMove;
    private OnCameraMoveStartedListener onCameraMoveStarted;
    private OnMapClickListener onMapClick;
    private OnMarkerClickListener onMarkerClick;
    private OnInfoWindowClickListener onInfoWindowClick;
    /**
     * The info window click and long-click listeners, the marker drag listener and the info window
     * adapter are only stored; nothing here calls them, whereas Google Maps calls them on info
     * window taps and marker drags and asks the adapter for the info window's view.
     */
    private OnInfoWindowLongClickListener onInfoWindowLongClick;
    private OnMarkerDragListener onMarkerDrag;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view) { this.view = view; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) { setCamera(update.change.apply(camera), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION); }

    /** The animation ends at once. */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public Projection getProjection() {
        return new Projection(camera, view.getMapWidth(), view.getMapHeight(), padding, view.getResources().getDisplayMetrics().density);
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) { return new Marker(options, markers, view::invalidate); }

    public Polygon addPolygon(PolygonOptions options) { return new Polygon(options, polygons, view::invalidate); }

    public void clear() {
        markers.clear();
        polygons.clear();
        view.invalidate();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { onCameraIdle = listener; }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { onCameraMove = listener; }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { onCameraMoveStarted = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { onMapClick = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClick = listener; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { onInfoWindowClick = listener; }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) { onInfoWindowLongClick = listener; }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) { onMarkerDrag = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    /** Sets the camera (zoom kept in the map's range); the listeners hear of it on the main looper. */
    void setCamera(CameraPosition position, int reason) {
        camera = new CameraPosition(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)));
        view.invalidate();
        // Changes made before the posted runnable runs share one round of callbacks with the last
        // reason, and each round calls move started, move and idle together; so a drag reports a
        // start and an idle for every step the looper separates, where Google Maps reports one
        // start, many moves and one idle per gesture.
        if (moveReason == 0) {
            handler.post(() -> {
                int r = moveReason;
                moveReason = 0;
                if (onCameraMoveStarted != null) onCameraMoveStarted.onCameraMoveStarted(r);
                if (onCameraMove != null) onCameraMove.onCameraMove();
                if (onCameraIdle != null) onCameraIdle.onCameraIdle();
            });
        }
        moveReason = reason;
    }

    /** A tap on a marker: its listener, else (or when it returns false) the camera goes to the marker. */
    void clickMarker(Marker marker) {
        if (onMarkerClick != null && onMarkerClick.onMarkerClick(marker)) return;
        marker.showInfoWindow();
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    void clickMap(LatLng point) {
        if (onMapClick != null) onMapClick.onMapClick(point);
    }
}
