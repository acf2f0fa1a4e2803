/*
 * Forwards update progress callbacks to either the home screen or the settings screen. Index 0
 * expects a HomeActivity and any other index a SettingsActivity, and the cast throws
 * ClassCastException if the activity does not match. Each callback posts a runnable to one of the
 * screen's views, so the UI work runs from the main thread's queue rather than on the caller's
 * thread.
 */
package app.flashlight.handlers;

import android.app.Activity;
import android.view.View;

import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.activities.SettingsActivity;
import listeners.UpdateListener;

public final class UiUpdateRunnable implements UpdateListener {
    public final Activity activity;
    public final int index;

    public UiUpdateRunnable(Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void postInitialUpdate() {
        switch (this.index) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.activity;
                View view = homeActivity.toolbar;
                // The initial update uses HomeRunnable 3 and the final update HomeRunnable 4;
                // settings uses SettingsToolbarRunnable 2 and then 1.
                view.post(new HomeRunnable(homeActivity, 3));
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                View view2 = settingsActivity.updateView;
                view2.post(new SettingsToolbarRunnable(settingsActivity, 2));
                return;
        }
    }

    @Override
    public final void postFinalUpdate() {
        switch (this.index) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.activity;
                View view = homeActivity.toolbar;
                view.post(new HomeRunnable(homeActivity, 4));
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                View view2 = settingsActivity.updateView;
                view2.post(new SettingsToolbarRunnable(settingsActivity, 1));
                return;
        }
    }
}
