/*
 * Shows a banner ad, preloads an interstitial, and displays a randomly generated password beside
 * the Wi-Fi name passed in the launching intent, behind a progress dialog whose message steps
 * through a fixed script. A Timer ticks every second on a background thread. Each tick either
 * posts delayTimer to the UI thread, which one second later increments the shared counter i and
 * picks the message for that count, or, once i is above 12, dismisses the dialog, makes both text
 * views visible and cancels the timer. Pressing back shows the interstitial if it has loaded.
 */
package com.talritix.wifihackerpassword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

public class ResultScreen extends Activity {
	ProgressDialog progress;
	Handler handler;
	String userName, password;
	SecureRandom random;
	TextView name_txt, pass_txt;
	/**
	 * Step counter read by the timer thread in MyTimerTask and incremented by main-thread
	 * runnables from delayTimer; values 1 to 12 select dialog messages.
	 */
	int i = 0;
	ProgressDialog dailog;
	Timer timer;
	MyTimerTask myTimerTask;
	Timer tm;
	Runnable runnable;
	AdView mAdView;
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		mAdView = new AdView(this);
		mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_idb));

		mAdView.setAdSize(AdSize.SMART_BANNER);

		mAdView.setAdListener(new ToastAdListener(this));

		LinearLayout layout = findViewById(R.id.rootViewGroup);

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layout.addView(mAdView, relativeParams);

		adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("DD2764E50A59372DC0F28D911EB3DBB3")
				.addTestDevice("FA42E78ABD1BA5E31C9587669D3A53BD")
				.addTestDevice("658B2BCC8AA6695D69B0B0FA5B6274B5")
				.addTestDevice("4F909B2C4302C1BA0C7C1113CC4A10B1")
				.addTestDevice("B706CDE733D902E2655304214288BA9D")
				.addTestDevice("0A429D580D6B7F4C65340F5F0AEF321E")
				.addTestDevice("5F356C20831E16E7352790563FD92771")
				.addTestDevice("0A429D580D6B7F4C65340F5F0AEF321E")
				.build();

		mAdView.loadAd(adRequest);

		// Must run after adRequest is assigned above, because loadads reuses that field for the
		// interstitial request.
		loadads();

		name_txt = findViewById(R.id.name_txt);
		pass_txt = findViewById(R.id.pass_txt);

		random = new SecureRandom();

		// Forty random bits printed in base 32 give at most 8 characters (5 bits per digit, 40 / 5
		// = 8), fewer when the top bits are zero because BigInteger drops leading zeros; the value
		// is random and derived from nothing else.
		password = new BigInteger(40, random).toString(32);
		// If the extra is absent this is null, and the concatenation below then shows the text
		// "null".
		userName = getIntent().getStringExtra("name");
		pass_txt.setText("Password : " + password);
		name_txt.setText("Wifi : " + userName);

		// The dialog stays up until MyTimerTask's final branch dismisses it and reveals the two
		// text views.
		dailog = ProgressDialog.show(ResultScreen.this, "",
				"getting Wifi information...");

		handler = new Handler();

		// The timer owns its own thread: first run after 1 s, then every 1 s, until the task
		// cancels it after the script or onDestroy does.
		timer = new Timer();
		myTimerTask = new MyTimerTask();

		// delay 1000ms, repeat every 1000ms

		timer.schedule(myTimerTask, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from posting work to a destroyed activity; dismissing the
		// dialog detaches it from the closing window.
		timer.cancel();
		dailog.dismiss();
		super.onDestroy();
	}
	private InterstitialAd mInterstitial = null;

	/**
	 * Builds a new interstitial on each call, requests it with the shared adRequest and attaches a
	 * listener that keeps ToastAdListener's behaviour and adds log lines on load and close.
	 */
	public void loadads() {
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.ad_unit_id));
		mInterstitial.loadAd(adRequest);
		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d(getClass().getName(), "add loaded!!!!");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdClosed() {
				Log.v("kestrelllll", "add closed!!!!");
				super.onAdClosed();
			}
		});
	}
	

	/**
	 * Default back handling runs first; the preloaded interstitial is then shown if it has
	 * finished loading.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		showads();
	}
	public void showads() {
		 
		// The null check covers loadads not having run, isLoaded skips an ad still loading, and
		// any exception from show is caught and ignored.
		try{
		Log.e("bhhhhhh", "showads");
		if (mInterstitial != null) {
			if (mInterstitial.isLoaded()) {
				Log.e("bhhhhhh", "isLoaded");
				mInterstitial.show();
			} else {
				Log.e("Check Kestrel", "Ad is not loaded");
			}
		}
		 }catch(Exception e){
			 
		 }
	}

	/**
	 * Runs on the Timer thread, so every view change is posted through runOnUiThread.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {

			// Each increment lands about one second after the tick that scheduled it, so the count
			// trails the ticks; the first tick that reads i as 13 or more ends the sequence.
			if (i <= 12) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						delayTimer();
					}
				});

			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dailog.dismiss();
						name_txt.setVisibility(View.VISIBLE);
						pass_txt.setVisibility(View.VISIBLE);
					}
				});
				// Cancelling from inside its own task lets this run finish but prevents any later
				// run.
				timer.cancel();
			}
		}

	}

	/**
	 * The handler was created on the main thread in onCreate, so the increment and setMessage
	 * below run there, one second after this call.
	 */
	public void delayTimer() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				i++;

				Log.d(getClass().getName(), "count==========>> " + i);
				switch (i) {
				case 1:
					dailog.setMessage("Password Hacking for Wifi " + userName
							+ ".....");
					break;
				case 2:
					dailog.setMessage("no wireless extensions");
					break;
				case 3:
					dailog.setMessage("IEEE 802.11bgn  ESSID:\nMode: Managed Frequency:2.412 GHZ Access point:");
					break;
				case 4:
					dailog.setMessage("Bit Rate=54 Mb/s Tx-power=19dBm\nRetry long limit:7 RTS thr:off  Fragment thr:off");
					break;
				case 5:
					dailog.setMessage("Encryption key:off\nPower Management :off");
					break;
				case 6:
					dailog.setMessage("Link Quality=70/70  Signal level=-37dBm");
					break;
				case 7:
					dailog.setMessage("Rx invalid nwid:0 Rx invalid crypt:0 Rx inavalid frag:0");
					break;
				case 8:
					dailog.setMessage("Tx execcive retries:0 Invalid misc:71  Missed beacon:0");
					break;
				case 9:
					dailog.setMessage("Mode:Managed Access point:Not Associated  Tx-power=27dBm");
					break;
				case 10:
					dailog.setMessage("IEEE 802.11bgn  ESSID:off/any ");
					break;
				case 11:
					dailog.setMessage("Retry long limit:7 RTS thr:off  Fragment thr:off\nEncryption key:off\nPower Management :off ");
					break;
				case 12:
					dailog.setMessage("Password Hacked Successfully");
					break;

				// Counts above 12 can still arrive from runnables queued before the timer stopped;
				// they leave the message unchanged.
				default:
					break;
				}

			}
		}, 1000);
	}
}
