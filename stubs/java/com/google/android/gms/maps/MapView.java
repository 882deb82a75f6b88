// Stand-in for Google Maps (play-services-maps): the view of a GoogleMap. It draws the polygons and the markers
// (their image standing on the point), a tap on a marker's image clicks it, a tap elsewhere clicks the map, and a
// drag with scroll gestures on moves the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
    }

    /** The map is ready at once; the callback runs on the main looper. */
    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (pending.size() == 1) {
            new Handler(Looper.getMainLooper()).post(() -> {
                List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
                pending.clear();
                for (OnMapReadyCallback c : callbacks) c.onMapReady(map);
            });
        }
    }

    /** Width of the map; the screen's until the view is laid out. */
    int getMapWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return getWidth() > 0 ? getWidth() : metrics.widthPixels;
    }

    int getMapHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return getHeight() > 0 ? getHeight() : metrics.heightPixels;
    }

    private Rect markerRect(Marker marker, Projection projection) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        int half = (int) (12 * getResources().getDisplayMetrics().density);
        int w = icon != null ? icon.getWidth() : 2 * half, h = icon != null ? icon.getHeight() : 2 * half;
        return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A flat background replaces the map tiles, and no info windows are drawn; a marker with
        // no icon is a plain red circle, not Google Maps' default pin.
        canvas.drawColor(0xffe8e4dc);
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons) {
            if (!polygon.isVisible() || polygon.getPoints().isEmpty()) continue;
            Path path = new Path();
            for (LatLng latLng : polygon.getPoints()) {
                Point p = projection.toScreenLocation(latLng);
                if (path.isEmpty()) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            if (!marker.isVisible()) continue;
            Rect rect = markerRect(marker, projection);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, rect.left, rect.top, null);
            } else {
                paint.setColor(0xffea4335);
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger pan is handled: no pinch or double-tap zoom, rotation, tilt, long
        // click or marker drag, all of which Google Maps handles.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) dragging = true;
                if (dragging && map.getUiSettings().scrollGestures) {
                    Projection projection = map.getProjection();
                    Point center = projection.toScreenLocation(map.getCameraPosition().target);
                    center.offset((int) (lastX - event.getX()), (int) (lastY - event.getY()));
                    map.setCamera(new CameraPosition(projection.fromScreenLocation(center), map.getCameraPosition().zoom),
                            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) tap((int) event.getX(), (int) event.getY());
                return true;
            default:
                return true;
        }
    }

    private void tap(int x, int y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.isVisible() && markerRect(marker, projection).contains(x, y)) {
                map.clickMarker(marker);
                return;
            }
        }
        map.clickMap(projection.fromScreenLocation(new Point(x, y)));
    }
}
