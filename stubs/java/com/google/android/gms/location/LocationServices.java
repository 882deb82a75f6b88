// Stand-in for Play services location (play-services-location, which needs the Google Play services app): the
// location API that a real GoogleApiClient connects to at once (its client needs no Play services app), and the
// fused provider, which answers from Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocationClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                                  GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                    // Settings, options and the failure listener are dropped, so no connection
                    // failure is ever reported from this client.
                    return new LocationClient(looper, callbacks);
                }
            }, new Api.ClientKey<>());

    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    /** The location service's connection: the device is always there, so it connects (on the client's looper). */
    static final class LocationClient implements Api.Client {
        private final Looper looper;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private boolean connected;

        LocationClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.looper = looper;
            this.callbacks = callbacks;
        }

        /** As a Play services client: the service binds on one turn of the looper, the connection comes on the next. */
        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            Handler handler = new Handler(looper);
            handler.post(() -> {
                progress.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
                handler.post(() -> {
                    connected = true;
                    callbacks.onConnected(new Bundle());
                });
            });
        }

        @Override
        public void disconnect() { connected = false; }

        @Override
        public boolean isConnected() { return connected; }

        /**
         * Stays false even between connect and onConnected, while a Play services client reports
         * true during that time.
         */
        @Override
        public boolean isConnecting() { return false; }

        /**
         * Does nothing, where a Play services client requests the remote service.
         */
        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {}

        @Override
        public boolean requiresSignIn() { return false; }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }

        @Override
        public boolean requiresAccount() { return false; }

        @Override
        public boolean requiresGooglePlayServices() { return false; }

        @Override
        public boolean providesSignIn() { return false; }

        @Override
        public android.content.Intent getSignInIntent() { return null; }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {}

        @Override
        public IBinder getServiceBrokerBinder() { return null; }

        @Override
        public Feature[] getRequiredFeatures() { return new Feature[0]; }

        @Override
        public String getEndpointPackageName() { return "com.google.android.gms"; }

        @Override
        public int getMinApkVersion() { return 0; }

        @Override
        public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
