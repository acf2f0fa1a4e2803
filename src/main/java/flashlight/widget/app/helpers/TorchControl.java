package flashlight.widget.app.helpers;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * Switches the torch of one camera, as the SOS screen's worker thread asks.
 */
public final class TorchControl {

    /**
     * Static helpers only; never instantiated.
     */
    private TorchControl() {
    }

    /** Sets the torch of {@code cameraId} on when {@code status} is "on", otherwise off. */
    public static void command(Context context, CameraManager cameraManager, String status, String cameraId) {
        try {
            // Any status other than exactly "on", null included, turns the torch off.
            cameraManager.setTorchMode(cameraId, "on".equals(status));
        } catch (Exception ignored) {
            // No camera with that id (e.g. "-1") or the camera is busy: leave the torch as it is.
        }
    }
}
