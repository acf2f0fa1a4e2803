package app.flashlight.handlers;

import android.view.View;
import android.widget.CompoundButton;

import app.solvolia.AppData;
import app.party.PartyModeStore;

import com.belvivio.flashlightwidget.activities.PartyFlashActivity;

import runtime.NullChecks;

public final class PartyFlashClickListener implements View.OnClickListener {
    public final int action;
    public final PartyFlashActivity activity;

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
                NullChecks.checkParameter(partyFlashActivity, "");
                partyFlashActivity.finish();
                return;
            }
            case 1: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                NullChecks.checkParameter(partyFlashActivity, "");
                PartyModeStore.checkConfig();
                NullChecks.checkNotNull(null);
                throw null;
            }
            case 2: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                NullChecks.checkParameter(partyFlashActivity, "");
                PartyModeStore.checkConfig();
                NullChecks.checkNotNull(null);
                throw null;
            }
            case 3: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                NullChecks.checkParameter(partyFlashActivity, "");
                partyFlashActivity.finish();
                return;
            }
            case 4: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                NullChecks.checkParameter(partyFlashActivity, "");
                CompoundButton toggleButton = partyFlashActivity.muteToggle;
                if (toggleButton == null) {
                    NullChecks.throwUninitialized("toggleMute");
                    throw null;
                }
                if (toggleButton.isChecked()) {
                    partyFlashActivity.getPreferences();
                    AppData.putString("PARTY_FLASH_SOUND_MUTED", "true");
                } else {
                    partyFlashActivity.getPreferences();
                    AppData.putString("PARTY_FLASH_SOUND_MUTED", "false");
                }
                return;
            }
            case 5: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                NullChecks.checkParameter(partyFlashActivity, "");
                CompoundButton compoundButton = partyFlashActivity.pauseToggle;
                if (compoundButton == null) {
                    NullChecks.throwUninitialized("togglePause");
                    throw null;
                }
                if (compoundButton.isChecked()) {
                    NullChecks.checkNotNull(null);
                    throw null;
                }
                NullChecks.checkNotNull(null);
                throw null;
            }
            case 6: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                NullChecks.checkParameter(partyFlashActivity, "");
                View bottomControl = partyFlashActivity.bottomControlLayout;
                if (bottomControl == null) {
                    NullChecks.throwUninitialized("lnrBottomControl");
                    throw null;
                }
                if (bottomControl.getVisibility() == 0) {
                    View tabs = partyFlashActivity.tabLayout;
                    if (tabs == null) {
                        NullChecks.throwUninitialized("tabs");
                        throw null;
                    }
                    tabs.setVisibility(8);
                    View controls = partyFlashActivity.bottomControlLayout;
                    if (controls == null) {
                        NullChecks.throwUninitialized("lnrBottomControl");
                        throw null;
                    }
                    controls.setVisibility(8);
                } else {
                    View tabs = partyFlashActivity.tabLayout;
                    if (tabs == null) {
                        NullChecks.throwUninitialized("tabs");
                        throw null;
                    }
                    tabs.setVisibility(0);
                    View controls = partyFlashActivity.bottomControlLayout;
                    if (controls == null) {
                        NullChecks.throwUninitialized("lnrBottomControl");
                        throw null;
                    }
                    controls.setVisibility(0);
                }
                return;
            }
            case 7: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                NullChecks.checkParameter(partyFlashActivity, "");
                View configRoot = partyFlashActivity.configRootLayout;
                if (configRoot == null) {
                    NullChecks.throwUninitialized("frmConfigRoot");
                    throw null;
                }
                configRoot.setVisibility(0);
                View bottomControl = partyFlashActivity.bottomControlLayout;
                if (bottomControl == null) {
                    NullChecks.throwUninitialized("lnrBottomControl");
                    throw null;
                }
                bottomControl.setVisibility(8);
                View tabs = partyFlashActivity.tabLayout;
                if (tabs == null) {
                    NullChecks.throwUninitialized("tabs");
                    throw null;
                }
                tabs.setVisibility(8);
                return;
            }
            default: {
                int defaultValue = PartyFlashActivity.DEFAULT_INT;
                NullChecks.checkParameter(partyFlashActivity, "");
                View configRoot = partyFlashActivity.configRootLayout;
                if (configRoot == null) {
                    NullChecks.throwUninitialized("frmConfigRoot");
                    throw null;
                }
                configRoot.setVisibility(8);
                View bottomControl = partyFlashActivity.bottomControlLayout;
                if (bottomControl == null) {
                    NullChecks.throwUninitialized("lnrBottomControl");
                    throw null;
                }
                bottomControl.setVisibility(0);
                View tabs = partyFlashActivity.tabLayout;
                if (tabs == null) {
                    NullChecks.throwUninitialized("tabs");
                    throw null;
                }
                tabs.setVisibility(0);
                return;
            }
        }
    }
}
