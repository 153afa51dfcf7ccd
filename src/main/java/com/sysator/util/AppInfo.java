/*
 * Keeps the application instance captured when the class loads, and reads the installed version
 * name from the package manager.
 */
package com.sysator.util;

import com.sysator.app.App;

public final class AppInfo {
    /**
     * Captured during class initialisation, so App.getInstance must already return the application
     * the first time AppInfo is touched.
     */
    private static final App app = App.getInstance();
    public static final VersionInfo versionInfo = new VersionInfo();

    public static final App getApp() {
        return app;
    }

    public static final String getVersionName() {
        // The package manager is queried again on every call; the result is not cached.
        return VersionInfo.versionName();
    }

    public static final class VersionInfo {
        private VersionInfo() {
        }

        public static String versionName() {
            String versionName = "";
            try {
                versionName = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0).versionName;
            } catch (Exception e) {
                // The version name stays empty when the package info is unavailable.
            }
            return versionName;
        }
    }
}
