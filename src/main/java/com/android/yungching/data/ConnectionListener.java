/*
 * Reports whether the device has an active network and whether the GPS location provider is on,
 * asking the system services on each call.
 */
package com.android.yungching.data;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network and GPS availability. */
public class ConnectionListener {

    private final Context mContext;

    public ConnectionListener(Context context) {
        mContext = context;
    }

    public boolean isConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available; a missing service or no active
        // network gives false.
        return info != null && info.isConnectedOrConnecting();
    }

    public boolean isGPSEnabled() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, not network-based location.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
