/*
 * Six plain constants that name cluster kinds, with no data attached.
 */
package com.android.yungching.data.enum_;

public enum ClusterType {
    BUY,
    DEAL,
    SHOP,
    BUILDING,
    SELL_OBJECT,
    HOUSE_DEAL
}
