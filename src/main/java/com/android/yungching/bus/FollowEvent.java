/*
 * Reports a follow or unfollow through the bus, identified either by a case id string or by a
 * community id and favorite id.
 */
package com.android.yungching.bus;

public class FollowEvent {
    private int communityID;
    private int favSID;
    private String caseSID;
    private boolean isFollow;

    /**
     * Leaves communityID and favSID at 0.
     */
    public FollowEvent(String caseSid, boolean isFollow) {
        this.caseSID = caseSid;
        this.isFollow = isFollow;
    }

    /**
     * Leaves caseSID null.
     */
    public FollowEvent(int communityID, int favSID, boolean isFollow) {
        this.communityID = communityID;
        this.favSID = favSID;
        this.isFollow = isFollow;
    }

    public String getCaseSID() {
        return caseSID;
    }

    /**
     * Setters let a receiver change any field after construction.
     */
    public void setCaseSID(String caseSID) {
        this.caseSID = caseSID;
    }

    public int getCommunityID() {
        return communityID;
    }

    public void setCommunityID(int communityID) {
        this.communityID = communityID;
    }

    public int getFavSID() {
        return favSID;
    }

    public void setFavSID(int favSID) {
        this.favSID = favSID;
    }

    public boolean isFollow() {
        return this.isFollow;
    }

    public void setFollow(boolean follow) {
        this.isFollow = follow;
    }
}
