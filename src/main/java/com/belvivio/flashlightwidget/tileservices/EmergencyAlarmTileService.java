/*
 * Backs a Quick Settings tile for the emergency alarm, which runs in EmergencyAlarmActivity rather
 * than in the tile. A tap on an active tile marks it inactive and broadcasts E_ALARM_FLASH_OFF.
 * Any other tap marks it active and opens the activity, collapsing the shade. After either branch
 * the state is pushed with updateTile and an EmergencyAlarmUpdateTask is posted 500 ms later.
 * onStartListening reads E_ALARM_FLASH_QUICK_SETTING_STATUS_ON from AppData, where only "true"
 * counts as on, and all handlers swallow exceptions.
 */
package com.belvivio.flashlightwidget.tileservices;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;

import app.solvolia.AppData;

import app.tile.update.EmergencyAlarmUpdateTask;

import kotlin.jvm.internal.Intrinsics;

@TargetApi(Build.VERSION_CODES.N)
public final class EmergencyAlarmTileService extends TileService {

    public static final int STATE_UNAVAILABLE = Tile.STATE_UNAVAILABLE;

    @Override
    public void onClick() {
        super.onClick();
        try {
            // The direction comes from the tile's current state, not from AppData, so the tile and
            // the stored flag can disagree until the next onStartListening.
            if (getQsTile().getState() == Tile.STATE_ACTIVE) {
                getQsTile().setState(Tile.STATE_INACTIVE);
                // Stopping is left to whatever receives this implicit broadcast; the tile only
                // changes its own state.
                sendBroadcast(new Intent("com.belvivio.flashlightwidget.E_ALARM_FLASH_OFF"));
            } else {
                getQsTile().setState(Tile.STATE_ACTIVE);
                Intent intent = new Intent(getApplicationContext(), EmergencyAlarmActivity.class);
                intent.setFlags(276922368);
                // startActivityAndCollapse both opens the alarm screen and closes the notification
                // shade.
                startActivityAndCollapse(intent);
            }
            getQsTile().updateTile();
            new Handler(Looper.getMainLooper()).postDelayed(new EmergencyAlarmUpdateTask(this, 0), 500L);
        } catch (Exception ignored) { }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        try {
            // A missing key defaults to "false", so a tile is active only when AppData holds
            // exactly "true".
            if (Intrinsics.areEqual(AppData.getString("E_ALARM_FLASH_QUICK_SETTING_STATUS_ON", "false"), "true")) {
                getQsTile().setState(Tile.STATE_ACTIVE);
            } else {
                getQsTile().setState(Tile.STATE_INACTIVE);
            }
            new Handler(Looper.getMainLooper()).post(new EmergencyAlarmUpdateTask(this, 1));
        } catch (Exception ignored) { }
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        try {
            getQsTile().setState(Tile.STATE_INACTIVE);
            getQsTile().updateTile();
        } catch (Exception ignored) { }
    }
}
