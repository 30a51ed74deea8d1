/*
 * Entry screen: starts the mobile ads SDK, shows a banner ad and, when online, downloads a
 * promoted-apps feed in the background, which XmlParser stores in the static appsList and marks
 * complete through allloaded. Tapping the start image requests both location permissions if either
 * is missing, and otherwise opens MainActivity. onRequestPermissionsResult then either opens
 * MainActivity or offers a path to the app's settings. On back, if online and the feed finished
 * parsing, a pop-up grid of promoted apps replaces the normal exit. Store pages open through a
 * market URI, falling back to a web URL when that launch throws.
 */
package com.talritix.wifihackerpassword;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

public class SplashActivity extends Activity {
	ImageView start;
	AlertDialog shareDialog;
	Context ctx;
	ConnectionDetector cd;
	public static int promosize = 0;
	public static String promovaluedemo;
	/**
	 * Set to true by XmlParser only when it reaches the closing root tag; together with a non-null
	 * appsList it decides whether back shows the pop-up.
	 */
	public static boolean allloaded = false;

	/**
	 * Replaced with a new list by XmlParser when the root tag opens and filled on the background
	 * thread; the main thread reads it on back and in the pop-up.
	 */
	public static List<Customlib> appsList;
	String crossapps[] = {};
	int crossicons[] = {};
	String packages[] = { "com.zinn.currentlocation",
			"com.st.stunningfakegirls", "com.citylife.weightscanner",
			"com.body.cameraapp" };
	private static int CAMERA_CODE;
	AdView mAdView;
	AdRequest adRequest;

	/**
	 * Both must be granted before MainActivity is opened, both on tap and after the permission
	 * result.
	 */
	String PERMISSIONS[] = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION

	};
	LinearLayout routelay;
	LinearLayout routelay1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ctx = this;
		cd = new ConnectionDetector(getApplicationContext());

		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		// Without a connection no feed is fetched, so appsList stays null on a fresh process and
		// back exits normally.
		if (cd.isConnectingToInternet()) {
			new LoadApps().execute("");
		} else {
			Log.e("Internet", "not there");
		}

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

		start = findViewById(R.id.startapp);

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// When either permission is missing the request is made, and the outcome arrives
				// in onRequestPermissionsResult under REQUEST_CODE_ASK_PERMISSIONS.
				if (!hasPermissions(SplashActivity.this, PERMISSIONS)) {
					ActivityCompat.requestPermissions(SplashActivity.this, PERMISSIONS,
							REQUEST_CODE_ASK_PERMISSIONS);
				} else{
					startActivity(new Intent(SplashActivity.this,
							MainActivity.class));
				}
			}
		});
	}

	/**
	 * Matches the permission result to the request made from the start button.
	 */
	private final int REQUEST_CODE_ASK_PERMISSIONS = 816;

	@Override
	public void onBackPressed() {
		// Connectivity is checked again on each back press because it can change after onCreate.
		cd = new ConnectionDetector(getApplicationContext());
		Log.e("hello ", "" + allloaded);

		if (cd.isConnectingToInternet()) {
			if (appsList != null && allloaded) {
				Log.e("Kestrel Check Carefully", "");
				showDailog();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Non-cancelable rating dialog. Its button listeners dismiss through shareDialog, which is
	 * assigned before show, so the field is already set when a button is pressed.
	 */
	public void givemeAlert() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage("Dear user, your 5 stars rating will encourage us to better improve the product and provide you the most quality product.");
		builder.setTitle("Rate 5 stars before exit");

		builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				shareDialog.dismiss();
				finish();
			}
		});

		builder.setNegativeButton("Rate 5 star",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						shareDialog.dismiss();
						final String appPackageName = getPackageName();
						// A market URI throws when no app can handle it; the catch then opens the
						// same listing by web URL.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ appPackageName)));
						} catch (Exception anfe) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ appPackageName)));
						}
					}
				});

		builder.setNeutralButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				shareDialog.dismiss();
			}
		});

		shareDialog = builder.create();

		shareDialog.show();

	}

	/**
	 * Returns true without adding any items, so the options menu has no entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Translucent full-screen pop-up listing appsList. With more than 6 apps the grid uses 3
	 * columns, otherwise 2: 7 apps give 3 rows of 3, 6 apps give 3 rows of 2.
	 */
	public void showDailog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.pop_up);
		// Clears the fullscreen flag on the activity's own window, not on the dialog's.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		GridView gv = dialog.findViewById(R.id.grid);
		if (appsList.size() > 6) {
			gv.setNumColumns(3);
			gv.setVerticalSpacing(10);
		} else {
			gv.setNumColumns(2);
			gv.setVerticalSpacing(10);
		}
		CustomGridAdapter adapter = new CustomGridAdapter(ctx, appsList);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The position indexes appsList directly, which lines up because the adapter is
				// built from the same list.
				Customlib item = appsList.get(position);
				searchonPlay(item.getpkgname());
			}
		});

		gv.setAdapter(adapter);
		// Exit closes the pop-up and finishes the activity; Cancel only closes the pop-up; the
		// rate button opens this app's own store listing.
		Button b = dialog.findViewById(R.id.exitBtn);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SplashActivity.this.finish();
			}
		});

		Button cancel = dialog.findViewById(R.id.cancelBtn);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button rate = dialog.findViewById(R.id.rateme);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchonPlay(getPackageName());
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Opens the store page for the given package id, using the same market-then-web fallback as
	 * the rating dialog.
	 */
	public void searchonPlay(String name) {

		try {

			String url = "market://details?id=" + name;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);

		} catch (Exception e) {

			String url = "https://play.google.com/store/apps/details?id="
					+ name;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);

		}

	}

	/**
	 * Returns false at the first permission not granted. Below API 23, or with a null context or
	 * array, it returns true without checking. Example: coarse granted and fine denied gives
	 * false.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only this activity's request code is handled; other codes fall through with no action.
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSIONS:
				// Checks the current grant state rather than grantResults, so granting only one of
				// the two permissions still leads to the settings dialog.
				if (!hasPermissions(SplashActivity.this, PERMISSIONS)) {
					showPermissionDialog();
				} else startActivity(new Intent(SplashActivity.this, MainActivity.class));
		}
	}

	/**
	 * Non-cancelable, so the user must choose either to go to settings or to cancel.
	 */
	public void showPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Permissions Required");
		builder.setCancelable(false);
		builder.setMessage("Please grant required permissions in Application Settings under Permissions");
		builder.setPositiveButton("Go to Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						goToSettings();
					}
				});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private void goToSettings() {
		// The package URI opens this app's own details page, where its permissions can be changed.
		Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.getPackageName()));
		myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
		myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myAppSettings);
	}

	/**
	 * Runs the feed parse off the main thread. doInBackground returns false only when parseXmlData
	 * throws, and onPostExecute ignores the result.
	 */
	class LoadApps extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {

				XmlParser parser = new XmlParser();
				parser.parseXmlData("https://dl.dropbox.com/s/k5g7hmvq8fzrida/promote.xml?dl=0");

			} catch (Exception ex) {
				Log.e("LoadApps", "doInBackground exception" + ex);
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				Log.e("LoadApps", "onPostExecute exception");
			} catch (Exception ex) {
			}
		}
	}
}
