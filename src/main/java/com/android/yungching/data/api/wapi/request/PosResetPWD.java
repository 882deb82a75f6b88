package com.android.yungching.data.api.wapi.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosResetPWD extends PosBase {
}
