/*
 * Marker type with no members that bounds what an Observable can hold.
 */
package com.android.yungching.mvvm;

public interface Event {
}
