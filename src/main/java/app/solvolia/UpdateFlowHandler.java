package app.solvolia;

import android.app.Activity;

import app.flashlight.handlers.FlashController;

/**
 * Starts the update flow when the result's status field equals 3, using request code 101. Any
 * error is swallowed.
 */
public final class UpdateFlowHandler extends j5.g_2 implements i5.l_2 {

    public final x1.e_2 manager;
    public final Activity activity;
    public final int requestCode;

    public UpdateFlowHandler(x1.e_2 manager, Activity activity) {
        super(1);
        this.manager = manager;
        this.activity = activity;
        this.requestCode = 101;
    }

    @Override
    public final Object j(Object object) {
        x1.a ui = (x1.a) object;

        try {
            if (ui.a == 3) {
                this.manager.getClass();
                x1.e_2.b(ui, this.activity, this.requestCode);
            }
        } catch (Exception e) {
            FlashController flashController = FlashControllerHolder.controller;
            FlashController flashController2 = AnalyticsHolder.tracker;
        }
        // The Unit value is returned whether or not the flow started.
        return y4.i_2.a;
    }
}
