package listeners;

/** Told the outcome of the app-update check: an update is available, or there is none. */
public interface UpdateListener {
    /**
     * Called when the check finds an update.
     */
    void postInitialUpdate();

    /**
     * Called when the check finds no update.
     */
    void postFinalUpdate();
}
