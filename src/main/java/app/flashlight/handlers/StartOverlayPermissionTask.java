/*
 * Callable that always returns null and acts on AddWidgetsActivity by index. 0 opens the system
 * screen for granting this package the overlay permission and then finishes the activity, and any
 * other index just finishes it.
 */
package app.flashlight.handlers;

import android.content.Intent;
import android.net.Uri;

import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class StartOverlayPermissionTask implements Callable {
    public final int index;
    public final AddWidgetsActivity activity;

    public StartOverlayPermissionTask(AddWidgetsActivity addWidgetsActivity, int i) {
        this.index = i;
        this.activity = addWidgetsActivity;
    }

    @Override
    public final Object call() {
        AddWidgetsActivity addWidgetsActivity;
        switch (this.index) {
            case 0:
                addWidgetsActivity = this.activity;
                int i = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                // Skips both the launch and the finish when the activity is already destroyed.
                if (!addWidgetsActivity.isDestroyed()) {
                    // The package URI targets this app's settings entry, and 4567 is the request
                    // code for onActivityResult, though the activity finishes right after
                    // launching.
                    addWidgetsActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + addWidgetsActivity.getPackageName())), 4567);
                    addWidgetsActivity.finish();
                    break;
                }
                break;
            default:
                addWidgetsActivity = this.activity;
                int i2 = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                addWidgetsActivity.finish();
                break;
        }
        return null;
    }
}
