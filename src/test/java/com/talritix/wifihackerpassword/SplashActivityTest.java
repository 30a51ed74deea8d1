package com.talritix.wifihackerpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launchShowsStartImageAndBannerSlot() {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView start = (ImageView) activity.findViewById(R.id.startapp);
		assertNotNull(start.getDrawable());
		LinearLayout root = (LinearLayout) activity.findViewById(R.id.rootViewGroup);
		assertEquals(AdView.class, root.getChildAt(root.getChildCount() - 1).getClass());
	}
}
