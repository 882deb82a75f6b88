/*
 * Holds a community ID and an integer type. The fields carry no Gson annotations, so under Gson's
 * default naming the JSON keys are the field names exactly as written.
 */
package com.android.yungching.data.api.member.objects;

import java.io.Serializable;

/**
 * 成屋同社區樣本.
 */

public class Community implements Serializable {

    private int CommunityID;
    private int Type;

    public int getCommunityID() {
        return CommunityID;
    }

    public int getType() {
        return Type;
    }

    public void setCommunityID(int communityID) {
        CommunityID = communityID;
    }

    public void setType(int type) {
        Type = type;
    }
}
