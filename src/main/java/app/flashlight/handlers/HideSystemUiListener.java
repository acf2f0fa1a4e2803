/*
 * Keeps a window in fullscreen. Whenever a visibility change reports the fullscreen flag cleared,
 * the stored view gets the visibility flags 5894 applied again; changes that keep fullscreen are
 * ignored.
 */
package app.flashlight.handlers;

import android.view.View;

public final class HideSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;

    public HideSystemUiListener(View view) {
        this.decorView = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        View view = this.decorView;
        if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
