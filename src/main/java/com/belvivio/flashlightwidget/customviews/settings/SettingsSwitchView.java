package com.belvivio.flashlightwidget.customviews.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.belvivio.flashlightwidget.R;

import app.solvolia.AppData;
import kotlin.jvm.internal.Intrinsics;
import settings.OnSettingChangedListener;
import ui.settings.SettingsSwitchListener;

/**
 * A settings row with a title, a description and an on/off toggle. The toggle shows and writes the
 * AppData value ("on"/"off") stored under the row's settingKey; a click on the row toggles it too.
 */
public final class SettingsSwitchView extends SettingsNormalView {
    public ToggleButton toggle;
    public String settingKey;
    public OnSettingChangedListener callback;

    public SettingsSwitchView(Context context, AttributeSet attrs) {
        // The super constructor inflates the switch layout, so toggleSetting can be found below.
        super(context, attrs, R.layout.view_settings_switch);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SettingsSwitchView);
        settingKey = attributes.getString(R.styleable.SettingsSwitchView_settingKey);
        attributes.recycle();
        toggle = findViewById(R.id.toggleSetting);
        // Only the exact value "on" checks the toggle. Any other or missing value shows it off.
        toggle.setChecked(Intrinsics.areEqual(AppData.getString(settingKey), "on"));
        // One listener goes on the toggle itself (0) and one on the whole row (1), so either can
        // be clicked.
        toggle.setOnClickListener(new SettingsSwitchListener(this, 0));
        setOnClickListener(new SettingsSwitchListener(this, 1));
    }

    public void setListener(OnSettingChangedListener listener) {
        // Replaces any listener set before.
        callback = listener;
    }
}
