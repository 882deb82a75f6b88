package com.android.yungching.im.model.gson.post;

public class PosLastRead extends PosBaseData {

    private String topicId;

    public String getTopicId() {return topicId;}
}
