/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service is not rebuilt here). No request is
 * ever sent, as there is no ad network, so the test devices that the app names are not kept.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {

	/** The error that every load reports: there is no ad network to answer. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	/** Reports the failed load, later on the main thread as the SDK does, to the listener set by then. */
	static void reportNoAd(final Supplier<AdListener> listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener current = listener.get();
				if (current != null) {
					current.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
