/*
 * Stand-in for the Google Mobile Ads SDK's initialization status (an ad service is not rebuilt here):
 * there are no ad networks whose state it could hold.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
