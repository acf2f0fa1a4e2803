/*
 * Debounced click listener that only stores an action index and its activity, adding no click
 * handling itself.
 */
package app.flashlight.handlers;

import app.solvolia.DebouncedClickListener;

public final class RootClickListener extends DebouncedClickListener {
    public final int index;
    public final BaseFlashActivity activity;

    public RootClickListener(BaseFlashActivity baseFlashActivity, int action) {
        this.index = action;
        this.activity = baseFlashActivity;
    }
}
