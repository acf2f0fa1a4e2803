/*
 * Routes clicks from the party flash screen's buttons to one of several actions, chosen by an
 * integer code fixed at construction, so one class serves every button. Codes 0 and 3 close the
 * activity, 1 and 2 call PartyModeStore.checkConfig, and 4 stores the mute toggle's state. Code 6
 * flips the tab and bottom control bars together, 7 opens the config panel, and any other code
 * closes it again. Each case reads the activity's view fields at click time, so those fields must
 * be set before a click arrives or a Kotlin uninitialized-property exception is thrown.
 */
package app.flashlight.handlers;

import android.view.View;
import android.widget.CompoundButton;

import app.solvolia.AppData;
import app.party.PartyModeStore;

import com.belvivio.flashlightwidget.activities.PartyFlashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PartyFlashClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 7 have their own case, and every other value,
     * negative ones included, takes the default branch.
     */
    public final int action;
    public final PartyFlashActivity activity;

    /**
     * The same activity instance serves every click and no views are copied, so later changes to
     * its fields are seen.
     */
    public PartyFlashClickListener(PartyFlashActivity partyFlashActivity, int action) {
        this.action = action;
        this.activity = partyFlashActivity;
    }

    @Override
    public final void onClick(View view) {
        PartyFlashActivity partyFlashActivity = this.activity;
        switch (this.action) {
            case 0: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                // Code 3 runs the same finish call, so two different buttons can close the screen.
                partyFlashActivity.finish();
                return;
            }
            case 1: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                // Codes 1 and 2 make the same call and differ only in which button passes them.
                PartyModeStore.checkConfig();
                return;
            }
            case 2: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                PartyModeStore.checkConfig();
                return;
            }
            case 3: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                partyFlashActivity.finish();
                return;
            }
            case 4: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                CompoundButton toggleButton = partyFlashActivity.muteToggle;
                if (toggleButton == null) {
                    // throwUninitializedPropertyAccessException always throws, naming the given
                    // property; the throw null after it only satisfies flow analysis and is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("toggleMute");
                    throw null;
                }
                // The toggle's state is read when the click is handled, not passed in, so the
                // stored value matches what the toggle shows at that moment.
                if (toggleButton.isChecked()) {
                    partyFlashActivity.getPreferences();
                    // The flag is written as the text true or false rather than a boolean; the
                    // result of getPreferences is not used.
                    AppData.putString("PARTY_FLASH_SOUND_MUTED", "true");
                } else {
                    partyFlashActivity.getPreferences();
                    AppData.putString("PARTY_FLASH_SOUND_MUTED", "false");
                }
                return;
            }
            case 5: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                CompoundButton compoundButton = partyFlashActivity.pauseToggle;
                if (compoundButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("togglePause");
                    throw null;
                }
                // No party effect exists to pause or resume.
                if (compoundButton.isChecked()) {
                    return;
                }
                return;
            }
            case 6: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                View bottomControl = partyFlashActivity.bottomControlLayout;
                if (bottomControl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lnrBottomControl");
                    throw null;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. Visible bottom controls make both bars
                // hide, and otherwise both are shown, so the tabs follow the bottom bar rather
                // than their own state; with controls visible and tabs already gone, one click
                // leaves both gone.
                if (bottomControl.getVisibility() == 0) {
                    View tabs = partyFlashActivity.tabLayout;
                    if (tabs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabs");
                        throw null;
                    }
                    tabs.setVisibility(8);
                    View controls = partyFlashActivity.bottomControlLayout;
                    if (controls == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lnrBottomControl");
                        throw null;
                    }
                    controls.setVisibility(8);
                } else {
                    View tabs = partyFlashActivity.tabLayout;
                    if (tabs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabs");
                        throw null;
                    }
                    tabs.setVisibility(0);
                    View controls = partyFlashActivity.bottomControlLayout;
                    if (controls == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lnrBottomControl");
                        throw null;
                    }
                    controls.setVisibility(0);
                }
                return;
            }
            case 7: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                View configRoot = partyFlashActivity.configRootLayout;
                if (configRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("frmConfigRoot");
                    throw null;
                }
                // Opening the config panel hides the bottom controls and tabs, so of these three
                // views only the panel stays visible.
                configRoot.setVisibility(0);
                View bottomControl = partyFlashActivity.bottomControlLayout;
                if (bottomControl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lnrBottomControl");
                    throw null;
                }
                bottomControl.setVisibility(8);
                View tabs = partyFlashActivity.tabLayout;
                if (tabs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabs");
                    throw null;
                }
                tabs.setVisibility(8);
                return;
            }
            default: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(partyFlashActivity, "");
                // Reverse of code 7: hides the config panel and shows both bars again, whatever
                // their state was before.
                View configRoot = partyFlashActivity.configRootLayout;
                if (configRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("frmConfigRoot");
                    throw null;
                }
                configRoot.setVisibility(8);
                View bottomControl = partyFlashActivity.bottomControlLayout;
                if (bottomControl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lnrBottomControl");
                    throw null;
                }
                bottomControl.setVisibility(0);
                View tabs = partyFlashActivity.tabLayout;
                if (tabs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabs");
                    throw null;
                }
                tabs.setVisibility(0);
                return;
            }
        }
    }
}
