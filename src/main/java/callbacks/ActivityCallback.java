package callbacks;

import com.belvivio.flashlightwidget.activities.SettingsActivity;

import java.util.concurrent.Callable;

import app.flashlight.handlers.AnalyticsHelper;

/**
 * The confirm action of the "update manually" dialog: opens this app's page in the store and
 * returns true.
 */
public final class ActivityCallback implements Callable {
    /**
     * Stored but unused: call does the same thing for every index.
     */
    public final int index;
    public final SettingsActivity activity;

    public ActivityCallback(int index, SettingsActivity settingsActivity) {
        this.index = index;
        this.activity = settingsActivity;
    }

    @Override
    public final Object call() {
        AnalyticsHelper.openRateUs(this.activity);
        // showDialog ignores this return value.
        return true;
    }
}
