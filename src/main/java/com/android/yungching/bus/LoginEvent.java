/*
 * Carries an integer request type as a bus event.
 */
package com.android.yungching.bus;

public class LoginEvent {
    private int requestType;

    public LoginEvent(int type) {
        requestType = type;
    }

    public int getRequestType() {
        return requestType;
    }
}
