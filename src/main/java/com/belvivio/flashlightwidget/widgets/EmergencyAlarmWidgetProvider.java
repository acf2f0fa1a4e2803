/*
 * Places a home-screen widget that opens EmergencyAlarmActivity when its image is tapped. onUpdate
 * gives each widget instance a click that sends a broadcast back to this provider with the
 * E_ALARM_FLASH_BUTTON_CLICKED action. onReceive first lets the base class dispatch the standard
 * widget broadcasts, including the one that leads to onUpdate. Then, for that click action only,
 * it starts the activity.
 */
package com.belvivio.flashlightwidget.widgets;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;

public final class EmergencyAlarmWidgetProvider extends AppWidgetProvider {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs first so the standard widget actions still reach onUpdate and the other lifecycle
        // callbacks; any other action passes through with no effect.
        super.onReceive(context, intent);
        // Throws if the intent is null, before any action is read.
        Intrinsics.checkNotNull(intent);
        if (Intrinsics.areEqual("com.belvivio.flashlightwidget.E_ALARM_FLASH_BUTTON_CLICKED", intent.getAction())) {
            Intrinsics.checkNotNull(context);
            Intent activityIntent = new Intent(context, EmergencyAlarmActivity.class);
            activityIntent.setFlags(276922368);
            context.startActivity(activityIntent);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 31+
        int flags = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        // An empty id array does nothing; each id gets a fresh RemoteViews with the click bound.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_e_alarm);
            Intent intent = new Intent(context, EmergencyAlarmWidgetProvider.class);
            intent.setAction("com.belvivio.flashlightwidget.E_ALARM_FLASH_BUTTON_CLICKED");
            // Request code 0 and an identical explicit intent give every instance the same
            // PendingIntent, which FLAG_UPDATE_CURRENT refreshes rather than duplicates.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
            views.setOnClickPendingIntent(R.id.imgEmergencyAlarm, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
