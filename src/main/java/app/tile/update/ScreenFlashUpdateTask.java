/*
 * When run, null-checks the screen flash tile service and calls updateTile on its Quick Settings
 * tile, so the system shows whatever state was last set on that tile.
 */
package app.tile.update;

import kotlin.jvm.internal.Intrinsics;

import com.belvivio.flashlightwidget.tileservices.ScreenFlashTileService;

public final class ScreenFlashUpdateTask implements Runnable {

    public final ScreenFlashTileService service;
    public final int mode;

    public ScreenFlashUpdateTask(ScreenFlashTileService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        // Both branches do the same work, so any mode value gives the same refresh.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.getQsTile().updateTile();
                break;
            default:
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.getQsTile().updateTile();
        }
    }
}
