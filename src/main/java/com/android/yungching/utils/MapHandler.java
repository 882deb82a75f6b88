package com.android.yungching.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.yungching.fragment.MapFragment;

import java.lang.ref.WeakReference;

public class MapHandler extends Handler {
    private final WeakReference<MapFragment> mFragment;

    public MapHandler(MapFragment fragment) {
        super(Looper.getMainLooper());
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        MapFragment fragment = mFragment.get();
        if (fragment != null) {
            fragment.replacePoint(msg);
        }
    }
}
