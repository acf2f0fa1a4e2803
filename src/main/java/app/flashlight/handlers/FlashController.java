package app.flashlight.handlers;

import android.content.Context;
import android.content.Intent;

import com.belvivio.flashlightwidget.services.VideoCallFlashLightService;

import app.solvolia.SolvoLiaUpdater;
import compat.ReceiverCompat;
import org.koin.java.KoinJavaComponent;

/**
 * Turns the torches and the video-call light on and off for the widgets and tiles, through the
 * app's SolvoLiaUpdater and VideoCallFlashLightService.
 */
public class FlashController extends AnalyticsHelper {
    /**
     * Stored at construction. The torch and service methods below do not read it.
     */
    public final int kind;

    /**
     * The second argument is not kept.
     */
    public FlashController(int kind, int unused) {
        this.kind = kind;
    }

    private static SolvoLiaUpdater updater() {
        // Looked up through Koin on every call. Koin must be started with the updater's definition
        // before the first torch call.
        return KoinJavaComponent.get(SolvoLiaUpdater.class);
    }

    /** The action is the broadcast a "turn off" control would send; the torch ignores it. */
    public void turnOnFrontFlash(Context context, String action) {
        updater().updateFrontSolvoLia("on");
    }

    public void turnOffFrontFlash(Context context) {
        updater().updateFrontSolvoLia("off");
    }

    public void turnOnRearFlash(Context context, String action) {
        updater().updateRearSolvoLia("on");
    }

    public void turnOffRearFlash(Context context) {
        updater().updateRearSolvoLia("off");
    }

    public void startVideoCallFlash(Context context) {
        // Uses the same service class that stopVideoCallFlash stops.
        ReceiverCompat.startForegroundServiceCompat(context, new Intent(context, VideoCallFlashLightService.class));
    }

    public void stopVideoCallFlash(Context context) {
        // Stopping the service when it is not running is not an error.
        context.stopService(new Intent(context, VideoCallFlashLightService.class));
    }

    /** Crash reporting is not available in this build. */
    public void reportError() {
    }
}
