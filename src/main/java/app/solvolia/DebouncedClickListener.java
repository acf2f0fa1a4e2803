/*
 * Handles taps on the flash screens and tells a single tap from a quick double tap by time. The
 * listener treats itself as a RootClickListener and reads that object's index and activity. Index
 * 0 means the activity is a PartyFlashActivity, and any other index means a ScreenFlashActivity.
 * On a screen-flash tap the close frame's visibility is flipped first. A tap within 500 ms of the
 * previous one then opens or closes the settings views. lastClickTime is the only state carried
 * between taps and is refreshed at the end of each tap.
 */
package app.solvolia;

import android.os.SystemClock;
import android.view.View;

import com.belvivio.flashlightwidget.activities.PartyFlashActivity;
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;

import app.flashlight.handlers.ScreenFlashRunnable;
import app.flashlight.handlers.BaseFlashActivity;
import app.flashlight.handlers.FlashController;
import app.flashlight.handlers.RootClickListener;

import java.util.HashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * Window in milliseconds in which a tap counts as the second of a double tap. The test is
     * strict, so a gap of exactly 500 ms is a single tap.
     */
    public final long clickIntervalMs = 500;
    /**
     * elapsedRealtime of the previous tap. It starts at 0, so a first tap counts as a double only
     * if the clock reads under 500 ms.
     */
    public long lastClickTime;

    public DebouncedClickListener() {
        lastClickTime = 0;
    }

    @Override
    public final void onClick(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // Only RootClickListener subclasses may extend this class; any other subclass fails here
        // with a ClassCastException on every tap.
        RootClickListener listener = (RootClickListener) this;
        BaseFlashActivity activity = listener.activity;
        // Index 0 skips the toggle. For any other index the activity must be a
        // ScreenFlashActivity, or the cast below throws.
        switch (listener.index) {
            case 0:
                break;
            default:
                ScreenFlashActivity screenFlashActivity = (ScreenFlashActivity) activity;
                View view = screenFlashActivity.closeScreenFrame;
                // Each view field is checked before use. A null field throws an exception naming
                // the property, so the views must be bound before taps arrive.
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("frmCloseScreen");
                    throw null;
                } else {
                    // 0 is View.VISIBLE and 8 is View.GONE, so a visible close frame is hidden,
                    // while a gone or invisible one is shown.
                    if (view.getVisibility() == 0) {
                        View view2 = screenFlashActivity.closeScreenFrame;
                        if (view2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("frmCloseScreen");
                            throw null;
                        } else {
                            view2.setVisibility(8);
                            break;
                        }
                    } else {
                        View view3 = screenFlashActivity.closeScreenFrame;
                        if (view3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("frmCloseScreen");
                            throw null;
                        } else {
                            view3.setVisibility(0);
                            break;
                        }
                    }
                }
        }

        // A second click within the interval opens the settings views
        if (SystemClock.elapsedRealtime() - this.lastClickTime < this.clickIntervalMs) {
            // Example: taps at 10000 and 10300 ms give a gap of 300, which is under 500, so the
            // second tap runs this branch. A third tap at 10900 is 600 ms after the second and
            // only toggles the frame.
            switch (listener.index) {
                case 0:
                    FlashController.logEvent("party_flash_settings_opened", new HashMap());
                    // Party flash: logs the event, shows the config root and hides the tab strip.
                    // This method only ever shows the config root and never hides it.
                    PartyFlashActivity partyFlashActivity = (PartyFlashActivity) activity;
                    View view = partyFlashActivity.configRootLayout;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("frmConfigRoot");
                        throw null;
                    } else {
                        view.setVisibility(View.VISIBLE);
                        View view2 = partyFlashActivity.tabLayout;
                        if (view2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabs");
                            throw null;
                        } else {
                            view2.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    // Screen flash: the color picker's visibility decides whether this double tap
                    // closes or opens the settings.
                    ScreenFlashActivity screenFlashActivity = (ScreenFlashActivity) activity;
                    View view3 = screenFlashActivity.colorPickerView;
                    if (view3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("colorPickerView");
                        throw null;
                    }

                    // An open picker means the settings are showing, so hideSettingViews closes
                    // them and no event is logged.
                    if (view3.getVisibility() == 0) {
                        screenFlashActivity.hideSettingViews();
                    } else {
                        FlashController.logEvent("screen_flash_user_changed_color", new HashMap());

                        View seekBarView = screenFlashActivity.seekBarBrightness;
                        if (seekBarView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("seekBarBrightness");
                            throw null;
                        } else {
                            seekBarView.setVisibility(View.VISIBLE);
                            View colorPickerView = screenFlashActivity.colorPickerView;
                            if (colorPickerView == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("colorPickerView");
                                throw null;
                            } else {
                                colorPickerView.setVisibility(View.VISIBLE);
                                View slideBarView = screenFlashActivity.brightnessSlideBar;
                                if (slideBarView == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("brightnessSlide");
                                    throw null;
                                }

                                slideBarView.setVisibility(View.VISIBLE);
                                View btnReset = screenFlashActivity.resetButton;
                                if (btnReset == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnReset");
                                    throw null;
                                }

                                btnReset.setVisibility(View.VISIBLE);
                                View lblCloseSettings = screenFlashActivity.closeSettingsLabel;
                                if (lblCloseSettings == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lblClickHereToCloseSettings");
                                    throw null;
                                }

                                lblCloseSettings.setVisibility(View.VISIBLE);
                                View lblOpenSettings = screenFlashActivity.openSettingsLabel;
                                if (lblOpenSettings == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lblClickHereToOpenSettings");
                                    throw null;
                                }

                                lblOpenSettings.setVisibility(View.GONE);
                                View colorPickerView2 = screenFlashActivity.colorPickerView;
                                if (colorPickerView2 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("colorPickerView");
                                    throw null;
                                }

                                // The ScreenFlashRunnable with argument 2 is queued on the
                                // picker's UI thread queue, so it runs only after this onClick
                                // returns.
                                colorPickerView2.post(new ScreenFlashRunnable(screenFlashActivity, 2));
                                View frmCloseScreen = screenFlashActivity.closeScreenFrame;
                                if (frmCloseScreen == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("frmCloseScreen");
                                    throw null;
                                }

                                // The frame flipped at the top of this tap is forced visible here,
                                // so an opened settings panel always has its close frame shown.
                                frmCloseScreen.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
        }

        // Updated on every tap, including a double tap, so for screen flash a third quick tap is
        // measured from the second and closes the settings it opened.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
