/*
 * Carries an integer request type as a bus event.
 */
package com.android.yungching.bus;

public class CloseEvent {
    private int requestType;

    public CloseEvent(int type) {
        requestType = type;
    }

    public int getRequestType() {
        return requestType;
    }
}
