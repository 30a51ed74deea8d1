/*
 * Stand-in for androidx.core's ActivityCompat, which is served only as an AAR that Maven does not put on
 * the class path. It hands each call on to the framework's own permission calls (API 23 and up).
 */
package androidx.core.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
