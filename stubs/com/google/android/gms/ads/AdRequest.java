/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service is not rebuilt here). No request is
 * ever sent, as there is no ad network, so the test devices that the app names are not kept.
 */
package com.google.android.gms.ads;

public class AdRequest {

	/** The error that every load reports: there is no ad network to answer. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
