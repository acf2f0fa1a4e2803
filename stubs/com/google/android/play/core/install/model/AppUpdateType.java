/* Stand-in for Google Play's AppUpdateType constants (see AppUpdateManagerFactory). */
package com.google.android.play.core.install.model;

/**
 * Lacks Play's FLEXIBLE.
 */
public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
