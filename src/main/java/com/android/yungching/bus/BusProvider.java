/*
 * Keeps one shared Otto Bus whose post always delivers on the main thread. Called from the main
 * looper, it posts at once; from any other thread, it queues the post on a main-looper Handler, so
 * subscribers run on the UI thread either way.
 */
package com.android.yungching.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class BusProvider {
    private static final Bus bus = new MainThreadBus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return bus;
    }

    public static class MainThreadBus extends Bus {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                handler.post(() -> MainThreadBus.super.post(event));
            }
        }
    }
}
