/*
 * Declares no members; it is only a distinct PosBaseData subtype.
 */
package com.android.yungching.im.model.gson.post;

public class PosUploadToken extends PosBaseData {
}
