/*
 * Backs a Quick Settings tile that toggles the rear flash through the shared controller in
 * FlashControllerHolder. onClick decides the direction from the tile's own current state. It flips
 * that state, calls the controller, pushes the change with updateTile, then posts a
 * BackFlashUpdateTask to the main looper 500 ms later. onStartListening rebuilds the state from
 * the REAR_FLASH_STATUS preference, and onTileAdded starts a newly added tile inactive. Every
 * handler swallows exceptions, so a failure part-way leaves the tile as far as the steps got.
 */
package com.belvivio.flashlightwidget.tileservices;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import app.flashlight.handlers.FlashController;
import app.solvolia.FlashControllerHolder;
import app.tile.update.BackFlashUpdateTask;

import dynamite.loader.LoaderUtils;

import kotlin.jvm.internal.Intrinsics;

@TargetApi(Build.VERSION_CODES.N)
public final class BackFlashTileService extends TileService {

    /**
     * Mirrors the framework's unavailable state; no handler in this class sets it.
     */
    public static final int STATE_UNAVAILABLE = Tile.STATE_UNAVAILABLE;

    @Override
    public void onClick() {
        super.onClick();
        try {
            // Only STATE_ACTIVE leads to the off branch, so an inactive or unavailable tile is
            // treated as "off" and a tap turns the flash on.
            if (getQsTile().getState() == Tile.STATE_ACTIVE) {
                getQsTile().setState(Tile.STATE_INACTIVE);
                FlashController flashController = FlashControllerHolder.controller;
                Context applicationContext = getApplicationContext();
                flashController.turnOffRearFlash(applicationContext);
                // The inner catch keeps a failed preference write from skipping updateTile and the
                // delayed task below.
                try {
                    LoaderUtils.writePref("REAR_FLASH_STATUS", "off");
                } catch (Exception ignored) { }
            } else {
                getQsTile().setState(Tile.STATE_ACTIVE);
                FlashController flashController = FlashControllerHolder.controller;
                Context applicationContext = getApplicationContext();
                // Only this off-branch write is shown here, so recording "on" for onStartListening
                // is left to the controller.
                flashController.turnOnRearFlash(applicationContext, "com.belvivio.flashlightwidget.REAR_FLASH_BUTTON_OFF");
            }
            getQsTile().updateTile();
            // Posted through a new Handler on the main looper with argument 0; onStartListening
            // posts the same task type with 1 and no delay.
            new Handler(Looper.getMainLooper()).postDelayed(new BackFlashUpdateTask(this, 0), 500L);
        } catch (Exception ignored) { }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        try {
            // A missing preference reads as "off", so only the exact string "on" shows the tile
            // active.
            if (Intrinsics.areEqual(LoaderUtils.readPref("REAR_FLASH_STATUS", "off"), "on")) {
                getQsTile().setState(Tile.STATE_ACTIVE);
            } else {
                getQsTile().setState(Tile.STATE_INACTIVE);
            }
            new Handler(Looper.getMainLooper()).post(new BackFlashUpdateTask(this, 1));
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
