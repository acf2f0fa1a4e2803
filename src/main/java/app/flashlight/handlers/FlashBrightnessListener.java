/*
 * Links a seek bar to the screen-flash activity's window brightness. Each change is applied at
 * once, and the final value is saved when the user lets go of the bar.
 */
package app.flashlight.handlers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;

public final class FlashBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    public final ScreenFlashActivity activity;

    public FlashBrightnessListener(ScreenFlashActivity screenFlashActivity) {
        this.activity = screenFlashActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Activity activity = this.activity;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Progress maps linearly onto the window's 0 to 1 brightness scale, so progress 50 gives
        // 0.5 and 100 gives full brightness. The changed attributes only take effect once they are
        // set back on the window.
        attributes.screenBrightness = (float) progress / 100;
        activity.getWindow().setAttributes(attributes);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // A negative progress would turn into a string with a minus sign and fail the digit check.
        // Only values like 75 are stored, saved as the string "75".
        if (seekBar != null && TextUtils.isDigitsOnly(String.valueOf(seekBar.getProgress()))) {
            int noFlag = ScreenFlashActivity.NO_FLAG;
            AppData prefs = this.activity.getPreferences();
            String value = String.valueOf(seekBar.getProgress());
            prefs.getClass();
            AppData.putString("SCREEN_FLASH_BRIGHTNESS", value);
        }
    }
}
