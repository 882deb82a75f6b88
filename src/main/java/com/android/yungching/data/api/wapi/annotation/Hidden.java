/*
 * Declares a marker annotation with no members.
 */
package com.android.yungching.data.api.wapi.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention lets reflection see this mark; the default retention would not.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Hidden {}
