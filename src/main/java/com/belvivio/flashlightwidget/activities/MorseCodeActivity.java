/*
 * Runs a Morse code screen where text typed into txtNormal goes through MorseTextWatcher. The
 * transmit button toggles between the tag values "off" and "on" through MorseClickListener, and
 * the rear flash is reached through a lazily resolved SolvoLiaUpdater. onResume marks the Morse
 * quick-setting status "true", registers a FlashReceiver for the MORSE_FLASH_ON and
 * MORSE_FLASH_OFF actions and loads a banner; onPause sets the status back to "false" and
 * unregisters the receiver. Text, indexes, the stop flag and the button state are saved in
 * onSaveInstanceState, and onRestoreInstanceState clicks the button again if a transmission was
 * running.
 */
package com.belvivio.flashlightwidget.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivio.flashlightwidget.R;

import compat.ReceiverCompat;

import app.flashlight.handlers.DependencyProvider;
import app.flashlight.handlers.MorseClickListener;
import app.flashlight.handlers.MorseTextWatcher;

import app.solvolia.AppData;
import app.solvolia.SolvoLiaUpdater;
import app.solvolia.MorseCodeTranslator;

import app.measurement.FlashReceiver;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import ads.AdBannerLoader;

public final class MorseCodeActivity extends Activity {

    /**
     * Fallback for bundle.getInt when a key is absent.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Resolved on the first getValue call, not when the activity is constructed.
     */
    public final Lazy preferencesLazy = LazyKt.lazy(new DependencyProvider(this, 9));

    public final Lazy flashControllerLazy = LazyKt.lazy(new DependencyProvider(this, 11));
    public ArrayList morseBuffer = new ArrayList();
    public String morseText = "";
    public MorseCodeTranslator morseTranslator;
    public MorseTextWatcher morseCodeTextListener;
    /**
     * Both indexes survive recreation through the bundle, but a saved 0 is not written back on
     * restore.
     */
    public int morseIndex;
    public int normalIndex;
    public boolean shouldStopMorseCode;
    /**
     * System brightness read in onCreate; it stays 0 when the setting is missing, which then
     * counts as dim.
     */
    public int originalBrightness;
    public MorseCodeActivity activity;
    /**
     * Created in each onResume; onPause throws if it is still null.
     */
    public FlashReceiver activityReceiver;

    public final SolvoLiaUpdater getFlashController() {
        return (SolvoLiaUpdater) flashControllerLazy.getValue();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        AppData preferences = (AppData) preferencesLazy.getValue();
        MainApplication mainApplication = MainApplication.instance;
        Intrinsics.checkNotNull(mainApplication);

        // getClass() only makes a null preferences instance fail here, because the flag is read
        // through the static AppData.getString. Back is handled unless the flag is "true", and
        // onCreate resets it to "false".
        preferences.getClass();
        if (!Intrinsics.areEqual(AppData.getString("DISABLE_BACK_BUTTON_ON_MORSE_CODE"), "true")) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        SolvoLiaUpdater flashController = getFlashController();
        // The rear camera is located before any flash call from this screen.
        flashController.findRearCameraId();

        ((AppData) preferencesLazy.getValue()).getClass();
        AppData.putString("DISABLE_BACK_BUTTON_ON_MORSE_CODE", "false");

        setContentView(R.layout.activity_morse_code);

        ContentResolver contentResolver = getContentResolver();

        try {
            originalBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.getStackTraceString(e);
        }

        // Only a dim system setting changes the window. A system value of 5 keeps the screen on
        // and sets this window's brightness to 0.1 of full, while a value of 10 or more leaves
        // both alone. The system setting itself is not written.
        if (originalBrightness < 10) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 10 / 100.0f;
            getWindow().setAttributes(layoutParams);
        }

        morseCodeTextListener = new MorseTextWatcher(this);
        morseTranslator = new MorseCodeTranslator();

        // Every edit reaches the watcher, including the one made by setText during restore.
        EditText normalEditText = findViewById(R.id.txtNormal);

        normalEditText.addTextChangedListener(morseCodeTextListener);
        ((EditText) findViewById(R.id.txtNormal)).setImeOptions(EditorInfo.IME_ACTION_DONE);
        ((EditText) findViewById(R.id.txtNormal)).setRawInputType(InputType.TYPE_CLASS_TEXT);

        ImageView imgCloseScreen = findViewById(R.id.imgCloseScreen);
        imgCloseScreen.setOnClickListener(new MorseClickListener(this, 0));

        Button transmissionButton = findViewById(R.id.btnMorseCode);

        // The tag, not the label, holds the button's state; onSaveInstanceState compares it with
        // "on".
        transmissionButton.setTag("off");
        transmissionButton.setText(getString(R.string.transmit_morse_code));

        transmissionButton.setOnClickListener(new MorseClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop flag is raised and the rear flash is set "off" whenever the screen is
        // destroyed, whatever its transmission state.
        shouldStopMorseCode = true;
        SolvoLiaUpdater flashController = getFlashController();
        flashController.setRearFlash("off", null);
    }

