/*
 * Places a home-screen widget whose image opens MorseCodeActivity. onUpdate binds every widget
 * instance's image to a broadcast that comes back to this same provider with the
 * MORSE_CODE_FLASH_BUTTON_CLICKED action. onReceive hands each intent to the base class first, so
 * update and lifecycle broadcasts still reach onUpdate. Only then does it launch the activity, and
 * only when the action matches the click.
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
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;

public final class MorseCodeWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts; the click action is checked
        // afterwards.
        super.onReceive(context, intent);
        // Fails with an exception on a null intent before the action comparison.
        Intrinsics.checkNotNull(intent);
        if (Intrinsics.areEqual("com.belvivio.flashlightwidget.MORSE_CODE_FLASH_BUTTON_CLICKED", intent.getAction())) {
            Intrinsics.checkNotNull(context);
            Intent activityIntent = new Intent(context, MorseCodeActivity.class);
            activityIntent.setFlags(276922368);
            context.startActivity(activityIntent);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 31+
        int flags = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        // Runs once per id, so an empty array leaves every widget untouched.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_morse_code_flash);
            Intent intent = new Intent(context, MorseCodeWidgetProvider.class);
            intent.setAction("com.belvivio.flashlightwidget.MORSE_CODE_FLASH_BUTTON_CLICKED");
            // The fixed request code 0 and same explicit intent mean all instances share one
            // PendingIntent, updated in place by FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
            views.setOnClickPendingIntent(R.id.imgMorseCode, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
