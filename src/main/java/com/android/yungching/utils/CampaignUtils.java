package com.android.yungching.utils;

import com.android.yungching.data.api.wapi.objects.Campaign;
import com.android.yungching.data.api.wapi.response.ResInitialData;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Campaigns of the last /v1/Init answer. A campaign lists one banner per banner type: BannerUrls[type] with
 * its link Urls[type]. Types 6 and 8 are the listing-detail banners (YC / franchise brand), the others are
 * menu banners (0 web page, 1 member event, 2 gift, 3 recruit, 4 browser, 10 in-app page).
 */
public class CampaignUtils {
    private static final int[] DETAIL_BANNER_TYPES = {6, 8};
    private static List<Campaign> mCampaigns = new ArrayList<>();

    public static void saveCampaign(ResInitialData data) {
        mCampaigns = data.getCampaigns() != null ? new ArrayList<>(data.getCampaigns()) : new ArrayList<Campaign>();
    }

    /** The menu banner: the first running campaign's first banner that is not a detail banner. */
    public static Campaign getCampaign() {
        for (Campaign campaign : mCampaigns) {
            if (!isRunning(campaign) || campaign.getBannerUrls() == null) continue;
            for (int type = 0; type < campaign.getBannerUrls().size(); type++) {
                if (type != DETAIL_BANNER_TYPES[0] && type != DETAIL_BANNER_TYPES[1] && StringUtils.isNotBlank(campaign.getBannerUrls().get(type))) {
                    return withBanner(campaign, type);
                }
            }
        }
        return null;
    }

    public static Campaign getCampaignByBannerType(int bannerType) {
        for (Campaign campaign : mCampaigns) {
            if (isRunning(campaign) && campaign.getBannerUrls() != null && campaign.getBannerUrls().size() > bannerType
                    && StringUtils.isNotBlank(campaign.getBannerUrls().get(bannerType))) {
                return withBanner(campaign, bannerType);
            }
        }
        return null;
    }

    private static Campaign withBanner(Campaign campaign, int type) {
        campaign.setBannerType(type);
        campaign.setBannerUrl(campaign.getBannerUrls().get(type));
        campaign.setUrl(campaign.getUrls() != null && campaign.getUrls().size() > type ? campaign.getUrls().get(type) : "");
        return campaign;
    }

    /** Start/end are epoch milliseconds; 0 leaves that side open. */
    private static boolean isRunning(Campaign campaign) {
        long now = System.currentTimeMillis();
        return (campaign.getStartDateTime() == 0 || campaign.getStartDateTime() <= now)
                && (campaign.getEndDateTime() == 0 || now <= campaign.getEndDateTime());
    }
}
