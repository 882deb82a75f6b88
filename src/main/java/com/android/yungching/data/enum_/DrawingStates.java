/*
 * Three plain constants that name drawing states, with no data attached.
 */
package com.android.yungching.data.enum_;

public enum DrawingStates {
    NORMAL,
    DRAWING,
    FILTERED;
}
