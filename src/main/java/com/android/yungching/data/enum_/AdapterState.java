/*
 * Four plain constants that name adapter states, with no data attached.
 */
package com.android.yungching.data.enum_;

public enum AdapterState {
    NONE,
    ACTION_INIT,
    ACTION_MORE,
    LOADING
}
