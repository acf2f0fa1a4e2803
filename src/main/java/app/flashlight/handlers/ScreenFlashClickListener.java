/*
 * Click listener for two ScreenFlashActivity buttons, chosen by index. Index 0 closes the screen
 * after a 300 ms delay by posting ScreenFlashRunnable with index 1. Any other index logs an
 * analytics event and resets the color to white in three places: the root view, the color picker
 * and the stored SCREEN_FLASH_LAST_COLOR value.
 */
package app.flashlight.handlers;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;
import com.belvivio.flashlightwidget.customviews.colorpicker.ColorPickerView;

import java.util.HashMap;

import app.solvolia.AppData;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenFlashClickListener implements View.OnClickListener {
    public final int index;
    public final ScreenFlashActivity activity;

    public ScreenFlashClickListener(ScreenFlashActivity screenFlashActivity, int i) {
        this.index = i;
        this.activity = screenFlashActivity;
    }

    @Override
    public final void onClick(View view) {
        ScreenFlashActivity screenFlashActivity;
        int i;

        switch (this.index) {
            case 0:
                screenFlashActivity = this.activity;
                i = ScreenFlashActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(screenFlashActivity, "this$0");
                new Handler(Looper.getMainLooper()).postDelayed(new ScreenFlashRunnable(screenFlashActivity, 1), 300);
                return;
            default:
                screenFlashActivity = this.activity;
                i = ScreenFlashActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(screenFlashActivity, "this$0");
                // Any failure here, including a null rootLayout or colorPickerView, is caught
                // below and the click is dropped. The background may already be white when the
                // picker check fails, in which case the picker and the stored value keep their old
                // color.
                try {
                    AnalyticsHelper.logEvent("screen_flash_user_reset_color", new HashMap<>());
                    View view2 = screenFlashActivity.rootLayout;
                    Intrinsics.checkNotNull(view2);
                    view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    ColorPickerView colorPickerView = screenFlashActivity.colorPickerView;
                    if (colorPickerView != null) {
                        colorPickerView.setInitialColor(Color.parseColor("#FFFFFF"));
                        // Saves white so that a later restore through ScreenFlashRunnable sets the
                        // picker to white.
                        screenFlashActivity.getPreferences();
                        AppData.putString("SCREEN_FLASH_LAST_COLOR", "#FFFFFF");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("colorPickerView");
                    throw null;
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    return;
                }
        }
    }
}
