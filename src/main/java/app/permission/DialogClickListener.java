/*
 * Dialog button handler shared by the permission activity and the video-call flash service; kind
 * selects both the action and the type owner is cast to. Kind 0 opens this app's details settings
 * screen. Kind 1 calls finishRequest(false) on the activity. Any other kind resets the stored
 * flash color to white and applies it to the service.
 */
package app.permission;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belvivio.flashlightwidget.customviews.permission.TedPermissionActivity;
import com.belvivio.flashlightwidget.services.VideoCallFlashLightService;

import dynamite.loader.LoaderUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ContextWrapper owner;

    public DialogClickListener(ContextWrapper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                // For kinds 0 and 1, owner must be the permission activity, and otherwise the
                // service, or the cast throws ClassCastException.
                TedPermissionActivity activity = (TedPermissionActivity) this.owner;
                int i = TedPermissionActivity.staticState;
                activity.getClass();
                try {
                    // The details screen is addressed by a "package:" URI built from the
                    // activity's packageName and started with request code 20.
                    Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            .setData(Uri.parse("package:" + activity.packageName));
                    activity.startActivityForResult(detailsIntent,
                            20);
                } catch (ActivityNotFoundException e) {
                    // Devices without that screen throw ActivityNotFoundException, so the general
                    // applications list is opened with the same code 20, and the activity handles
                    // both the same way.
                    e.printStackTrace();
                    activity.startActivityForResult(
                            new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"),
                            20);
                }
                return;
            }
            case 1: {
                TedPermissionActivity activity = (TedPermissionActivity) this.owner;
                int i = TedPermissionActivity.staticState;
                activity.finishRequest(false);
                return;
            }
            default: {
                VideoCallFlashLightService service = (VideoCallFlashLightService) this.owner;
                int i = VideoCallFlashLightService.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(service, "this$0");
                // The preference is written before the color is applied, so the stored value is
                // white even if setShutterColor throws.
                LoaderUtils.writePref("VIDEO_CALL_FLASH_LAST_COLOR", "#FFFFFF");
                service.setShutterColor("#FFFFFF");
            }
        }
    }
}
