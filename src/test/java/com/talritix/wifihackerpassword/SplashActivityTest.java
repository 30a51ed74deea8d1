/*
 * Drives SplashActivity under Robolectric through its launch screen, the location-permission
 * request behind the start image, the promo dialog and exit path on back, the rate alert, and the
 * store-page links. SplashActivity keeps the feed's result in the static fields appsList and
 * allloaded. Every test resets both in setUp, and several tests set them directly to pick a case.
 * AsyncTask work goes to an executor that only records it, so counting the recorded tasks shows
 * whether a launch started a feed load. Each click is followed by idling the main looper, so that
 * posted work runs before the assertions.
 */
package com.talritix.wifihackerpassword;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/** LoadApps tasks, held back so that no test reaches the feed's address. */
	private final List<Runnable> feedLoads = new ArrayList<Runnable>();

	@Before
	public void setUp() {
		// Static state outlives each activity, so a list or flag left by an earlier test would
		// change which back path is taken.
		SplashActivity.appsList = null;
		SplashActivity.allloaded = false;
		// From here on, each executed AsyncTask is only added to feedLoads and never run, so a
		// launch's feed load can be counted without any request being made.
		ShadowPausedAsyncTask.overrideExecutor(feedLoads::add);
	}

	private SplashActivity launch() {
		// setup() takes the activity through create, start and resume, so any feed load from
		// onCreate is already queued on return.
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	private void goOffline() {
		// With no active network, ConnectionDetector.isConnectingToInternet returns false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static List<Customlib> apps(int count) {
		// The entries get a name and a package but no image, so their grid cells show the
		// placeholder icon.
		List<Customlib> list = new ArrayList<Customlib>();
		for (int n = 0; n < count; n++) {
			Customlib item = new Customlib();
			item.setAppName("App" + n);
			item.setpkgname("com.app" + n);
			list.add(item);
		}
		return list;
	}

	/** Back on the splash screen, online, with a complete list of that many apps: the promo dialog. */
	private static Dialog backWithLoadedApps(SplashActivity activity, int count) {
		// Both statics are set the way a completed feed load would leave them, since the held-back
		// task never runs.
		SplashActivity.appsList = apps(count);
		SplashActivity.allloaded = true;
		activity.onBackPressed();
		// Idling runs any work that onBackPressed posted before the latest dialog is read.
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	private static void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void click(AlertDialog dialog, int which) {
		click(dialog.getButton(which));
	}

	private static String nextStarted(SplashActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// A start aimed at a class reports the class name, and a view intent with no component
		// reports its data URI, which is how store-page starts are compared.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@Test
	public void launchShowsStartImageAndBannerAndLoadsFeedOnlyWhenOnline() {
		SplashActivity activity = launch();
		assertNotNull(((ImageView) activity.findViewById(R.id.startapp)).getDrawable());
		LinearLayout root = activity.findViewById(R.id.rootViewGroup);
		assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
		// One recorded task means the online launch queued one feed load. The count staying at 1
		// after going offline shows that the second launch queued none.
		assertEquals(1, feedLoads.size());

		goOffline();
		launch();
		assertEquals(1, feedLoads.size());
	}

	@Test
	public void startTapAsksForBothLocationPermissionsThenOpensWifiScreen() {
		SplashActivity activity = launch();
		click(activity.findViewById(R.id.startapp));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// The result is delivered below with this same request code, and the activity answers only
		// to a matching code.
		assertEquals(816, request.requestCode);
		assertArrayEquals(new String[] { ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION }, request.requestedPermissions);
		// Drops any start queued so far, so the next checks see only what the permission result
		// starts.
		shadowOf(activity).clearNextStartedActivities();

		// The shadow application is granted both permissions so that the activity's own checks
		// agree with the result array passed next.
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
		activity.onRequestPermissionsResult(816, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		assertEquals(MainActivity.class.getName(), nextStarted(activity));
		// A null here shows that the grant led to exactly one start.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void startTapWithPermissionsGrantedOpensWifiScreenAtOnce() {
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
		SplashActivity activity = launch();
		click(activity.findViewById(R.id.startapp));
		// Nothing was requested: with both permissions already granted, the tap skips the prompt.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertEquals(MainActivity.class.getName(), nextStarted(activity));
	}

	@Test
	public void partialGrantAsksForSettingsOrCancel() {
		// Only fine location is granted, so the tap still prompts, and the result below reports
		// coarse location as denied.
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
		SplashActivity activity = launch();
		click(activity.findViewById(R.id.startapp));
		shadowOf(activity).clearNextStartedActivities();
		activity.onRequestPermissionsResult(816, new String[] { ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION },
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Permissions Required", shadowOf(dialog).getTitle());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(activity).getNextStartedActivity();
		// The positive button opens the settings page for this app's own package.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + activity.getPackageName(), settings.getDataString());

		// Called directly to get a fresh dialog for the negative-button case.
		activity.showPermissionDialog();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backOnlineWithLoadedListShowsPromoGridWhoseCellsOpenTheirStorePages() {
		SplashActivity activity = launch();
		Dialog dialog = backWithLoadedApps(activity, 3);
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		GridView grid = dialog.findViewById(R.id.grid);
		// Cell 1 is built from the adapter with no recycled view, so the inflate path runs. Its
		// icon is non-null only through the placeholder.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("App1", ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
		assertNotNull(((ImageView) cell.findViewById(R.id.app_icon)).getDrawable());
		// Tapping position 1 opens the store page for that entry's package, com.app1.
		grid.performItemClick(cell, 1, 1);
		assertEquals("market://details?id=com.app1", nextStarted(activity));

		// The rate button opens this app's own store page and dismisses the dialog.
		click(dialog.findViewById(R.id.rateme));
		assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void promoGridColumnsAndItsExitAndCancelButtons() {
		SplashActivity activity = launch();
		Dialog dialog = backWithLoadedApps(activity, 7);
		// Seven apps give three columns and six give two. These are the two counts checked against
		// SplashActivity's column rule.
		assertEquals(3, ((GridView) dialog.findViewById(R.id.grid)).getNumColumns());
		// The cancel button only closes the dialog, while the exit button below also finishes the
		// activity.
		click(dialog.findViewById(R.id.cancelBtn));
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The same activity is reused, and the helper replaces the static list before the second
		// back press.
		dialog = backWithLoadedApps(activity, 6);
		assertEquals(2, ((GridView) dialog.findViewById(R.id.grid)).getNumColumns());
		click(dialog.findViewById(R.id.exitBtn));
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backExitsWithoutPromoWhenListIsIncompleteOrOffline() {
		SplashActivity activity = launch();
		// allloaded is still false from setUp, so a list alone does not bring up the promo dialog
		// and back finishes at once.
		SplashActivity.appsList = apps(3);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());

		// In this case the list is complete but the device is offline, and back still finishes
		// with no dialog.
		SplashActivity.allloaded = true;
		goOffline();
		activity = launch();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateAlertBeforeExit() {
		SplashActivity activity = launch();
		// Neutral dismisses the alert with no start, negative opens this app's store page and
		// keeps the activity, and positive finishes it.
		activity.givemeAlert();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate 5 stars before exit", shadowOf(dialog).getTitle());
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.givemeAlert();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity));
		assertFalse(activity.isFinishing());

		activity.givemeAlert();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storePageFallsBackToWebWhenNoStoreApp() {
		SplashActivity activity = launch();
		String web = "https://play.google.com/store/apps/details?id=com.app1";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.browser";
		browser.activityInfo.name = "Browser";
		// Only the web store address resolves, to a fake browser. checkActivities(true) makes a
		// start with no resolving activity fail, so the store-app intent fails and searchonPlay
		// must fall back to the web address.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(app).checkActivities(true);
		activity.searchonPlay("com.app1");
		assertEquals(web, nextStarted(activity));
	}
}
