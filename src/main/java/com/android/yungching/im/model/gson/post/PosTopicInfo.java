/*
 * Extends PosBaseData with a topic id, a client id, a branch and a member list. The three strings
 * have both getters and setters. The members can only be set, so nothing here reads the list back.
 */
package com.android.yungching.im.model.gson.post;

import com.android.yungching.im.model.gson.Friend;

import java.util.List;

public class PosTopicInfo extends PosBaseData {

    private String topicID;
    private String clientID;
    private String branch;
    private List<Friend> members;

    public String getBranch() {return branch;}

    public String getClientID() {return clientID;}

    public String getTopicID() {return topicID;}

    public void setBranch(String branch) {this.branch = branch;}

    public void setClientID(String clientID) {this.clientID = clientID;}

    public void setMembers(List<Friend> members) {this.members = members;}

    public void setTopicID(String topicID) {this.topicID = topicID;}
}
