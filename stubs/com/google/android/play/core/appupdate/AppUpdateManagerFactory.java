/*
 * Stand-in for Google Play's in-app update library, which is not served here. The manager always
 * answers that no update is available, so no update flow ever starts.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
