package com.belvivio.flashlightwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric drops updateAppWidget(ComponentName, views); a launcher applies it to every widget
 * of that provider, which this does.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Applies the views to every widget bound to this provider now; with none bound, nothing
        // is drawn.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
