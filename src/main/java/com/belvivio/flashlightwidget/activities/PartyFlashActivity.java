/*
 * Runs the full-screen party flash screen on top of BaseFlashActivity. onCreate looks up every
 * view, checks it non-null, keeps the ones needed later in fields and sets the party back-button
 * flag to "true". It also fills the music spinner from R.array.musics and attaches
 * PartyFlashClickListener instances with selectors 0 to 8 to the close areas, toggles, settings
 * panels and root. onResume marks the party quick-setting status "true" and registers a
 * FlashReceiver for PARTY_FLASH_ON and PARTY_FLASH_OFF. onPause clears the status, unregisters the
 * receiver and finishes, so the screen does not survive being paused.
 */
package com.belvivio.flashlightwidget.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.customviews.smarttablayout.SmartTabLayout;

import compat.ReceiverCompat;

import app.flashlight.handlers.BaseFlashActivity;
import app.flashlight.handlers.DependencyProvider;
import app.flashlight.handlers.MusicSpinnerListener;
import app.flashlight.handlers.PartyFlashClickListener;
import app.flashlight.handlers.RootClickListener;

import app.solvolia.AppData;

import app.measurement.FlashReceiver;

import app.party.PartyModeStore;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import org.json.JSONException;

public final class PartyFlashActivity extends BaseFlashActivity {

    public static final int DEFAULT_INT = 0;
    /**
     * Resolved on the first getPreferences call, then reused.
     */
    public final Lazy preferencesLazy = LazyKt.lazy(new DependencyProvider(this, 12));

    /**
     * Each of these view fields is assigned in onCreate and stays null until then; the listener
     * wiring checks each one before use.
     */
    public FrameLayout rootLayout;
    public FrameLayout configRootLayout;

    /**
     * The close areas and the settings panels each get their own click selector in onCreate.
     */
    public FrameLayout closeScreenLayout;

    public FrameLayout secondCloseScreenLayout;
    public FrameLayout settingsLayout;
    public FrameLayout closeSettingsLayout;
    public LinearLayout bottomControlLayout;
    public SmartTabLayout tabLayout;
    /**
     * The four toggles receive selectors 4, 5, 1 and 2, in the order mute, pause, front flash and
     * back flash.
     */
    public ToggleButton muteToggle;
    public ToggleButton pauseToggle;
    public ToggleButton frontFlashToggle;
    public ToggleButton backFlashToggle;
    /**
     * Spinner for the music choice, filled from a resource array rather than built in code.
     */
    public Spinner musicSpinner;
    /**
     * Self-reference set in onCreate.
     */
    public PartyFlashActivity activity;
    /**
     * Created in onResume and unregistered in onPause; onPause throws while it is null.
     */
    public FlashReceiver activityReceiver;

