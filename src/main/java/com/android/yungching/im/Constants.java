/*
 * Groups constants for the chat feature into nested classes: integer codes for chat roles and chat
 * types, string codes marking where a question was started, the hours of the service window, and
 * Bundle keys for passing photo and topic data between screens.
 */
package com.android.yungching.im;

public class Constants {

    /**
     * Integer role codes 0 to 2, one per participant kind.
     */
    public static class ChatRole {

        public static final int MANAGER = 0;
        public static final int AGENT = 1;
        public static final int MEMBER = 2;

    }

    public static class ChatType {

        public static final int GROUP = 0;
        public static final int PRIVATE = 1;

    }


    /**
     * Entry-point codes, sent as strings, with the source screen noted beside each.
     */
    public static class WhoAsk {

        public static final String DETAIL_BOTTOM = "1";                      //案件頁-底部座位Icon
        public static final String DETAIL_AGENT = "2";                      //案件頁-經紀人付費引用
        public static final String DETAIL_PHOTO_LAYOUT = "3";               //案件頁-照片與格局
        public static final String DETAIL_PHOTO = "4";                      //案件頁-照片格局引用
        public static final String DETAIL_UNIT_PRICE = "5";                 //案件頁-全站上個月戶均單價引用
        public static final String DETAIL_DEAL_PRICE = "6";                 //案件頁-全站上個月平均成交總價引用
        public static final String DETAIL_TREND = "7";                      //案件頁-市場趨勢
        public static final String DETAIL_MAP = "8";                        //案件頁-房屋問地圖引用
        public static final String DETAIL_VR = "9";
        public static final String DETAIL_AI = "11";                        //首頁-AI來賣房問答引用
    }

    /**
     * The window runs from 10:00 to 20:45, stored as separate hour and minute fields for each end.
     */
    public static class ServiceHour {

        public static final int START_HOUR = 10;
        public static final int START_MINUTE = 0;

        public static final int END_HOUR = 20;
        public static final int END_MINUTE = 45;
    }

    /**
     * Bundle key names; sender and receiver must use the same constant for a value to be found.
     */
    public static class Parameter {

        public static final String BUNDLE_PARAMETER_PHOTO_LIST = "PhotoList";
        public static final String BUNDLE_PARAMETER_PHOTO_LIST_INDEX = "PhotoListIndex";
        public static final String BUNDLE_PARAMETER_PAGE_INDEX = "PageIndex";
        public static final String BUNDLE_PARAMETER_TOPIC_TAG = "TopicTag";
        public static final String BUNDLE_PARAMETER_TOPIC_TYPE = "TopicType";
        public static final String BUNDLE_PARAMETER_TOPIC_ID = "TopicID";
        public static final String BUNDLE_PARAMETER_TOPIC_ONLINE_ASK = "TopicOnlineAsk";

    }
}
