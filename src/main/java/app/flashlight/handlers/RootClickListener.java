package app.flashlight.handlers;

import app.solvolia.DebouncedClickListener;

public final class RootClickListener extends DebouncedClickListener {
    public final int action;
    public final BaseFlashActivity activity;

    public RootClickListener(BaseFlashActivity baseFlashActivity, int action) {
        this.action = action;
        this.activity = baseFlashActivity;
    }
}
