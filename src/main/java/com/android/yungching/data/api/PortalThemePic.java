/*
 * Empty class with no fields, annotations or supertype beyond Object.
 */
package com.android.yungching.data.api;

public class PortalThemePic {
}
