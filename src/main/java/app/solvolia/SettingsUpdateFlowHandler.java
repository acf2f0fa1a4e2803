package app.solvolia;

import android.app.Activity;

import com.belvivio.flashlightwidget.activities.SettingsActivity;

import app.flashlight.handlers.FlashController;

/**
 * Starts the update flow for the settings screen when the status is 2 and the options lookup gives
 * a non-null result. Only a thrown exception shows an error on the held activity.
 */
public final class SettingsUpdateFlowHandler extends j5.g_2 implements i5.l_2 {

    public final x1.e_2 manager;
    public final Activity activity;
    public final int requestCode;
    public final ActivityRef holder;

    public SettingsUpdateFlowHandler(x1.e_2 manager, SettingsActivity activity, ActivityRef holder) {
        super(1);
        this.manager = manager;
        this.activity = activity;
        this.requestCode = 101;
        this.holder = holder;
    }

    @Override
    public final Object j(Object object) {
        x1.a ui = (x1.a) object;
        ActivityRef holder = this.holder;

        try {
            if (ui.a == 2 && ui.a(x1.j_2.a()) != null) {
                this.manager.getClass();
                x1.e_2.b(ui, this.activity, this.requestCode);
            } else {
                // A status other than 2, or a null lookup, ends quietly without showing anything.
                holder.getClass();
                FlashController flashController = FlashControllerHolder.controller;
            }
        } catch (Exception e) {
            holder.getClass();
            FlashController flashController2 = FlashControllerHolder.controller;
            FlashController flashController3 = AnalyticsHolder.tracker;
            FlashController.showError(holder.activity);
        }
        return y4.i_2.a;
    }
}
