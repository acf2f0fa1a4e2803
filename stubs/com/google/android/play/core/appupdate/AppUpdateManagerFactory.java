/*
 * Stand-in for Google Play's in-app update service, which needs the Play Store that no machine here
 * has. The manager always answers that no update is available (as a real, completed Play services
 * Task), so no update flow ever starts.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        // Ignores context, unlike Play's.
        return new AppUpdateManager();
    }
}
