/*
 * Receives realtime additions and changes as untyped objects; receivers tell them apart by runtime
 * type.
 */
package com.android.yungching.mvvm.listener;

public interface FirebaseRealTimeChangedListener {
    void onAdded(Object object);
    void onChanged(Object object);
}
