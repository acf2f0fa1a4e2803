package com.belvivio.flashlightwidget.customviews.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvivio.flashlightwidget.R;

/** A settings row with a title and a description; the screen sets its click listener. */
public class SettingsNormalView extends LinearLayout {
    private final TextView description;

    public SettingsNormalView(Context context, AttributeSet attrs) {
        // Plain rows use the default layout. Subclasses pass their own through the protected
        // constructor.
        this(context, attrs, R.layout.view_settings_normal);
    }

    /** Inflates {@code layout}, which holds the title and description views, and fills them in. */
    protected SettingsNormalView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        // Inflated before the lookups below. The layout must hold lblSettingTitle and
        // lblSettingDescription.
        LayoutInflater.from(context).inflate(layout, this, true);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SettingsNormalView);
        // An attribute missing from the XML gives null, which leaves that text empty.
        String title = attributes.getString(R.styleable.SettingsNormalView_settingTitle);
        String descriptionText = attributes.getString(R.styleable.SettingsNormalView_settingDescription);
        // Recycled once both strings are read. The attributes must not be touched after this.
        attributes.recycle();
        ((TextView) findViewById(R.id.lblSettingTitle)).setText(title);
        description = findViewById(R.id.lblSettingDescription);
        description.setText(descriptionText);
    }

    public void setDescription(String text) {
        description.setText(text);
    }
}
