/*
 * Backs a Quick Settings tile that starts and stops the video call flash through the shared
 * controller in FlashControllerHolder. Starting needs the overlay permission. Without it, a tap
 * opens AddWidgetsActivity and returns before the tile state, updateTile or the delayed task are
 * touched, so the tile stays inactive. A successful toggle writes VIDEO_CALL_FLASH_STATUS, pushes
 * the state and posts a VideoCallFlashUpdateTask 500 ms later. onStartListening instead reads the
 * VIDEO_CALL_QUICK_SETTING_STATUS_ON preference. Every handler swallows exceptions.
 */
package com.belvivio.flashlightwidget.tileservices;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;
import com.belvivio.flashlightwidget.activities.MainApplication;

import app.flashlight.handlers.FlashController;
import app.solvolia.FlashControllerHolder;
import app.tile.update.VideoCallFlashUpdateTask;

import dynamite.loader.LoaderUtils;

import kotlin.jvm.internal.Intrinsics;

@TargetApi(Build.VERSION_CODES.N)
public final class VideoCallFlashTileService extends TileService {

    /**
     * Mirrors the framework's unavailable state; this class never sets it.
     */
    public static final int STATE_UNAVAILABLE = Tile.STATE_UNAVAILABLE;

    @Override
    public void onClick() {
        super.onClick();
        try {
            // Unlike the other tiles, this tests for STATE_INACTIVE, so an unavailable tile takes
            // the stop branch rather than the start branch.
            if (getQsTile().getState() == Tile.STATE_INACTIVE) {
                // The video call flash needs the overlay permission; ask for it first
                if (!Settings.canDrawOverlays(MainApplication.instance)) {
                    Intent intent = new Intent(getApplicationContext(), AddWidgetsActivity.class);
                    intent.putExtra("from", "widget");
                    // The "from" extra set above tells AddWidgetsActivity the request came from
                    // outside the app.
                    intent.setFlags(276922368);
                    startActivityAndCollapse(intent);
                    return;
                }
                getQsTile().setState(Tile.STATE_ACTIVE);
                FlashController flashController = FlashControllerHolder.controller;
                Context applicationContext = getApplicationContext();
                flashController.startVideoCallFlash(applicationContext);
                // This write has no inner catch, so a failure here skips updateTile and the
                // delayed task, leaving the new state unpushed.
                LoaderUtils.writePref("VIDEO_CALL_FLASH_STATUS", "on");
            } else {
                getQsTile().setState(Tile.STATE_INACTIVE);
                FlashController flashController = FlashControllerHolder.controller;
                Context applicationContext = getApplicationContext();
                flashController.stopVideoCallFlash(applicationContext);
                LoaderUtils.writePref("VIDEO_CALL_FLASH_STATUS", "off");
            }
            getQsTile().updateTile();
            // Passes 1 after a tap and 0 from onStartListening.
            new Handler(Looper.getMainLooper()).postDelayed(new VideoCallFlashUpdateTask(this, 1), 500L);
        } catch (Exception ignored) { }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        try {
            // The default "off" applies when the key is missing, so only an exact "on" shows the
            // tile active.
            if (Intrinsics.areEqual(LoaderUtils.readPref("VIDEO_CALL_QUICK_SETTING_STATUS_ON", "off"), "on")) {
                getQsTile().setState(Tile.STATE_ACTIVE);
            } else {
                getQsTile().setState(Tile.STATE_INACTIVE);
            }
            new Handler(Looper.getMainLooper()).post(new VideoCallFlashUpdateTask(this, 0));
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
