/*
 * Two plain constants that name the X and Y axes, with no data attached.
 */
package com.android.yungching.data.enum_;

public enum AxisType {
    X,
    Y
}
