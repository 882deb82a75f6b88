/*
 * Three plain constants that name sale list kinds, with no data attached.
 */
package com.android.yungching.data.enum_;

public enum SaleListType {
    BUILDING,
    BUILDING_LIST,
    SELL_LIST;
}
