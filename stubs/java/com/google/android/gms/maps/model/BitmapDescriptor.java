// Stand-in for Google Maps (play-services-maps): a marker image, a bitmap or a drawable resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image, decoded with the map's context; null for the default marker. */
    public Bitmap getBitmap(Context context) {
        return bitmap != null || resourceId == 0 ? bitmap : BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
}
