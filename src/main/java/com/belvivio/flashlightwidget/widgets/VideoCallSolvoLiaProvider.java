/*
 * Places a home-screen widget that toggles the video call flash through the shared controller in
 * FlashControllerHolder. It keeps the on/off state in the VIDEO_CALL_FLASH_STATUS preference.
 * onUpdate binds each instance's image to a VIDEO_CALL_FLASH_BUTTON broadcast back to this
 * provider. onReceive then starts the flash when the stored status is not "on" and stops it
 * otherwise. A second action, VIDEO_CALL_FLASH_BUTTON_OFF, always stops it. Starting needs the
 * overlay permission: without it the widget shows the off icon, the permission screen opens, and
 * nothing is started or stored. onEnabled resets VIDEO_CALL_FLASH_CLICK_TIME to "0".
 */
package com.belvivio.flashlightwidget.widgets;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;
import com.belvivio.flashlightwidget.activities.MainApplication;

import app.flashlight.handlers.FlashController;
import app.solvolia.AppData;
import app.solvolia.FlashControllerHolder;

import dynamite.loader.LoaderUtils;

public final class VideoCallSolvoLiaProvider extends AppWidgetProvider {

    /**
     * Filled from MainApplication.appData() when the provider object is created; the methods below
     * call AppData's static methods directly.
     */
    public final AppData appSettings;

    public VideoCallSolvoLiaProvider() {
        appSettings = MainApplication.appData();
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance of this widget is placed, so the stored click time starts
        // at "0".
        AppData.putString("VIDEO_CALL_FLASH_CLICK_TIME", "0");
    }

    /**
     * Set in onReceive from the receiving context and read in the no-permission path below; it
     * stays null if the context is null.
     */
    public AppWidgetManager appWidgetManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class runs first so standard widget broadcasts still reach onEnabled and
        // onUpdate before the custom actions are checked.
        super.onReceive(context, intent);
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 31+
        int flags = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        if (context != null) {
            appWidgetManager = AppWidgetManager.getInstance(context);
        }
        Intrinsics.checkNotNull(intent);
        if (Intrinsics.areEqual("com.belvivio.flashlightwidget.VIDEO_CALL_FLASH_BUTTON", intent.getAction())) {
            // The default here is "", so a missing status counts as "not on" and a press starts
            // the flash.
            if (!Intrinsics.areEqual(LoaderUtils.readPref("VIDEO_CALL_FLASH_STATUS", ""), "on")) {
                Intrinsics.checkNotNull(context);
                String packageName = context.getPackageName();
                // Builds a full view set with the click rebound, because updateAppWidget below
                // replaces the widget's views rather than merging them.
                RemoteViews views = new RemoteViews(packageName, R.layout.widget_video_call_flash);
                ComponentName name = new ComponentName(context, VideoCallSolvoLiaProvider.class);
                Intent clickIntent = new Intent(context, VideoCallSolvoLiaProvider.class);
                clickIntent.setAction("com.belvivio.flashlightwidget.VIDEO_CALL_FLASH_BUTTON");
                views.setOnClickPendingIntent(R.id.imgVideoCallFlash,
                        PendingIntent.getBroadcast(context, 0, clickIntent, flags));
                // Without the overlay permission, show the off icon and ask for the permission
                if (!Settings.canDrawOverlays(MainApplication.instance)) {
                    views.setImageViewResource(R.id.imgVideoCallFlash, R.drawable.ic_video_call_flash_glossy_off);
                    // Updating by ComponentName applies the off icon to every instance of this
                    // provider at once.
                    appWidgetManager.updateAppWidget(name, views);
                    Intent permissionIntent = new Intent(context, AddWidgetsActivity.class);
                    permissionIntent.putExtra("from", "widget");
                    permissionIntent.setFlags(276922368);
                    context.startActivity(permissionIntent);
                    // Returns before starting the flash or writing the status, so the next press
                    // checks the permission again.
                    return;
                }
                // Records the "on" status, as the tile does, so the next press stops the flash.
                FlashControllerHolder.controller.startVideoCallFlash(context);
                LoaderUtils.writePref("VIDEO_CALL_FLASH_STATUS", "on");
            } else {
                FlashController flashController = FlashControllerHolder.controller;
                // Throws on a null context before stopping.
                Intrinsics.checkNotNull(context);
                flashController.stopVideoCallFlash(context);
                // A failed write is dropped, so the flash stays stopped but the stored status may
                // still say "on".
                try {
                    LoaderUtils.writePref("VIDEO_CALL_FLASH_STATUS", "off");
                } catch (Exception ignored) { }
            }
        } else if (Intrinsics.areEqual("com.belvivio.flashlightwidget.VIDEO_CALL_FLASH_BUTTON_OFF", intent.getAction())) {
            // This action always stops the flash and stores "off", whatever the stored status
            // says.
            FlashController flashController = FlashControllerHolder.controller;
            Intrinsics.checkNotNull(context);
            flashController.stopVideoCallFlash(context);
            try {
                LoaderUtils.writePref("VIDEO_CALL_FLASH_STATUS", "off");
            } catch (Exception ignored) { }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int flags = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        // Each id gets the same click binding; an empty array changes nothing.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_video_call_flash);
            Intent intent = new Intent(context, VideoCallSolvoLiaProvider.class);
            intent.setAction("com.belvivio.flashlightwidget.VIDEO_CALL_FLASH_BUTTON");
            // Request code 0 with an identical explicit intent means every instance shares one
            // PendingIntent, refreshed in place by FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
            views.setOnClickPendingIntent(R.id.imgVideoCallFlash, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
