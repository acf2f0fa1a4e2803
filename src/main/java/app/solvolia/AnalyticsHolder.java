/*
 * Keeps one static FlashController, created once when this class is first loaded.
 */
package app.solvolia;

import app.flashlight.handlers.FlashController;

public abstract class AnalyticsHolder {

    public static final FlashController tracker = new FlashController(27, 0);
}
