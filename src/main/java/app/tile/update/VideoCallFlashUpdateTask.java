package app.tile.update;

import runtime.NullChecks;

import com.google.android.gms.internal.measurement.w4;
import com.belvivio.flashlightwidget.tileservices.VideoCallFlashTileService;

/**
 * Runnable that refreshes the tile of a VideoCallFlashTileService; mode 0 and every other mode do
 * the same.
 */
public final class VideoCallFlashUpdateTask implements Runnable {

    public final VideoCallFlashTileService service;
    public final int mode;

    public VideoCallFlashUpdateTask(VideoCallFlashTileService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Throws if service is null before the tile is touched.
                NullChecks.checkParameter(service, "this$0");
                w4.n(service).updateTile();
                break;
            default:
                NullChecks.checkParameter(service, "this$0");
                w4.n(service).updateTile();
        }
    }
}
