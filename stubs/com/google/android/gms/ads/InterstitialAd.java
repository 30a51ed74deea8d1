/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad (an ad service is not rebuilt here). There is
 * no ad network, so a load ends in the listener's onAdFailedToLoad, posted on the main thread as the SDK
 * reports it, and isLoaded() stays false.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.reportNoAd(() -> listener);
	}

	public boolean isLoaded() {
		return false;
	}

	/** Never reached while isLoaded() is false: there is no ad to show. */
	public void show() {
	}
}
