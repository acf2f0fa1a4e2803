package com.belvivio.flashlightwidget.services;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.customviews.colorpicker.ColorPickerView;
import com.belvivio.flashlightwidget.customviews.colorpicker.sliders.BrightnessSlideBar;

import app.flashlight.handlers.FlashColorCallback;
import app.permission.DialogClickListener;

import dynamite.loader.LoaderUtils;

/**
 * Opened from the settings button of the video-call overlay. A picked colour is stored and applied
 * to every shutter of the running service; reset goes back to white.
 */
public final class SelectTheShutterColorActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_the_shutter_color);

        // Read once at creation and handed to both the colour listener and the reset listener.
        VideoCallFlashLightService service = VideoCallFlashLightService.instance;

        findViewById(R.id.frmBackArrow).setOnClickListener(view -> finish());

        ColorPickerView colorPickerView = findViewById(R.id.colorPickerView);
        BrightnessSlideBar brightnessSlideBar = findViewById(R.id.brightnessSlide);
        colorPickerView.setColorListener(new FlashColorCallback(service, 1));
        // The slider is attached before the initial colour is set, so it starts from that colour.
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);
        // Starts from the colour the shutters show now, white when none is stored.
        colorPickerView.setInitialColor(Color.parseColor(LoaderUtils.readPref("VIDEO_CALL_FLASH_LAST_COLOR", "#FFFFFF")));

        DialogClickListener resetListener = new DialogClickListener(service, 2);
        findViewById(R.id.btnReset).setOnClickListener(view -> {
            // Reset runs the same code as a dialog's positive button. There is no dialog here, so
            // null is passed.
            resetListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            // The picker is then moved back to white, to match the reset shutters.
            colorPickerView.setInitialColor(Color.WHITE);
        });
    }
}
