/*
 * Deal list types, each with an integer id equal to its declaration position, 0 through 3.
 */
package com.android.yungching.data.enum_;

public enum DealListType {
    RAD(0),
    ALL(1),
    DETAIL(2),
    SELL(3);

    int id;

    DealListType(int id) {

        this.id = id;
    }

    public int getId() {

        return id;
    }
}
