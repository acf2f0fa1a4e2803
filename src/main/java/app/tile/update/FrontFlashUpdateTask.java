package app.tile.update;

import runtime.NullChecks;

import com.google.android.gms.internal.measurement.w4;
import com.belvivio.flashlightwidget.tileservices.FrontFlashTileService;

/**
 * Runnable that refreshes the tile of a FrontFlashTileService; every mode value takes the same
 * path.
 */
public final class FrontFlashUpdateTask implements Runnable {

    public final FrontFlashTileService service;
    public final int mode;

    public FrontFlashUpdateTask(FrontFlashTileService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Throws if service is null before the tile is touched.
                NullChecks.checkParameter(service, "this$0");
                w4.k(service).updateTile();
                break;
            default:
                NullChecks.checkParameter(service, "this$0");
                w4.k(service).updateTile();
        }
    }
}
