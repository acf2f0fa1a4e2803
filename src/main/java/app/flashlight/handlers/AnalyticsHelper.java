/*
 * Static helpers for the app's screens. logEvent only writes to the log, and showDialog runs the
 * Callable of the pressed button through call. The link helpers start store, share and email
 * intents from an Activity. runWhenReady asks the Play update service for update info and reports
 * back to an UpdateListener on the main thread. No state is kept between calls.
 */
package app.flashlight.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.belvivio.flashlightwidget.R;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Map;
import java.util.concurrent.Callable;

import listeners.UpdateListener;

/**
 * The app's shared helpers: analytics events, yes/no dialogs, the store and contact links and the
 * app-update check.
 */
public class AnalyticsHelper {

    /** Analytics is not available in this build: events are only written to the log. */
    public static void logEvent(String name, Map params) {
        // The concatenation uses the map's toString, so a null params map is logged as "null"
        // rather than failing.
        Log.d("Analytics", name + " " + params);
    }

    /** Counts a user action for ad pacing; with ads stood in, nothing is counted. */
    public static void registerClick() {
    }

    /**
     * Returns as soon as the dialog is shown; the pressed button's Callable runs later on the main
     * thread and its return value is ignored.
     */
    public static void showDialog(Context context, String message, Callable positive, Callable negative) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> call(positive))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> call(negative))
                .show();
    }

    private static void call(Callable callable) {
        // Any exception from the Callable is caught here, including the NullPointerException from
        // a null one, so it never escapes the dialog's click handler.
        try {
            callable.call();
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    public static void showError(Activity activity) {
        Toast.makeText(activity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by the screen density and rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Asks the store whether an update is available and tells the listener on the main thread. */
    public static void runWhenReady(Context context, UpdateListener listener) {
        // Only success is handled: if the info task fails, the listener hears nothing.
        AppUpdateManagerFactory.create(context).getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, info -> {
            // Any other availability, such as no update or an update already in progress, goes to
            // postFinalUpdate.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                listener.postInitialUpdate();
            } else {
                listener.postFinalUpdate();
            }
        });
    }

    public static void openRateUs(Activity activity) {
        String id = activity.getPackageName();
        // The market scheme opens the store app; if no app handles it, startActivity throws and
        // the web page is opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public static void openMoreApps(Activity activity) {
        String developer = activity.getString(R.string.developer_name);
        try {
            // The same developer string serves as the store search term and as the web page's id.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developer)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developer)));
        }
    }

    public static void contactUs(Activity activity) {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the subject is the
        // app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
