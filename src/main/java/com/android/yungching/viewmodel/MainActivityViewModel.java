/*
 * Controls the main screen's chrome. Closing the sliding menu is broadcast to listeners, but only
 * when a model is attached. The action bar title is picked from a menu type code and written
 * straight into the activity's toolbar, without going through listeners.
 */
package com.android.yungching.viewmodel;

import android.view.View;
import android.widget.TextView;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.mvvm.BaseViewModel;
import com.android.yungching.state.MainActivityState;

import veldedex.housefun.R;

public class MainActivityViewModel extends BaseViewModel<MainActivityViewModelEvent, MainActivityState> {

    public void closeSlidingMenu() {
        // Without an attached model the close request is dropped silently.
        if (mModel != null) {
            for (MainActivityViewModelEvent event : this) {
                event.onCloseSlidingMenu();
            }
        }
    }

    public void setActionBarStatus(MainActivity activity, int menuType) {

        // Default title, kept for any code the switch does not list; for example 9999 leaves the
        // search title.
        int titleResId = R.string.search;

        // Several codes share one title, for example 1404 and 1423 both give the quick search
        // title. Every matched case ends in a break, so no case falls through into the next.
        switch (menuType) {
            case 1404:
            case 1423:

                titleResId = R.string.quick_search;
                break;
            case 1701:

                titleResId = R.string.menu_sell_title;
                break;
            case 1411:
            case 1429:
                titleResId = R.string.house_follow;
                break;
            case 1433:

                titleResId = R.string.building_follow;
                break;
            case 1406:
            case 1424:
                titleResId = R.string.deal_market;
            break;
            case 1407:
            case 1432:

                titleResId = R.string.deal_building;
                break;
            case 1408:
            case 1425:
                titleResId = R.string.shop_location;
                break;
            case 1417:

                titleResId = R.string.loan_calculation;
                break;
            case 1428:

                titleResId = R.string.my_notification;
                break;
            case 1426:
            case 1431:

                titleResId = R.string.recommend_notification;
                break;
            case 1500:

                titleResId = R.string.menu_notebook;
                break;
            case 1501:

                titleResId = R.string.menu_schedule;
                break;
            case 1422:

                titleResId = R.string.settings;
                break;

            case 1427:
            case 1442:

                titleResId = R.string.my_message;
                break;
            case 1441:

                titleResId = R.string.my_agent;
                break;

            //Notification
            case 1419:
                titleResId = R.string.market_notification;
                break;
            case 1420:
                titleResId = R.string.price_drop_notification;
                break;
            case 1450:
                titleResId = R.string.menu_home_title;
                break;
            case 1430:
                titleResId = R.string.search_follow;
                break;

        }

        // The toolbar must contain both the title text view and the complete view, because each
        // lookup result is used without a null check. The complete view is hidden on every call,
        // whatever the code.
        View toolbar = activity.getToolbar();

        ((TextView) toolbar.findViewById(R.id.txt_toolbar_title)).setText(titleResId);
        toolbar.findViewById(R.id.txt_toolbar_complete).setVisibility(View.GONE);
    }
}
