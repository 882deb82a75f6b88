package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.Campaign;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResInitialData extends ResBaseData implements Serializable {

    @Expose
    @SerializedName("Branch")
    private String branch;

    @Expose
    @SerializedName("CampaignBannerUrl")
    private String campaignBannerUrl;

    @Expose
    @SerializedName("CampaignUrl")
    private String campaignUrl;

    @Expose
    @SerializedName("Campaigns")
    private List<Campaign> campaigns;

    @Expose
    @SerializedName("ClientID")
    private String clientID;

    @Expose
    @SerializedName("EMail")
    private String eMail;

    @Expose
    @SerializedName("EventBannerUrl")
    private String eventBannerUrl;

    @Expose
    @SerializedName("EventReceiveMemberToken")
    private String eventReceiveMemberToken;

    @Expose
    @SerializedName("EventType")
    private int eventType;

    @Expose
    @SerializedName("EventUrl")
    private String eventUrl;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("MemberToken")
    private String memberToken;

    @Expose
    @SerializedName("MobilePhone")
    private String mobilePhone;

    @Expose
    @SerializedName("RegisterType")
    private int registerType;

    @Expose
    @SerializedName("Special")
    private boolean special;

    @Expose
    @SerializedName("UniversalID")
    private String universalID;

    @Expose
    @SerializedName("UnixTimestamp")
    private long unixTimestamp;

    @Expose
    @SerializedName("UnreadActivity")
    private int unreadActivity;

    @Expose
    @SerializedName("UnreadDealNotice")
    private int unreadDealNotice;

    @Expose
    @SerializedName("UnreadMessage")
    private int unreadMessage;

    @Expose
    @SerializedName("UnreadNews")
    private String unreadNews;

    @Expose
    @SerializedName("UnreadOthers")
    private int unreadOthers;

    @Expose
    @SerializedName("UnreadPriceCuts")
    private int unreadPriceCuts;

    @Expose
    @SerializedName("UnreadRecommendHouse")
    private int unreadRecommendHouse;

    @Expose
    @SerializedName("UnreadSearchCondition")
    private int unreadSearchCondition;

    @Expose
    @SerializedName("UserId")
    private String userId;

    @Expose
    @SerializedName("Version")
    private String version;

    @Expose
    @SerializedName("WebMaxUid")
    private long webMaxUid;

    public String getBranch() {
        return branch;
    }

    public String getCampaignBannerUrl() {
        return campaignBannerUrl;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    public String getClientID() {
        return clientID;
    }

    public String getEMail() {
        return eMail;
    }

    public String getEventBannerUrl() {
        return eventBannerUrl;
    }

    public String getEventReceiveMemberToken() {
        return eventReceiveMemberToken;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getRegisterType() {
        return registerType;
    }

    public String getUniversalID() {
        return universalID;
    }

    public long getUnixTimestamp() {
        return unixTimestamp;
    }

    public int getUnreadActivity() {
        return unreadActivity;
    }

    public int getUnreadDealNotice() {
        return unreadDealNotice;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public String getUnreadNews() {
        return unreadNews;
    }

    public int getUnreadOthers() {
        return unreadOthers;
    }

    public int getUnreadPriceCuts() {
        return unreadPriceCuts;
    }

    public int getUnreadRecommendHouse() {
        return unreadRecommendHouse;
    }

    public int getUnreadSearchCondition() {
        return unreadSearchCondition;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public long getWebMaxUid() {
        return webMaxUid;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCampaignBannerUrl(String campaignBannerUrl) {
        this.campaignBannerUrl = campaignBannerUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    public void setCampaigns(List<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public void setEventBannerUrl(String eventBannerUrl) {
        this.eventBannerUrl = eventBannerUrl;
    }

    public void setEventReceiveMemberToken(String eventReceiveMemberToken) {
        this.eventReceiveMemberToken = eventReceiveMemberToken;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setUniversalID(String universalID) {
        this.universalID = universalID;
    }

    public void setUnixTimestamp(long unixTimestamp) {
        this.unixTimestamp = unixTimestamp;
    }

    public void setUnreadActivity(int unreadActivity) {
        this.unreadActivity = unreadActivity;
    }

    public void setUnreadDealNotice(int unreadDealNotice) {
        this.unreadDealNotice = unreadDealNotice;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public void setUnreadNews(String unreadNews) {
        this.unreadNews = unreadNews;
    }

    public void setUnreadOthers(int unreadOthers) {
        this.unreadOthers = unreadOthers;
    }

    public void setUnreadPriceCuts(int unreadPriceCuts) {
        this.unreadPriceCuts = unreadPriceCuts;
    }

    public void setUnreadRecommendHouse(int unreadRecommendHouse) {
        this.unreadRecommendHouse = unreadRecommendHouse;
    }

    public void setUnreadSearchCondition(int unreadSearchCondition) {
        this.unreadSearchCondition = unreadSearchCondition;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebMaxUid(long webMaxUid) {
        this.webMaxUid = webMaxUid;
    }
}
