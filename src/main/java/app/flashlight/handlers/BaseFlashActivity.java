/*
 * Hides and restores the status and navigation bars for full-screen activities. On API 30 and
 * above it uses the decor view's WindowInsetsController; below that it uses the older system UI
 * visibility flags. In the older path, hiding installs a listener on the decor view, and showing
 * removes that listener before clearing the flags. Any Exception raised in either path is caught
 * and not rethrown.
 */
package app.flashlight.handlers;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;


import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFlashActivity extends Activity {
    /**
     * A null insets controller makes checkNotNull throw, and the catch below absorbs it, leaving
     * the bars as they were.
     */
    public final void hideSystemUi() {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                SdkCompat.disableFitsSystemWindows(getWindow());
                WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
                Intrinsics.checkNotNull(controller);
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                SdkCompat.setSwipeBarsBehavior(controller);
                // Returning here keeps the flag-based code below for releases before API 30.
                return;
            }
            Window window = getWindow();
            // immersive sticky full screen with hidden navigation
            window.getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
            // The listener is given the decor view it watches, and showSystemUi clears it again on
            // the same view.
            decorView.setOnSystemUiVisibilityChangeListener(new HideSystemUiListener(decorView));
        } catch (Exception e) {
            if (e.getLocalizedMessage() == null) {
                e.getLocalizedMessage();
            }
        }
    }

    public final void showSystemUi() {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                SdkCompat.enableFitsSystemWindows(getWindow());
                WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
                Intrinsics.checkNotNull(controller);
                controller.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                return;
            }
            // The re-hide listener is removed first, so the bars stay shown.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
            // Zero clears every visibility flag that hideSystemUi set, so both bars come back.
            getWindow().getDecorView().setSystemUiVisibility(0);
        } catch (Exception e) {
            if (e.getLocalizedMessage() == null) {
                e.getLocalizedMessage();
            }
        }
    }
}
