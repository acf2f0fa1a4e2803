package app.tile.update;

import runtime.NullChecks;

import com.google.android.gms.internal.measurement.w4;
import com.belvivio.flashlightwidget.tileservices.BackFlashTileService;

/**
 * Runnable that refreshes the tile of a BackFlashTileService; every mode value takes the same
 * path.
 */
public final class BackFlashUpdateTask implements Runnable {

    public final BackFlashTileService service;
    public final int mode;

    public BackFlashUpdateTask(BackFlashTileService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Throws if service is null before the tile is touched.
                NullChecks.checkParameter(service, "this$0");
                w4.i(service).updateTile();
                break;
            default:
                NullChecks.checkParameter(service, "this$0");
                w4.i(service).updateTile();
        }
    }
}
