/*
 * Empty Serializable type; with ignoreUnknown set, Jackson accepts any JSON object for it.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DealNotificationObjects implements Serializable {
}
