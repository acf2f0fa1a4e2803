package app.tile.update;

import runtime.NullChecks;

import com.google.android.gms.internal.measurement.w4;
import com.belvivio.flashlightwidget.tileservices.EmergencyAlarmTileService;

public final class EmergencyAlarmUpdateTask implements Runnable {

    public final EmergencyAlarmTileService service;
    public final int mode;

    public EmergencyAlarmUpdateTask(EmergencyAlarmTileService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Throws if service is null before the tile is touched.
                NullChecks.checkParameter(service, "this$0");
                w4.j(service).updateTile();
                break;
            default:
                NullChecks.checkParameter(service, "this$0");
                w4.j(service).updateTile();
        }
    }
}
