/*
 * Brand types, each holding a numeric id, a two-letter head code and a string resource for its
 * display name. getBrandTypeByHeadCode maps a code back to its constant.
 */
package com.android.yungching.data.enum_;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;

public enum BrandType {

    OG(0, "OG", R.string.deal_kind_gov),
    DC(1, "DC", R.string.deal_kind_dc),
    YC(2, "YC", R.string.deal_kind_yc),
    TC(3, "TC", R.string.deal_kind_tc),
    UT(4, "UT", R.string.deal_kind_ut);

    int id;

    int nameRes;

    String headCode;

    BrandType(int id, String headCode, int nameRes) {

        this.id = id;

        this.headCode = headCode;

        this.nameRes = nameRes;
    }

    public String getHeadCode() {

        return headCode;
    }

    public static BrandType getBrandTypeByHeadCode(String headCode) {

        // A blank, null or unmatched code falls back to DC and never returns null; for example,
        // "OG" gives OG while "XX" or "og" gives DC, because equals is case-sensitive.
        if (StringUtils.isNotBlank(headCode)) {

            for (BrandType brandType : values()) {

                if (brandType.getHeadCode().equals(headCode))
                    return brandType;
            }
        }

        return DC;
    }
}
