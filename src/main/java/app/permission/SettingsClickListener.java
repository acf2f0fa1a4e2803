/*
 * Dialog button handler that opens the system screen for this app's draw-over-other-apps
 * permission. The screen is addressed by a package URI built from the activity's packageName. It
 * is started with request code 31 so the activity can recognise the returning result.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belvivio.flashlightwidget.customviews.permission.TedPermissionActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final TedPermissionActivity activity;

    public SettingsClickListener(TedPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int
            index) {
        TedPermissionActivity activity = this.activity;
        Uri uri = Uri.fromParts("package", activity.packageName, null);
        Intent intentItself = new Intent(
                "android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
        activity.startActivityForResult(intentItself, 31);
    }
}
