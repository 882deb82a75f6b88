/*
 * Holds a campaign activity id and a service password as a serializable request body, alongside
 * whatever PosBase contributes.
 */
package com.android.yungching.data.api.wapi.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.io.Serializable;

public class PosCampaignPW extends PosBase implements Serializable {

    /**
     * activityId : 1
     */

    private int activityId;
    /**
     * Stored exactly as passed, with no checks, and stays null until setServicePassword is called.
     */
    private String servicePassword;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getServicePassword() {
        return servicePassword;
    }

    public void setServicePassword(String servicePassword) {
        this.servicePassword = servicePassword;
    }
}
