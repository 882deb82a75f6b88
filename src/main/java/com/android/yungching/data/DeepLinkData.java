package com.android.yungching.data;

import org.apache.commons.lang3.StringUtils;

/** Target of a deep link: page, its path argument and an optional mobile number. */
public class DeepLinkData {

    private final String page;
    private final String path;
    private final String mobile;

    public DeepLinkData(String page, String path, String mobile) {
        this.page = page;
        this.path = path;
        this.mobile = mobile;
    }

    public String getMobile() {return mobile;}

    public String getPage() {return page;}

    public String getPath() {return path;}

    /**
     * Only the path decides this. A blank or null path means no target, even if page or mobile is
     * set.
     */
    public boolean hasData() {return StringUtils.isNotBlank(path);}
}
