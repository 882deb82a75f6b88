package com.android.yungching.data.api.wapi.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one campaign. The list fields stay null when the JSON omits them, so check them
 * before iterating.
 */
public class Campaign {

	@SerializedName("ActivityId")
	@Expose
	private int activityId;
	@SerializedName("BannerUrls")
	@Expose
	private List<String> bannerUrls;
	@SerializedName("CampaignKey")
	@Expose
	private String campaignKey;
	/**
	 * Start and end times are primitive doubles, so a missing key leaves 0.0.
	 */
	@SerializedName("EndDateTime")
	@Expose
	private double endDateTime;
	@SerializedName("Gifts")
	@Expose
	private List<Gift> gifts;
	@SerializedName("StartDateTime")
	@Expose
	private double startDateTime;
	/**
	 * The field name is capitalised, but the annotation fixes the JSON key. Renaming the field
	 * does not change which key is read.
	 */
	@SerializedName("Target")
	@Expose
	private int Target;
	@SerializedName("Urls")
	@Expose
	private List<String> urls;
	
	/**
	 * These three fields have no annotations and start as "" and 0, so their getters return ""
	 * rather than null until a setter runs. A Gson built to skip unexposed fields never fills
	 * them. A Gson without that option would read them from the keys url, bannerUrl and
	 * bannerType.
	 */
	private String url = "";
	private String bannerUrl = "";
	private int bannerType = 0;

	/**
	 * 
	 * @return The activityId
	 */
	public int getActivityId() {
		return activityId;
	}

	/**
	 * 
	 * @return The bannerType
	 */
	public int getBannerType() {
		return bannerType;
	}

	/**
	 * 
	 * @return The bannerUrl
	 */
	public String getBannerUrl() {
		return bannerUrl;
	}

	/**
	 * 
	 * @return The bannerUrls
	 */
	public List<String> getBannerUrls() {
		return bannerUrls;
	}

	/**
	 * 
	 * @return The campaignKey
	 */
	public String getCampaignKey() {
		return campaignKey;
	}

	/**
	 * 
	 * @return The endDateTime
	 */
	public double getEndDateTime() {
		return endDateTime;
	}

	/**
	 * 
	 * @return The gifts
	 */
	public List<Gift> getGifts() {
		return gifts;
	}

	/**
	 * 
	 * @return The startDateTime
	 */
	public double getStartDateTime() {
		return startDateTime;
	}

	/**
	 * 
	 * @return The Target
	 */
	public int getTarget() {
		return Target;
	}

	/**
	 * 
	 * @return The url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 
	 * @return The urls
	 */
	public List<String> getUrls() {
		return urls;
	}

	/**
	 * 
	 * @param activityId
	 *            The ActivityId
	 */
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	/**
	 * 
	 * @param bannerType
	 *            The bannerType
	 */
	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	/**
	 * 
	 * @param bannerUrl
	 *            The bannerUrl
	 */
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	/**
	 * 
	 * @param bannerUrls
	 *            The BannerUrls
	 */
	public void setBannerUrls(List<String> bannerUrls) {
		this.bannerUrls = bannerUrls;
	}

	/**
	 * 
	 * @param campaignKey
	 *            The CampaignKey
	 */
	public void setCampaignKey(String campaignKey) {
		this.campaignKey = campaignKey;
	}

	/**
	 * 
	 * @param endDateTime
	 *            The EndDateTime
	 */
	public void setEndDateTime(double endDateTime) {
		this.endDateTime = endDateTime;
	}

	/**
	 * 
	 * @param gifts
	 *            The Gifts
	 */
	public void setGifts(List<Gift> gifts) {
		this.gifts = gifts;
	}

	/**
	 * 
	 * @param startDateTime
	 *            The StartDateTime
	 */
	public void setStartDateTime(double startDateTime) {
		this.startDateTime = startDateTime;
	}

	/**
	 * 
	 * @param Target
	 *            The Target
	 */
	public void setTarget(int Target) {
		this.Target = Target;
	}

	/**
	 * 
	 * @param url
	 *            The url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 
	 * @param urls
	 *            The Urls
	 */
	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

}
