package com.android.yungching.data;

/** Picture sizes (dp) asked of the image server, and run-once flags. */
public class Configs {

    /**
     * These static flags are plain mutable fields. They reset only when the process restarts.
     */
    public static final int PICTURE_DIMENSION_34_DP = 34;
    public static final int PICTURE_DIMENSION_50_DP = 50;
    public static final int PICTURE_DIMENSION_82_DP = 82;
    /**
     * The chat cover is 16:9 (320 x 180); the photo message is square (240 x 240).
     */
    public static final int PICTURE_CHAT_COVER_WIDTH = 320;
    public static final int PICTURE_CHAT_COVER_HEIGHT = 180;
    public static final int PICTURE_CHAT_PHOTO_MESSAGE_WIDTH = 240;
    public static final int PICTURE_CHAT_PHOTO_MESSAGE_HEIGHT = 240;

    /** The map asked for the user's location once. */
    public static boolean REQUEST_LOCATION_FLAG = false;
    /** The open-app event (with the universal id) was sent once. */
    public static boolean SEND_MAXUID_FLAG = false;
}
