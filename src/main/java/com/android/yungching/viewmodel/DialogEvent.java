/*
 * Callbacks a dialog uses to return its result: a chosen city and district, a message request, a
 * name with a device type, or a grid item click.
 */
package com.android.yungching.viewmodel;

import android.view.View;
import android.widget.AdapterView;

import com.android.yungching.data.api.wapi.request.PosLeaveMsg;

public interface DialogEvent {
    void onLocationSelected(String city, String district);
    void onLeaveMsgBtnClick(PosLeaveMsg posLeaveMsg);
    void onOKBtnClick(String name, int deviceType);
    void onGridItemClick(AdapterView<?> parent, View view, int position, long id);
}
