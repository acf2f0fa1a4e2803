/*
 * Runs a full-screen emergency alarm. onCreate raises the window brightness when the system level
 * is low, starts an EmergencyAlarmTimer and, unless the stored settings say muted, plays a looping
 * alarm sound. While resumed, it sets the quick-setting status to "true" in AppData and listens
 * for the alarm on and off broadcasts with a fresh FlashReceiver. onPause undoes all of this and
 * finishes the activity, so each visit starts again from onCreate. Back presses are ignored while
 * the stored back-button flag is "true".
 */
package com.belvivio.flashlightwidget.activities;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import app.flashlight.handlers.ActionClickListener;
import app.flashlight.handlers.BaseFlashActivity;
import app.flashlight.handlers.DependencyProvider;
import app.flashlight.handlers.EmergencyAlarmTimer;
import app.solvolia.AppData;
import app.solvolia.SolvoLiaUpdater;
import app.measurement.FlashReceiver;

import com.belvivio.flashlightwidget.R;

import compat.ReceiverCompat;

import kotlin.LazyKt;

import kotlin.Lazy;

public final class EmergencyAlarmActivity extends BaseFlashActivity {
    public static final int DEFAULT_CODE = 0;
    public CountDownTimer timer;
    /**
     * getAppConfig().getClass() builds this lazy AppData and throws if it is null; the settings
     * calls after it are static AppData methods.
     */
    public final Lazy appConfig = LazyKt.lazy(new DependencyProvider(this, 3));

    public EmergencyAlarmActivity activityRef;
    /**
     * Raw system brightness read in onCreate; it stays 0 if the setting is missing.
     */
    public int originalBrightness;
    public int counter;
    public final Lazy flashControllerLazy;
    /**
     * Null whenever no sound is loaded; startAlarmSound sets it and stopAlarmSound clears it.
     */
    public MediaPlayer player;
    /**
     * Assigned in onResume and unregistered in onPause, so each resume registers a new instance.
     */
    public FlashReceiver activityReceiver;

    public EmergencyAlarmActivity() {
        this.flashControllerLazy = LazyKt.lazy(new DependencyProvider(this, 5));
    }

    public final AppData getAppConfig() {
        return (AppData) this.appConfig.getValue();
    }

    public final SolvoLiaUpdater getFlashController() {
        return (SolvoLiaUpdater) this.flashControllerLazy.getValue();
    }

