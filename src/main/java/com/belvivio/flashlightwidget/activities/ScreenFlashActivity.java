/*
 * Shows a full-screen colored light whose window brightness, background color and system bars are
 * driven from stored preferences, and can light the rear camera flash as well. onCreate binds the
 * views, applies the saved brightness and color, hides the settings controls and wires the
 * listeners. onResume and onPause register and remove a broadcast receiver for screen-flash on and
 * off actions, and set a quick-setting status flag. The rear flash is switched on in onCreate and
 * off in onDestroy only when the launching intent carries the super-luminous action. Window
 * transitions are suppressed when starting or finishing.
 */
package com.belvivio.flashlightwidget.activities;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.customviews.colorpicker.ColorPickerView;
import com.belvivio.flashlightwidget.customviews.colorpicker.sliders.BrightnessSlideBar;

import compat.ReceiverCompat;

import app.flashlight.handlers.BaseFlashActivity;
import app.flashlight.handlers.DependencyProvider;
import app.flashlight.handlers.FlashBrightnessListener;
import app.flashlight.handlers.RootClickListener;
import app.flashlight.handlers.ScreenFlashClickListener;
import app.flashlight.handlers.FlashColorCallback;
import app.flashlight.handlers.ScreenFlashRunnable;

import app.solvolia.AppData;
import app.solvolia.SolvoLiaUpdater;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.measurement.FlashReceiver;

public final class ScreenFlashActivity extends BaseFlashActivity {
    public static final int NO_FLAG=0 ;
    /**
     * Set to the activity itself at the start of onCreate, so it is null before then.
     */
    public ScreenFlashActivity self;
    public FrameLayout rootLayout ;

    public FlashReceiver screenFlashReceiver;

    /**
     * Built on first access through getPreferences, which casts the result to AppData.
     */
    public final Lazy prefs = LazyKt.lazy(new DependencyProvider(this,13));
    public FrameLayout closeScreenFrame;
    public ColorPickerView colorPickerView;
    public BrightnessSlideBar brightnessSlideBar;
    public SeekBar seekBarBrightness;
    public TextView openSettingsLabel;
    public TextView closeSettingsLabel;
    public Button resetButton;
    /**
     * Resolved lazily and cast to SolvoLiaUpdater wherever it is used; the camera-id lookups in
     * onCreate are its first access, so it already exists when setRearFlash runs.
     */
    public final Lazy superLuminousController = LazyKt.lazy(new DependencyProvider(this,15));


    public final AppData getPreferences(){
        return (AppData) prefs.getValue();
    }
    /**
     * Uses GONE rather than INVISIBLE so the hidden controls take no layout space; it hides the
     * open-settings label too, so onCreate has to show that label again afterwards.
     */
    public final void hideSettingViews(){
        seekBarBrightness.setVisibility(View.GONE);
        colorPickerView.setVisibility(View.GONE);
        brightnessSlideBar.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        closeSettingsLabel.setVisibility(View.GONE);
        openSettingsLabel.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition; startActivity does
        // the same on the way in.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed whenever the stored flag equals "true"; areEqual is null-safe, so a
        // missing value lets back through. Because onCreate writes "true", back stays blocked
        // unless that flag is changed elsewhere.
        if (!Intrinsics.areEqual(
            AppData.getString("DISABLE_BACK_BUTTON_ON_SCREEN_FLASH"), "true")) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle depend) {
        super.onCreate(depend);
        self=this;
        ((SolvoLiaUpdater) superLuminousController.getValue()).findFrontCameraId();
        ((SolvoLiaUpdater) superLuminousController.getValue()).findRearCameraId();
        AppData.putString("DISABLE_BACK_BUTTON_ON_SCREEN_FLASH", "true");

        // Only a launch with the super-luminous action lights the rear flash; onDestroy checks the
        // same action before turning it off.
        if (Intrinsics.areEqual(getIntent().getAction(), "com.belvivio.flashlite.SUPER_LUMINOUS_MODE")){
            ((SolvoLiaUpdater) superLuminousController.getValue()).setRearFlash("on",null);
        }
        setContentView(R.layout.activity_screen_flash);
        rootLayout=findViewById(R.id.cytRoot);
        View findViewById = findViewById(R.id.frmCloseScreen);
        // Each lookup throws a NullPointerException naming the call if the layout lacks the id,
        // instead of failing later at first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        closeScreenFrame=(FrameLayout) findViewById;
        View findViewById2 = findViewById(R.id.colorPickerView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        colorPickerView=(ColorPickerView) findViewById2;
        View findViewById3 = findViewById(R.id.brightnessSlide);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        brightnessSlideBar=(BrightnessSlideBar) findViewById3;
        View findViewById4 = findViewById(R.id.seekBarBrightness);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        seekBarBrightness=(SeekBar) findViewById4;
        View findViewById5 = findViewById(R.id.lblClickHereToOpenSettings);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        openSettingsLabel=(TextView) findViewById5;
        View findViewById6 = findViewById(R.id.lblClickHereToCloseSettings);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        closeSettingsLabel=(TextView) findViewById6;
        View findViewById7 = findViewById(R.id.btnReset);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        resetButton=(Button) findViewById7;

        // System bars are shown during setup; onWindowFocusChanged hides them again once the
        // window gains focus.
        showSystemUi();



        // The stored value is a percent kept as text, with "-1" meaning nothing saved; for example
        // "40" gives window brightness 0.4 and seek bar progress 40.
        String brightnessString = AppData.getString("SCREEN_FLASH_BRIGHTNESS", "-1");
        final int parseInt = Integer.parseInt(brightnessString);
        if (parseInt == -1) {
            // Defaults to 100 when the system setting is missing, which skips the boost below.
            int i = 100;
            try {
                i = Settings.System.getInt(getContentResolver(), "screen_brightness");
            } catch (Settings.SettingNotFoundException e) {
                String stackTraceString = Log.getStackTraceString(e);
            }
            // A system brightness under 100 is raised to full window brightness (1.0) with the
            // screen kept on; at 100 or above, the window brightness and the seek bar are left as
            // they are.
            if (i < 100) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = 1.0f;
                getWindow().setAttributes(lp);
                seekBarBrightness.setProgress(100);
            }
        }
        else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The float divisor keeps the fraction: 40 becomes 0.4, where integer division would
            // give 0.
            lp.screenBrightness = parseInt/(float) 100;
            getWindow().setAttributes(lp);
            seekBarBrightness.setProgress(parseInt);
        }
        seekBarBrightness.setOnSeekBarChangeListener(new FlashBrightnessListener(this));
        closeScreenFrame.setOnClickListener(new ScreenFlashClickListener(this,0));
        try {
            FrameLayout frameLayout=this.rootLayout;
            Intrinsics.checkNotNull(frameLayout);
            // Falls back to white when no color is stored; a string that Color.parseColor rejects
            // throws, is caught, and leaves the layout's own background in place.
            frameLayout.setBackgroundColor(
                Color.parseColor(AppData.getString("SCREEN_FLASH_LAST_COLOR",
                    "#FFFFFF")));

        } catch (Exception e2) {
            String stackTraceString2 = Log.getStackTraceString(e2);
        }
        colorPickerView.setColorListener(new FlashColorCallback(this,0));

