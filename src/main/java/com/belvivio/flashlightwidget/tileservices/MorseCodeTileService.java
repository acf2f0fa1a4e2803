/*
 * Backs a Quick Settings tile for Morse code flashing, which runs in MorseCodeActivity rather than
 * in the tile. A tap on an active tile marks it inactive and broadcasts MORSE_FLASH_OFF. Any other
 * tap marks it active, opens the activity and collapses the shade. Both branches then push the
 * state with updateTile and post a MorseCodeUpdateTask 500 ms later. onStartListening takes the
 * state from AppData's MORSE_CODE_QUICK_SETTING_STATUS_ON, where only "true" means on, and every
 * handler swallows exceptions.
 */
package com.belvivio.flashlightwidget.tileservices;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.belvivio.flashlightwidget.activities.MorseCodeActivity;

import app.solvolia.AppData;

import app.tile.update.MorseCodeUpdateTask;

import kotlin.jvm.internal.Intrinsics;

@TargetApi(Build.VERSION_CODES.N)
public final class MorseCodeTileService extends TileService {

    public static final int STATE_UNAVAILABLE = Tile.STATE_UNAVAILABLE;

    @Override
    public void onClick() {
        super.onClick();
        try {
            // Toggles on the tile's own state; an unavailable tile falls into the start branch.
            if (getQsTile().getState() == Tile.STATE_ACTIVE) {
                getQsTile().setState(Tile.STATE_INACTIVE);
                // The tile does not stop anything itself; it relies on a receiver of this implicit
                // broadcast.
                sendBroadcast(new Intent("com.belvivio.flashlightwidget.MORSE_FLASH_OFF"));
            } else {
                getQsTile().setState(Tile.STATE_ACTIVE);
                Intent intent = new Intent(getApplicationContext(), MorseCodeActivity.class);
                intent.setFlags(276922368);
                // Opening the activity this way also closes the notification shade.
                startActivityAndCollapse(intent);
            }
            getQsTile().updateTile();
            new Handler(Looper.getMainLooper()).postDelayed(new MorseCodeUpdateTask(this, 0), 500L);
        } catch (Exception ignored) { }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        try {
            // A missing key defaults to "false", so only an exact "true" shows the tile active.
            if (Intrinsics.areEqual(AppData.getString("MORSE_CODE_QUICK_SETTING_STATUS_ON", "false"), "true")) {
                getQsTile().setState(Tile.STATE_ACTIVE);
            } else {
                getQsTile().setState(Tile.STATE_INACTIVE);
            }
            new Handler(Looper.getMainLooper()).post(new MorseCodeUpdateTask(this, 1));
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
