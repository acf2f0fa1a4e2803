/*
 * Gathers one-line wrappers around calls from newer Android releases: SDK extension versions, the
 * app's recorded process exit reasons, window insets fitting and system bar behavior. Each method
 * makes a single call with fixed arguments and keeps no state. Callers must check the device's API
 * level first, since these platform classes and methods exist only on newer releases.
 */
package app.flashlight.handlers;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.ext.SdkExtensions;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class SdkCompat {
    public static int getRExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static List<ApplicationExitInfo> getProcessExitReasons(ActivityManager activityManager) {
        // A null package name, pid 0 and limit 0 ask for every recorded exit of this app's
        // processes.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void logExitInfo(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.toString();
    }

    public static void disableFitsSystemWindows(Window window) {
        // Passing false lets content draw behind the system bars; enableFitsSystemWindows restores
        // fitting.
        window.setDecorFitsSystemWindows(false);
    }

    public static void setSwipeBarsBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static void enableFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(true);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