        // set brightness listener of @colorPickerView
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);

        hideSettingViews();

        // The screen starts with every control hidden and only the open-settings hint visible.
        openSettingsLabel.setVisibility(View.VISIBLE);
        closeSettingsLabel.setVisibility(View.GONE);
        // Posted through the picker's message queue, so it runs 2.5 seconds later on the UI thread
        // and keeps this activity referenced until then.
        colorPickerView.postDelayed(new ScreenFlashRunnable(this,0), 2500);
        rootLayout.setOnClickListener(new RootClickListener(ScreenFlashActivity.this, 1));
        resetButton.setOnClickListener(new ScreenFlashClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations keeps the flash on across a recreation such as rotation, where
        // the new instance's onCreate sees the same intent action.
        if (!isChangingConfigurations() && Intrinsics.areEqual(getIntent().getAction(),
            "com.belvivio.flashlite.SUPER_LUMINOUS_MODE")) {
            ((SolvoLiaUpdater) superLuminousController.getValue()).setRearFlash( "off", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is "false" whenever the screen is not in the foreground; onResume sets it back
        // to "true".
        AppData.putString("SCREEN_FLASH_QUICK_SETTING_STATUS_ON", "false");
        FlashReceiver flashReceiver = this.screenFlashReceiver;
        Intrinsics.checkNotNull(flashReceiver);
        // Removes the receiver built by the matching onResume; a fresh one is created on each
        // resume, so registration and removal must stay paired.
        unregisterReceiver(flashReceiver);
    }

    @Override
    public void onResume() {
        AppData.putString("SCREEN_FLASH_QUICK_SETTING_STATUS_ON", "true");
        // Listens for the screen-flash off and on actions only while the activity is resumed.
        this.screenFlashReceiver = new FlashReceiver(ScreenFlashActivity.this, 4);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belvivio.flashlite.SCREEN_FLASH_OFF");
        intentFilter.addAction("com.belvivio.flashlite.SCREEN_FLASH_ON");
        // From API 33 onward, registration goes through ReceiverCompat.register; older releases
        // use the plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.register(this, this.screenFlashReceiver, intentFilter);
        } else {
            FlashReceiver flashReceiver = this.screenFlashReceiver;
            Intrinsics.checkNotNull(flashReceiver);
            registerReceiver(flashReceiver, intentFilter);
        }

        super.onResume();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only on gaining focus, so returning from a dialog or the notification shade hides
        // the bars again.
        if (hasFocus) {
            hideSystemUi();
        }
    }

}
