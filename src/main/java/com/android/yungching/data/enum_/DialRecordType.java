/*
 * Dial record types, each with a fixed integer id from 1 to 3 that getId returns.
 */
package com.android.yungching.data.enum_;

public enum DialRecordType {

    HOUSE(1),
    BUILDING(2),
    SELL(3);

    int id;

    DialRecordType(int id) {

        this.id = id;
    }

    public int getId() {

        return id;
    }
}
