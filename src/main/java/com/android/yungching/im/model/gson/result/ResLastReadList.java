package com.android.yungching.im.model.gson.result;

public class ResLastReadList {
}
