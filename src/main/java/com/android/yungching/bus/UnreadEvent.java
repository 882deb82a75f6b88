/*
 * Bundles four counts and a menu option into one bus event; every field is set in the constructor
 * and exposed only through getters, so receivers get a fixed snapshot.
 */
package com.android.yungching.bus;

public class UnreadEvent {
    private int myNotifyCount;
    private int myMessageCount;
    private int wRecommendCount;
    private int menuOption;
    private int objectCount;

    /**
     * Callers must pass arguments in this order: notify count, message count, recommend count,
     * menu option, object count.
     */
    public UnreadEvent(int myNotifyCount, int myMessageCount, int wRecommendCount, int menuOption, int objectCount) {
        this.myNotifyCount = myNotifyCount;
        this.myMessageCount = myMessageCount;
        this.wRecommendCount = wRecommendCount;
        this.menuOption = menuOption;
        this.objectCount = objectCount;
    }

    public int getMyNotifyCount() {
        return myNotifyCount;
    }

    public int getMyMessageCount() {
        return myMessageCount;
    }

    public int getwRecommendCount() {
        return wRecommendCount;
    }

    public int getMenuOption() {
        return menuOption;
    }

    public int getObjectCount() {
        return objectCount;
    }
}
