/*
 * Adds a topic type, a tag, a string-typed isNew flag and a member list to PosBaseData. Each one
 * can only be set, since no getters exist.
 */
package com.android.yungching.im.model.gson.post;

import com.android.yungching.im.model.gson.Friend;

import java.util.List;

public class PosTopicCreate extends PosBaseData {

    private int type;
    private String tag;
    private String isNew;
    private List<Friend> members;

    public void setIsNew(String isNew) {this.isNew = isNew;}

    public void setMembers(List<Friend> members) {this.members = members;}

    public void setTag(String tag) {this.tag = tag;}

    public void setType(int type) {this.type = type;}
}
