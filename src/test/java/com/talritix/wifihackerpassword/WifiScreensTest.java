/*
 * Walks from the splash screen to the Wi-Fi list and on to ResultScreen under Robolectric, with
 * two scan results set in the shadow WifiManager. The helper goes offline and grants both location
 * permissions first, so the start tap starts MainActivity at once with no feed load.
 * ResultScreen's timer is cancelled and its task is run by hand, one looper second per tick, so
 * each progress message can be read in turn.
 */
package com.talritix.wifihackerpassword;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class WifiScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static ScanResult network(String ssid) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		return result;
	}

	/** From the app's start: the start tap, with permissions granted, opens the Wi-Fi screen. */
	private MainActivity openWifiScreen() {
		// Offline, the splash launch queues no feed load, and nothing here holds AsyncTasks back.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(
				Arrays.asList(network("HomeNet"), network("CafeNet")));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.startapp).performClick();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		// The intent captured from the tap is used to build MainActivity, as the system would
		// start it.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void wifiScreenListsScannedNetworksAndOpensResultForTheTappedOne() {
		MainActivity main = openWifiScreen();
		ListView list = main.findViewById(R.id.wifi_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("HomeNet", list.getAdapter().getItem(0));
		// Position 1 is the second scan result, CafeNet, which the started intent carries as the
		// name extra.
		list.performItemClick(null, 1, 1);
		Intent result = shadowOf(main).getNextStartedActivity();
		assertEquals(ResultScreen.class.getName(), result.getComponent().getClassName());
		assertEquals("CafeNet", result.getStringExtra("name"));
	}

	@Test
	public void resultScreenStepsThroughItsMessagesThenShowsNameAndPassword() {
		MainActivity main = openWifiScreen();
		((ListView) main.findViewById(R.id.wifi_list)).performItemClick(null, 1, 1);
		ResultScreen screen = Robolectric.buildActivity(ResultScreen.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		// Idling delivers the ad failure that AdView posted during setup; 2 is the error code that
		// every load reports here.
		assertEquals("Ad failed to load: 2", ShadowToast.getTextOfLatestToast());
		// The timer's ticks are driven here, a second of the main looper's clock apart.
		screen.timer.cancel();
		// The progress dialog's message is where each step of the sequence shows.
		ShadowProgressDialog dialog = shadowOf(screen.dailog);
		assertEquals("getting Wifi information...", dialog.getMessage().toString());
		TextView name = screen.findViewById(R.id.name_txt);
		TextView pass = screen.findViewById(R.id.pass_txt);
		List<String> shown = new ArrayList<String>();
		// Each pass runs one tick and then advances the clock a second so that delayed UI work
		// lands. A message repeated over several ticks is recorded once.
		while (screen.dailog.isShowing()) {
			assertEquals(View.INVISIBLE, name.getVisibility());
			screen.myTimerTask.run();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			String text = dialog.getMessage().toString();
			if (!shown.contains(text)) {
				shown.add(text);
			}
		}
		// Twelve distinct messages appear, the first naming the tapped network and the last
		// reporting success, before the dialog closes and the name and password become visible.
		assertEquals(12, shown.size());
		assertEquals("Password Hacking for Wifi CafeNet.....", shown.get(0));
		assertEquals("no wireless extensions", shown.get(1));
		assertEquals("Password Hacked Successfully", shown.get(11));
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals(View.VISIBLE, pass.getVisibility());
		assertEquals("Wifi : CafeNet", name.getText().toString());
		// Only the password's shape is checked: one to eight characters from 0-9 and a-v.
		assertTrue(pass.getText().toString().matches("Password : [0-9a-v]{1,8}"));

		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void closingTheResultScreenEarlyStopsItsTimerAndDismissesTheDialog() {
		ActivityController<ResultScreen> controller = Robolectric.buildActivity(ResultScreen.class).setup();
		ResultScreen screen = controller.get();
		// Destroying the activity before any tick must dismiss the dialog and cancel the timer. A
		// cancelled java.util.Timer throws IllegalStateException on schedule, and that is what the
		// last assertion relies on.
		controller.pause().stop().destroy();
		assertFalse(screen.dailog.isShowing());
		assertThrows(IllegalStateException.class, () -> screen.timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}
}