    @Override
    public void onPause() {
        super.onPause();

        AppData preferences = (AppData) preferencesLazy.getValue();
        preferences.getClass();
        AppData.putString("MORSE_CODE_QUICK_SETTING_STATUS_ON", "false");
        FlashReceiver flashReceiver = activityReceiver;

        // Null means onResume never ran, so the call throws instead of unregistering a receiver
        // that was never registered.
        if (flashReceiver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityReceiver");
            throw null;
        }
        unregisterReceiver(flashReceiver);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "savedInstanceState");
        super.onRestoreInstanceState(bundle);

        // A missing key and an empty value are treated alike: getString defaults to "", and
        // nothing is restored.
        if (!Intrinsics.areEqual(bundle.getString("morse_text", ""), "")) {
            final TextView morseTextView = findViewById(R.id.txtMorse);

            if (morseTextView != null) {
                morseTextView.setText(bundle.getString("morse_text", ""));
            }
        }

        if (!Intrinsics.areEqual(bundle.getString("normal_text", ""), "")) {
            EditText normalEditText = findViewById(R.id.txtNormal);

            // setText fires the attached MorseTextWatcher.
            normalEditText.setText(bundle.getString("normal_text", ""));
        }

        if (bundle.containsKey("morseIndex")) {
            // A saved 0 is skipped, which leaves the field at its current value.
            if (bundle.getInt("morseIndex", DEFAULT_INT) != 0) {
                morseIndex = bundle.getInt("morseIndex", DEFAULT_INT);
            }
        }

        if (bundle.containsKey("normalIndex")) {
            if (bundle.getInt("normalIndex", DEFAULT_INT) != 0) {
                normalIndex = bundle.getInt("normalIndex", DEFAULT_INT);
            }
        }

        if (bundle.containsKey("shouldStopMorseCode")) {
            shouldStopMorseCode = bundle.getBoolean("shouldStopMorseCode", false);
        }

        // To resume a transmission, the button is forced back to "off" and then clicked, so
        // MorseClickListener runs as it would on a user tap. For example, a saved true sets the
        // tag to "off" and then calls performClick.
        if (bundle.containsKey("btnMorseCode_isChecked")) {
            final Button morseButton = findViewById(R.id.btnMorseCode);
            if (morseButton != null) {
                if (bundle.getBoolean("btnMorseCode_isChecked", false)) {
                    Button transmissionButton = findViewById(R.id.btnMorseCode);
                    transmissionButton.setTag("off");
                    transmissionButton.setText(getString(R.string.transmit_morse_code));

                    transmissionButton.performClick();
                }
            }
        }
    }

    @Override
    public void onResume() {
        ((AppData) preferencesLazy.getValue()).getClass();
        AppData.putString("MORSE_CODE_QUICK_SETTING_STATUS_ON", "true");
        // A new receiver is made on every resume, which pairs it with the unregister in each
        // onPause.
        activityReceiver = new FlashReceiver(this, 2);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belvivio.flashlightwidget.MORSE_FLASH_OFF");
        intentFilter.addAction("com.belvivio.flashlightwidget.MORSE_FLASH_ON");

        // From Android 13 (API 33), registration goes through ReceiverCompat; earlier versions
        // call registerReceiver directly.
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

        // The banner is requested into rytAd on every resume, using this screen's ad unit string.
        View view = findViewById(R.id.rytAd);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        String string = getString(R.string.banner_live_ad_unit_morse_code_screen);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        MorseCodeActivity morseCodeActivity = activity;
		Intrinsics.checkNotNull(morseCodeActivity);
		AppData preferences = (AppData) preferencesLazy.getValue();
		AdBannerLoader.loadBanner(morseCodeActivity, preferences, (RelativeLayout) view, string);
		// super.onResume runs last, after the receiver and banner setup.
		super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");

        super.onSaveInstanceState(bundle);

        // Each text is saved only if its view exists.
        if (findViewById(R.id.txtMorse) != null) {
            bundle.putString("morse_text", ((TextView) findViewById(R.id.txtMorse)).getText().toString());
        }

        if (findViewById(R.id.txtNormal) != null) {
            bundle.putString("normal_text", ((EditText) findViewById(R.id.txtNormal)).getText().toString());
        }

        bundle.putInt("morseIndex", morseIndex);
        bundle.putInt("normalIndex", normalIndex);
        bundle.putBoolean("shouldStopMorseCode", shouldStopMorseCode);


        // Any tag other than "on", including null, is saved as not transmitting.
        boolean isChecked = Intrinsics.areEqual(((Button) findViewById(R.id.btnMorseCode)).getTag(), "on");

        bundle.putBoolean("btnMorseCode_isChecked", isChecked);

        Button transmissionButton = findViewById(R.id.btnMorseCode);
        // After saving, the button keeps the state just saved.
        transmissionButton.setTag(isChecked ? "on" : "off");

        // The label follows the same state: "on" shows the stop text, and anything else shows the
        // transmit text.
        transmissionButton.setText(getString(isChecked ? R.string.stop_transmit_morse_code : R.string.transmit_morse_code));
    }

    @Override
    public void startActivity(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
