package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.flashlight.handlers.ActionClickListener;
import app.flashlight.handlers.AnalyticsHelper;
import app.flashlight.handlers.HomeClickListener;
import app.permission.PermissionListener;
import com.belvivio.flashlightwidget.R;

/**
 * The "rate us" dialog. It is first allowed hoursDelayToActivate hours after the first call, then
 * at most once every hoursBetweenCalls hours, until the user picks "never ask again" or goes to
 * the store. A rating of 4 or 5 stars leads to the store page; a lower one only thanks the user.
 * The timing is kept in the "SP_RATE_LIBRARY" preferences, where a last-ask time of -1 means never
 * again. As a permission listener (HomeActivity's notification request) it does nothing.
 */
public class RateUsDialog implements PermissionListener {

    private static final String SP_RATE_LIBRARY = "SP_RATE_LIBRARY";
    private static final String SP_KEY_INIT_TIME = "SP_KEY_INIT_TIME";
    private static final String SP_KEY_LAST_ASK_TIME = "SP_KEY_LAST_ASK_TIME";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms. Being a long, it also widens the int hours below, so large
     * hour counts don't overflow int.
     */
    private static final long HOUR_MS = 60 * 60 * 1000L;

    public RateUsDialog() {
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
    }

    public static void show(Activity activity, String title, String content, String continueText,
                            String googlePlayText, String clickHereText, String laterText,
                            String neverText, String cancelText, String thanksText, int mainColor,
                            int hoursBetweenCalls, int hoursDelayToActivate) {
        SharedPreferences preferences = activity.getSharedPreferences(SP_RATE_LIBRARY, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long initTime = preferences.getLong(SP_KEY_INIT_TIME, 0L);
        // The very first call only records the start time and shows nothing. The activation delay
        // counts from here.
        if (initTime == 0L) {
            preferences.edit().putLong(SP_KEY_INIT_TIME, now).apply();
            return;
        }
        long lastAskTime = preferences.getLong(SP_KEY_LAST_ASK_TIME, 0L);
        // -1 is the "never again" mark. With a delay of 24 and 72 hours between: starting at hour
        // 0, nothing shows before hour 24; after an ask at hour 30, the next is allowed from hour
        // 102.
        if (lastAskTime == -1L
                || now < initTime + hoursDelayToActivate * HOUR_MS
                || now < lastAskTime + hoursBetweenCalls * HOUR_MS) {
            return;
        }
        // Stored before the dialog is built, so the next interval counts from this ask whatever
        // button is pressed.
        preferences.edit().putLong(SP_KEY_LAST_ASK_TIME, now).apply();

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        TextView titleView = view.findViewById(R.id.lblRateTitle);
        TextView contentView = view.findViewById(R.id.lblRateContent);
        RatingBar ratingBar = view.findViewById(R.id.ratingRate);
        Button continueButton = view.findViewById(R.id.btnRateContinue);
        Button laterButton = view.findViewById(R.id.btnRateLater);
        Button neverButton = view.findViewById(R.id.btnRateNever);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();

        titleView.setText(title);
        titleView.setTextColor(mainColor);
        contentView.setText(content);
        continueButton.setText(continueText);
        continueButton.setTextColor(mainColor);
        laterButton.setText(laterText);
        neverButton.setText(neverText);
        // "Never" is offered from the second time on.
        neverButton.setVisibility(lastAskTime == 0L ? View.GONE : View.VISIBLE);
        laterButton.setOnClickListener(new ActionClickListener(2, dialog));
        neverButton.setOnClickListener(new HomeClickListener(activity, dialog, 2));
        continueButton.setOnClickListener(v -> {
            float rating = ratingBar.getRating();
            // With no stars picked, the button does nothing and the dialog stays open.
            if (rating == 0f) {
                return;
            }
            // Below 4 stars the user is only thanked. The ask time is left as is, so the dialog
            // can come back after the interval.
            if (rating < 4f) {
                Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            // Second page: send the user to the store page.
            ratingBar.setVisibility(View.GONE);
            neverButton.setVisibility(View.GONE);
            contentView.setText(googlePlayText);
            continueButton.setText(clickHereText);
            laterButton.setText(cancelText);
            // Cancel now only closes. The last-ask time is not cleared, so the asks go on.
            laterButton.setOnClickListener(v2 -> dialog.dismiss());
            continueButton.setOnClickListener(v2 -> {
                // Going to the store stops all later asks.
                preferences.edit().putLong(SP_KEY_LAST_ASK_TIME, -1L).apply();
                AnalyticsHelper.openRateUs(activity);
                dialog.dismiss();
            });
        });
        dialog.show();
    }
}