    /**
     * Every call after the first returns the same lazily resolved AppData.
     */
    public final AppData getPreferences() {
        return (AppData) preferencesLazy.getValue();
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while DISABLE_BACK_BUTTON_ON_PARTY_FLASH is "true", and onCreate sets
        // that value. The system back press therefore does nothing here unless other code writes a
        // different value. getClass() only makes a null preferences instance fail before the
        // static read.
        AppData preferences = getPreferences();
        MainApplication mainApplication = MainApplication.instance;
        Intrinsics.checkNotNull(mainApplication);

        preferences.getClass();
        if (!Intrinsics.areEqual(AppData.getString("DISABLE_BACK_BUTTON_ON_PARTY_FLASH"), "true")) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any lookup, since findViewById searches it.
        setContentView(R.layout.activity_party_flash);

        this.activity = this;

        // Each lookup is checked non-null, so a layout missing any of these ids throws here.
        final View view = findViewById(R.id.frmRoot);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.rootLayout = (FrameLayout) view;

        final View view2 = findViewById(R.id.frmConfigRoot);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        this.configRootLayout = (FrameLayout) view2;

        final View view3 = findViewById(R.id.tabs);
        Intrinsics.checkNotNullExpressionValue(view3, "findViewById(...)");
        SmartTabLayout smartTabLayout = (SmartTabLayout) view3;
        tabLayout = smartTabLayout;

        final View view4 = findViewById(R.id.lnrPaint);
        Intrinsics.checkNotNullExpressionValue(view4, "findViewById(...)");
        LinearLayout linearLayout = (LinearLayout) view4;

        final View view5 = findViewById(R.id.lnrFrontFlashToggle);
        Intrinsics.checkNotNullExpressionValue(view5, "findViewById(...)");
        LinearLayout linearLayout2 = (LinearLayout) view5;

        final View view6 = findViewById(R.id.lnrBackFlashToggle);
        Intrinsics.checkNotNullExpressionValue(view6, "findViewById(...)");
        LinearLayout linearLayout3 = (LinearLayout) view6;

        final View view7 = findViewById(R.id.lnrBottomControl);
        Intrinsics.checkNotNullExpressionValue(view7, "findViewById(...)");
        this.bottomControlLayout = (LinearLayout) view7;

        final View view8 = findViewById(R.id.seekBarBrightness);
        Intrinsics.checkNotNullExpressionValue(view8, "findViewById(...)");
        SeekBar seekBarBrightnessView = (SeekBar) view8;

        final View view9 = findViewById(R.id.seekBarFrequency);
        Intrinsics.checkNotNullExpressionValue(view9, "findViewById(...)");
        SeekBar seekBarFrequencyView = (SeekBar) view9;

        final View view10 = findViewById(R.id.seekBarVolume);
        Intrinsics.checkNotNullExpressionValue(view10, "findViewById(...)");
        SeekBar seekBarVolumeView = (SeekBar) view10;

        // There are two separate close areas, and they get different listener selectors, 0 and 3.
        final View view11 = findViewById(R.id.frmCloseScreen);
        Intrinsics.checkNotNullExpressionValue(view11, "findViewById(...)");
        this.closeScreenLayout = (FrameLayout) view11;

        final View view12 = findViewById(R.id.frmCloseScreen1);
        Intrinsics.checkNotNullExpressionValue(view12, "findViewById(...)");
        this.secondCloseScreenLayout = (FrameLayout) view12;

        final View view13 = findViewById(R.id.frmCloseSettings);
        Intrinsics.checkNotNullExpressionValue(view13, "findViewById(...)");
        this.closeSettingsLayout = (FrameLayout) view13;

        final View view14 = findViewById(R.id.frmSettings);
        Intrinsics.checkNotNullExpressionValue(view14, "findViewById(...)");
        this.settingsLayout = (FrameLayout) view14;

        final View view15 = findViewById(R.id.toggleMute);
        Intrinsics.checkNotNullExpressionValue(view15, "findViewById(...)");
        ToggleButton toggleButton = (ToggleButton) view15;
        muteToggle = toggleButton;

        final View view16 = findViewById(R.id.togglePause);
        Intrinsics.checkNotNullExpressionValue(view16, "findViewById(...)");
        ToggleButton pauseToggleButton = (ToggleButton) view16;
        pauseToggle = pauseToggleButton;

        final View view17 = findViewById(R.id.toggleFrontFlash);
        Intrinsics.checkNotNullExpressionValue(view17, "findViewById(...)");
        ToggleButton toggleFrontFlashButton = (ToggleButton) view17;
        frontFlashToggle = toggleFrontFlashButton;

        final View view18 = findViewById(R.id.toggleBackFlash);
        Intrinsics.checkNotNullExpressionValue(view18, "findViewById(...)");
        ToggleButton toggleBackFlashButton = (ToggleButton) view18;
        backFlashToggle = toggleBackFlashButton;

        final View view19 = findViewById(R.id.lblModeName);
        Intrinsics.checkNotNullExpressionValue(view19, "findViewById(...)");
        TextView textView = (TextView) view19;

        final View view20 = findViewById(R.id.spnMusic);
        Intrinsics.checkNotNullExpressionValue(view20, "findViewById(...)");
        Spinner spinner = (Spinner) view20;
        musicSpinner = spinner;

        // showSystemUi runs once here; onWindowFocusChanged later calls hideSystemUi whenever the
        // window regains focus.
        showSystemUi();

        getPreferences().getClass();
		// Setting the flag here means the party screen always starts with back disabled, unlike
		// MorseCodeActivity, which resets its own flag to "false".
		AppData.putString("DISABLE_BACK_BUTTON_ON_PARTY_FLASH", "true");

        FrameLayout frmCloseScreen = closeScreenLayout;

        // Each field is copied to a local and checked; a null one throws
        // UninitializedPropertyAccessException.
        if (frmCloseScreen != null) {
            frmCloseScreen.setOnClickListener(new PartyFlashClickListener(this, 0));
        } else {
            // The exception message names the view id, not the field.
            Intrinsics.throwUninitializedPropertyAccessException("frmCloseScreen");
            throw null;
        }

        FrameLayout frmCloseScreen1 = secondCloseScreenLayout;

        if (frmCloseScreen1 != null) {
            frmCloseScreen1.setOnClickListener(new PartyFlashClickListener(this, 3));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("frmCloseScreen1");
            throw null;
        }

        ToggleButton muteToggleButton = muteToggle;

        if (muteToggleButton != null) {
            muteToggleButton.setOnClickListener(new PartyFlashClickListener(this, 4));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toggleMute");
            throw null;
        }

        ToggleButton pauseToggleButton1 = pauseToggle;

        if (pauseToggleButton1 != null) {
            pauseToggleButton1.setOnClickListener(new PartyFlashClickListener(this, 5));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("togglePause");
            throw null;
        }

        // The music list and the remaining listeners are set up after the party config check.
        PartyModeStore.checkConfig();
        {
            // Spinner items come from the musics string array, shown with spinner_item and, while
            // the list is open, with spinner_dropdown_item.
            final var adapter = ArrayAdapter.createFromResource(this, R.array.musics, R.layout.spinner_item);
            Intrinsics.checkNotNullExpressionValue(adapter, "createFromResource(...)");
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

            Spinner musicButtonSpinner = musicSpinner;

            if (musicButtonSpinner != null) {
                musicButtonSpinner.setAdapter(adapter);
                Spinner musicSpinner = this.musicSpinner;

                if (musicSpinner != null) {
                    // MusicSpinnerListener is built without a reference to this activity.
                    musicSpinner.setOnItemSelectedListener(new MusicSpinnerListener());
                    FrameLayout root = rootLayout;

                    if (root != null) {
                        root.setOnClickListener(new RootClickListener(this, 0));
                        FrameLayout frmRoot = rootLayout;

                        if (frmRoot != null) {
                            frmRoot.setOnClickListener(new PartyFlashClickListener(this, 6));
                            FrameLayout frmSettings = settingsLayout;

                            // Opening and closing the settings use separate areas, with selectors
                            // 7 and 8.
                            if (frmSettings != null) {
                                frmSettings.setOnClickListener(new PartyFlashClickListener(this, 7));
                                FrameLayout frmCloseSettings = closeSettingsLayout;

                                if (frmCloseSettings != null) {
                                    frmCloseSettings.setOnClickListener(new PartyFlashClickListener(this, 8));
                                    // The front and back flash toggles are wired last, and the
                                    // return after the back one ends onCreate on the success path.
                                    ToggleButton frontFlashButton = frontFlashToggle;

                                    if (frontFlashButton != null) {
                                        frontFlashButton.setOnClickListener(new PartyFlashClickListener(this, 1));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("toggleFrontFlash");
                                        throw null;
                                    }
                                    ToggleButton backFlashButton = backFlashToggle;

                                    if (backFlashButton != null) {
                                        backFlashButton.setOnClickListener(new PartyFlashClickListener(this, 2));
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("toggleBackFlash");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("frmCloseSettings");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("frmSettings");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("frmRoot");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("frmRoot");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("spnMusic");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("spnMusic");
                throw null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The status goes back to "false", pairing with the "true" written in onResume.
        getPreferences().getClass();
        AppData.putString("PARTY_FLASH_QUICK_SETTING_STATUS_ON", "false");
        FlashReceiver flashReceiver = activityReceiver;

        // onResume always creates the receiver first, so null here means onResume never ran.
        if (flashReceiver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityReceiver");
            throw null;
        }
        unregisterReceiver(flashReceiver);
        // Finishing in onPause closes the screen whenever it loses the foreground, including when
        // this activity starts another one, since that also pauses it.
        finish();
    }

    @Override
    public void onResume() {
        getPreferences().getClass();
        // The quick-setting status stays "true" only from a resume until the next pause.
        AppData.putString("PARTY_FLASH_QUICK_SETTING_STATUS_ON", "true");
        // A fresh receiver on every resume keeps register and unregister paired one-to-one.
        activityReceiver = new FlashReceiver(this, 3);
        IntentFilter intentFilter = new IntentFilter();
        // Only these two party actions reach the receiver.
        intentFilter.addAction("com.belvivio.flashlightwidget.PARTY_FLASH_OFF");
        intentFilter.addAction("com.belvivio.flashlightwidget.PARTY_FLASH_ON");

        // API 33 and later register through ReceiverCompat; older releases use registerReceiver
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        	FlashReceiver flashReceiver = activityReceiver;

            if (flashReceiver != null) {
                ReceiverCompat.register(this, flashReceiver, intentFilter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activityReceiver");
                throw null;
            }
        } else {
            FlashReceiver flashReceiver = activityReceiver;

            if (flashReceiver != null) {
                registerReceiver(flashReceiver, intentFilter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activityReceiver");
                throw null;
            }
        }
        // super.onResume is called only after the receiver is registered.
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Losing focus leaves the system UI as it is; only regaining focus hides it again.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivity(intent);
        this.overridePendingTransition(0, 0);
    }
}
