package com.android.yungching.data.api.wapi.response;

import java.io.Serializable;

public class ResCheckCertData extends ResInitialData implements Serializable {
}
