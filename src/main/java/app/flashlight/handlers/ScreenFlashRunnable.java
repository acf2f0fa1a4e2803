/*
 * Deferred actions on ScreenFlashActivity, selected by index. 0 hides the open-settings label and
 * 1 finishes the activity. Any other index sets the color picker to the color saved under
 * SCREEN_FLASH_LAST_COLOR, or white if none is saved.
 */
package app.flashlight.handlers;

import android.graphics.Color;
import android.view.View;

import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;
import com.belvivio.flashlightwidget.customviews.colorpicker.ColorPickerView;

import app.solvolia.AppData;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenFlashRunnable implements Runnable {
    public final int index;
    public final ScreenFlashActivity activity;

    public ScreenFlashRunnable(ScreenFlashActivity screenFlashActivity, int i) {
        this.index = i;
        this.activity = screenFlashActivity;
    }

    @Override
    public final void run() {
        ScreenFlashActivity screenFlashActivity;
        int i;
        switch (this.index) {
            case 0:
                screenFlashActivity = this.activity;
                int i2 = ScreenFlashActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(screenFlashActivity, "this$0");
                // Breaks out to the label-hiding code below, which is reached only from this case.
                break;
            case 1:
                screenFlashActivity = this.activity;
                i = ScreenFlashActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(screenFlashActivity, "this$0");
                screenFlashActivity.finish();
                return;
            default:
                screenFlashActivity = this.activity;
                int i3 = ScreenFlashActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(screenFlashActivity, "this$0");
                ColorPickerView colorPickerView = screenFlashActivity.colorPickerView;
                // Only the picker's initial color is set and the background is left alone. A saved
                // value that Color.parseColor cannot read throws out of run, since nothing here
                // catches it.
                if (colorPickerView != null) {
                    screenFlashActivity.getPreferences();
                    colorPickerView.setInitialColor(Color.parseColor(AppData.getString("SCREEN_FLASH_LAST_COLOR", "#FFFFFF")));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("colorPickerView");
                throw null;
        }
        View view = screenFlashActivity.openSettingsLabel;
        // A null label throws UninitializedPropertyAccessException naming
        // lblClickHereToOpenSettings.
        if (view != null) {
            view.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lblClickHereToOpenSettings");
            throw null;
        }
    }
}
