/*
 * Adds nothing to ResBaseData, so this reply carries only its Message.
 */
package com.android.yungching.data.api.member.response;

public class ResAddAgentData extends ResBaseData {
}
