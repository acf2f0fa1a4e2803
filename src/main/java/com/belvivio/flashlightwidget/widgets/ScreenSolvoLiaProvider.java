/*
 * Places a home-screen widget whose image opens ScreenFlashActivity. onUpdate binds the
 * imgCloseScreen view of every widget instance to a broadcast that returns to this provider with
 * the SCREEN_FLASH_BUTTON action. onReceive passes each intent to the base class first, so the
 * standard update and lifecycle broadcasts keep working. Only then, when the action is that click,
 * does it start the activity.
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
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;

public final class ScreenSolvoLiaProvider extends AppWidgetProvider {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Base dispatch comes first so the standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent);
        // Throws on a null intent before the action is compared.
        Intrinsics.checkNotNull(intent);
        if (Intrinsics.areEqual("com.belvivio.flashlightwidget.SCREEN_FLASH_BUTTON", intent.getAction())) {
            Intrinsics.checkNotNull(context);
            Intent activityIntent = new Intent(context, ScreenFlashActivity.class);
            activityIntent.setFlags(276922368);
            context.startActivity(activityIntent);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 31+
        int flags = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        // Does nothing for an empty id array; each id is given the same click binding.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_screen_flash);
            Intent intent = new Intent(context, ScreenSolvoLiaProvider.class);
            intent.setAction("com.belvivio.flashlightwidget.SCREEN_FLASH_BUTTON");
            // With request code 0 and an identical explicit intent, every instance shares one
            // PendingIntent, which FLAG_UPDATE_CURRENT refreshes.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
            views.setOnClickPendingIntent(R.id.imgCloseScreen, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
