/*
 * Empty Serializable class that declares no fields and no mapping annotations.
 */
package com.android.yungching.data.api.member.objects;

import java.io.Serializable;

public class HouseFollowStatus implements Serializable {
}
