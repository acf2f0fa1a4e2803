/*
 * Backs a Quick Settings tile for the screen flash, which runs in ScreenFlashActivity. A tap on an
 * active tile marks it inactive and sends the SCREEN_FLASH_OFF broadcast. Any other tap marks it
 * active, starts the activity and collapses the shade. Both branches then push the state with
 * updateTile and post a ScreenFlashUpdateTask 500 ms later. onStartListening rebuilds the state
 * from AppData's SCREEN_FLASH_QUICK_SETTING_STATUS_ON ("true" means on), and all handlers swallow
 * exceptions.
 */
package com.belvivio.flashlightwidget.tileservices;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;

import app.solvolia.AppData;

import app.tile.update.ScreenFlashUpdateTask;

import kotlin.jvm.internal.Intrinsics;

@TargetApi(Build.VERSION_CODES.N)
public final class ScreenFlashTileService extends TileService {

    public static final int STATE_UNAVAILABLE = Tile.STATE_UNAVAILABLE;

    @Override
    public void onClick() {
        // Unlike the other tiles, this handler does not call super.onClick().
        try {
            // Only STATE_ACTIVE takes the off branch; inactive and unavailable tiles both start
            // the screen flash.
            if (getQsTile().getState() == Tile.STATE_ACTIVE) {
                getQsTile().setState(Tile.STATE_INACTIVE);
                // The broadcast action here uses the com.belvivio.flashlite prefix, so a receiver
                // must listen for exactly this string.
                sendBroadcast(new Intent("com.belvivio.flashlite.SCREEN_FLASH_OFF"));
            } else {
                getQsTile().setState(Tile.STATE_ACTIVE);
                Intent intent = new Intent(getApplicationContext(), ScreenFlashActivity.class);
                intent.setFlags(276922368);
                // Starts the full-screen activity and closes the shade in one call.
                startActivityAndCollapse(intent);
            }
            getQsTile().updateTile();
            new Handler(Looper.getMainLooper()).postDelayed(new ScreenFlashUpdateTask(this, 0), 500L);
        } catch (Exception ignored) { }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        try {
            // A missing key reads as "false", so only an exact "true" marks the tile active.
            if (Intrinsics.areEqual(AppData.getString("SCREEN_FLASH_QUICK_SETTING_STATUS_ON", "false"), "true")) {
                getQsTile().setState(Tile.STATE_ACTIVE);
            } else {
                getQsTile().setState(Tile.STATE_INACTIVE);
            }
            new Handler(Looper.getMainLooper()).post(new ScreenFlashUpdateTask(this, 1));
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
