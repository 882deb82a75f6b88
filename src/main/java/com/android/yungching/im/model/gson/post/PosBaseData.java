package com.android.yungching.im.model.gson.post;

import com.android.yungching.data.api.wapi.objects.PosBase;

/** IM request base: the same method / memberToken / deviceUid / oSType as PosBase. */
public class PosBaseData extends PosBase {
}