    public final void startAlarmSound() {
        // Looks up the raw resource by name, and a missing name gives 0. MediaPlayer.create then
        // returns null and checkNotNull throws; the catch below absorbs this, so the screen stays
        // up without sound.
        int tone = getResources().getIdentifier("ambulance", "raw", getPackageName());

        try {
            MediaPlayer create = MediaPlayer.create(getApplicationContext(), tone);
            this.player = create;
            Intrinsics.checkNotNull(create);
            // Looping keeps the sound playing until stopAlarmSound runs.
            create.setLooping(true);
            MediaPlayer mediaPlayer2 = this.player;
            Intrinsics.checkNotNull(mediaPlayer2);
            MediaPlayer mPlayer = mediaPlayer2;
            mPlayer.start();
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * Does nothing when player is null, so a pause after a muted start needs no extra check.
     */
    public final void stopAlarmSound() {
        try {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                Intrinsics.checkNotNull(mediaPlayer);
                // stop() is called only while playing; release() follows in both cases and frees
                // the player.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = this.player;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.stop();
                }
                // A stopped player is not started again: unmuting creates a new one.
                mediaPlayer.release();
                this.player = null;
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * Closes without animation, including the finish called from onPause.
     */
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public final void onBackPressed() {
        AppData appData = getAppConfig();
        MainApplication mainApplication = MainApplication.instance;
        Intrinsics.checkNotNull(mainApplication);

        appData.getClass();
        // onCreate writes "true" under this key, so once it has run, back presses are swallowed
        // until the value changes; any other value, null included, falls through to the normal
        // back handling.
        String string = AppData.getString("DISABLE_BACK_BUTTON_ON_E_ALARM_FLASH");
        if (Intrinsics.areEqual(string, "true")) {
            return;
        }
        super.onBackPressed();
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activityRef = this;
        setContentView(R.layout.activity_e_alarm_flash);
        FrameLayout cytEmergencyAlarmFlashRoot = findViewById(R.id.cytRoot);
        View findViewById = findViewById(R.id.imgCloseScreen);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ImageView imgClose = (ImageView) findViewById;
        showSystemUi();
        getFlashController().findFrontCameraId();
        getFlashController().findRearCameraId();
        getAppConfig().getClass();
        AppData.putString("DISABLE_BACK_BUTTON_ON_E_ALARM_FLASH", "true");
        ContentResolver contentResolver = getContentResolver();
        try {
            // The system value is on a 0–255 scale. For example, 80 is below 100, so the window is
            // forced to full brightness, while 200 leaves the window alone.
            this.originalBrightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            Log.getStackTraceString(e);
        }
        // Changes only this window's brightness (1.0f is full) and keeps the screen on; the system
        // setting itself is never written.
        if (this.originalBrightness < 100) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 1.0f;
            getWindow().setAttributes(layoutParams);
        }
        ImageView imgCloseScreen = findViewById(R.id.imgCloseScreen);
        imgCloseScreen.setOnClickListener(new ActionClickListener(0, EmergencyAlarmActivity.this));
        EmergencyAlarmTimer emergencyAlarmTimer = new EmergencyAlarmTimer(EmergencyAlarmActivity.this);
        // The started timer is kept so onPause can cancel it.
        this.timer = emergencyAlarmTimer.start();
        getAppConfig().getClass();
        // Sound starts only when the stored value is exactly "false"; any other value stays silent
        // and shows the toggle as muted.
        String string = AppData.getString("EMERGENCY_ALARM_SOUND_MUTED", "false");
        if (Intrinsics.areEqual(string, "false")) {
            startAlarmSound();
            ToggleButton imgToggleMute = findViewById(R.id.toggleMute);
            imgToggleMute.setChecked(false);
        } else {
            ToggleButton imgMuteToggle = findViewById(R.id.toggleMute);
            imgMuteToggle.setChecked(true);

        }

        ToggleButton imgMuteToggle = findViewById(R.id.toggleMute);
        // The mute toggle uses ActionClickListener index 1; the close button above uses index 0.
        imgMuteToggle.setOnClickListener(new ActionClickListener(1, EmergencyAlarmActivity.this));
    }

    /**
     * Sound, timer, rear flash and status are reset before the receiver is unregistered and the
     * activity finishes.
     */
    public final void onPause() {
        super.onPause();
        stopAlarmSound();
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getFlashController().setRearFlash("off", null);
        getAppConfig().getClass();
        AppData.putString("E_ALARM_FLASH_QUICK_SETTING_STATUS_ON", "false");
        FlashReceiver receiver = this.activityReceiver;
        if (receiver == null) {
            // Not reached after a normal onResume, which always assigns activityReceiver before
            // any pause.
            Intrinsics.throwUninitializedPropertyAccessException("activityReceiver");
            throw null;
        }
        unregisterReceiver(receiver);
        // Finishing here means leaving the screen ends this instance, and coming back builds a new
        // one.
        finish();
    }

    public final void onResume() {
        getAppConfig().getClass();
        AppData.putString("E_ALARM_FLASH_QUICK_SETTING_STATUS_ON", "true");
        activityReceiver = new FlashReceiver(this, 1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belvivio.flashlightwidget.E_ALARM_FLASH_OFF");
        intentFilter.addAction("com.belvivio.flashlightwidget.E_ALARM_FLASH_ON");
        // API 33 and up register through ReceiverCompat; older levels call registerReceiver
        // directly with the same two actions.
        if (Build.VERSION.SDK_INT >= 33) {
            FlashReceiver receiver = activityReceiver;
            if (receiver == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityReceiver");
                throw null;
            }
            ReceiverCompat.register(this, receiver, intentFilter);
        } else {
            FlashReceiver receiver = activityReceiver;
            if (receiver == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityReceiver");
                throw null;
            }
            registerReceiver(receiver, intentFilter);
        }
        // super.onResume runs last, after the status is written and the receiver is registered.
        super.onResume();
    }

    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system UI each time the window regains focus, for example after the
        // notification shade closes.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    public final void startActivity(Intent intent) {
        // Throws for a null intent before launching; the launch itself runs with no transition
        // animation.
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
