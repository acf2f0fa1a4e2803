/*
 * Backs a Quick Settings tile that toggles the front flash through the shared controller in
 * FlashControllerHolder. onClick decides the direction from the tile's current state. It flips the
 * state, calls the controller, pushes the change with updateTile and posts a FrontFlashUpdateTask
 * on the main looper 500 ms later. onStartListening restores the state from the FRONT_FLASH_STATUS
 * preference, and onTileAdded starts each added tile inactive. All handlers catch and drop every
 * exception, so a failure stops the remaining steps silently.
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
import app.tile.update.FrontFlashUpdateTask;

import dynamite.loader.LoaderUtils;

import kotlin.jvm.internal.Intrinsics;

@TargetApi(Build.VERSION_CODES.N)
public final class FrontFlashTileService extends TileService {

    /**
     * Mirrors the framework's unavailable state; this class never sets it.
     */
    public static final int STATE_UNAVAILABLE = Tile.STATE_UNAVAILABLE;

    @Override
    public void onClick() {
        super.onClick();
        try {
            // Only an active tile takes the off branch; an inactive or unavailable tile is
            // switched on.
            if (getQsTile().getState() == Tile.STATE_ACTIVE) {
                getQsTile().setState(Tile.STATE_INACTIVE);
                FlashController flashController = FlashControllerHolder.controller;
                Context applicationContext = getApplicationContext();
                flashController.turnOffFrontFlash(applicationContext);
                // The nested catch lets updateTile and the delayed task still run when the
                // preference write fails.
                try {
                    LoaderUtils.writePref("FRONT_FLASH_STATUS", "off");
                } catch (Exception ignored) { }
            } else {
                getQsTile().setState(Tile.STATE_ACTIVE);
                FlashController flashController = FlashControllerHolder.controller;
                Context applicationContext = getApplicationContext();
                // The on branch writes no preference here, so storing "on" for onStartListening
                // rests with the controller.
                flashController.turnOnFrontFlash(applicationContext, "com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON_OFF");
            }
            getQsTile().updateTile();
            // Argument 0 here and 1 in onStartListening are passed to the same update task type;
            // this one runs after 500 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new FrontFlashUpdateTask(this, 0), 500L);
        } catch (Exception ignored) { }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        try {
            // With no stored value the default "off" applies, so only the exact string "on"
            // restores an active tile.
            if (Intrinsics.areEqual(LoaderUtils.readPref("FRONT_FLASH_STATUS", "off"), "on")) {
                getQsTile().setState(Tile.STATE_ACTIVE);
            } else {
                getQsTile().setState(Tile.STATE_INACTIVE);
            }
            new Handler(Looper.getMainLooper()).post(new FrontFlashUpdateTask(this, 1));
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
