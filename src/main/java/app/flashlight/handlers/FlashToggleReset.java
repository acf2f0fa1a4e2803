/*
 * Unchecks one of the home screen's two flash toggles: index 0 selects the front toggle and any
 * other index the back one. Only the button's checked state changes, and nothing here calls the
 * flash controller.
 */
package app.flashlight.handlers;

import android.widget.ToggleButton;

import com.belvivio.flashlightwidget.activities.HomeActivity;

public final class FlashToggleReset {
    public final HomeActivity activity;
    public final int index;

    public FlashToggleReset(HomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public final void uncheckFlash() {
        switch (this.index) {
            case 0:
                ToggleButton toggleButton = this.activity.frontFlashToggle;
                toggleButton.setChecked(false);
                return;
            default:
                ToggleButton toggleButton2 = this.activity.backFlashToggle;
                toggleButton2.setChecked(false);
                return;
        }
    }
}
