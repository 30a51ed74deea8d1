/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (an ad service is not rebuilt here): the banner size
 * that the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

	/** Full width of the screen, height chosen by the device. */
	public static final AdSize SMART_BANNER = new AdSize();
}
