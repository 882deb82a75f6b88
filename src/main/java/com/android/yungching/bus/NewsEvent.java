/*
 * Carries a single sid string as a bus event.
 */
package com.android.yungching.bus;

public class NewsEvent {
    private String sid;

    public NewsEvent(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
