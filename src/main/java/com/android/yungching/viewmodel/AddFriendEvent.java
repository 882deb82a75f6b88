/*
 * Callback reporting a click on an item's button by its list position.
 */
package com.android.yungching.viewmodel;

public interface AddFriendEvent {
    void onItemBtnClick(int position);
}
