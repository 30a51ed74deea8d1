/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (an ad service is not rebuilt here): the ad events
 * that the app overrides, each doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
