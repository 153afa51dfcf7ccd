/*
 * Static helpers over an Android Context: app version lookup, receiver unregistering that does not
 * throw, and permission checks that work on both sides of API 23.
 */
package com.sysator.mi9.appresources;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ContextUtils {
	public static final String getAppVersion(Context context) {
		String version;
		try {
			// Flags 0 request no extra package data; versionName itself may be null.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			// Any failure, such as the package not being found, yields an empty string instead of
			// an exception.
			version = "";
		}

		return version;
	}

	public static final boolean unregisterSafely(Context context, BroadcastReceiver receiver) {

		boolean unregistered;
		// Unregistering a receiver that was never registered, or was already removed, throws
		// IllegalArgumentException; here that returns false, so a repeated call is harmless.
		try {
			context.unregisterReceiver(receiver);
			unregistered = true;
		} catch (IllegalStateException e) {
			unregistered = false;
		} catch (IllegalArgumentException e) {
			unregistered = false;
		}

		return unregistered;
	}

	public static final boolean hasPermission(Context context, String permission) {
		int permissionCode;
		// Context.checkSelfPermission exists from API 23. Older devices ask PackageManager about
		// this app's own package instead.
		if (Build.VERSION.SDK_INT >= 23) {
			permissionCode = context.checkSelfPermission(permission);
		} else {
			permissionCode = context.getPackageManager().checkPermission(permission, context.getPackageName());
		}

		return permissionCode == PackageManager.PERMISSION_GRANTED;
	}

	public static final boolean hasLocationPermission(Context context) {
		// Either permission is enough. The fine check runs only when coarse is denied.
		return hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
				|| hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
	}
}
