package app.solvolia;

import app.flashlight.handlers.FlashController;

/** The process-wide FlashController, the same object as AnalyticsHolder.tracker. */
public abstract class FlashControllerHolder {

    /**
     * Copied once, when this class loads. If AnalyticsHolder.tracker is assigned later, this field
     * keeps the earlier value, even if that was null.
     */
    public static final FlashController controller = AnalyticsHolder.tracker;
}
