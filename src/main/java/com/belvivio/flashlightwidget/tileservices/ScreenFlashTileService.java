package com.belvivio.flashlightwidget.tileservices;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.datastore.preferences.protobuf.h_2;

import com.google.android.gms.internal.measurement.w4;
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;

import app.solvolia.AppData;

import app.tile.update.ScreenFlashUpdateTask;

import strings.StringUtils;

import settings.AppSettings;

/**
 * Quick Settings tile that opens the screen flash activity or broadcasts a request to turn it off.
 */
@TargetApi(Build.VERSION_CODES.N)
public final class ScreenFlashTileService extends TileService {

    public static final int STATE_UNAVAILABLE = Tile.STATE_UNAVAILABLE;

    @Override
    public void onClick() {
        // Unlike the other tiles, this handler does not call super.onClick() and goes through the
        // w4 and h_2 helpers.
        try {
            if (w4.m(this).getState() == Tile.STATE_ACTIVE) {
                w4.C(w4.m(this));
                // The off broadcast uses a different action prefix from the other tiles, so any
                // receiver must match this exact string.
                h_2.q(this, new Intent("com.belvivio.flashlite.SCREEN_FLASH_OFF"));
            } else {
                w4.D(w4.m(this));
                Intent intent = new Intent(h_2.f(this), ScreenFlashActivity.class);
                intent.setFlags(276922368);
                w4.x(this, intent);
            }
            w4.m(this).updateTile();
            // A refresh is queued 500 ms later with mode 0, as in the other tiles' click handlers.
            new Handler(Looper.getMainLooper()).postDelayed(new ScreenFlashUpdateTask(this, 0), 500L);
        } catch (Exception ignored) { }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        AppSettings.getAppData();
        try {
            // Only "true" marks the tile active; a missing key counts as "false".
            if (StringUtils.isEqual(AppData.getString("SCREEN_FLASH_QUICK_SETTING_STATUS_ON", "false"), "true")) {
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
