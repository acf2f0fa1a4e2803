/*
 * Dialog button handler whose kind selects both the action and how payload is cast. Kind 0 treats
 * payload as an Intent and starts it for a result with request code 30. Any other kind treats
 * payload as an ArrayList of permissions and asks the activity to request them.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvivio.flashlightwidget.customviews.permission.TedPermissionActivity;

import java.util.ArrayList;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final TedPermissionActivity activity;
    public final Cloneable payload;

    public ActivityClickListener(TedPermissionActivity activity, Cloneable payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface
                                      dialogInterface, int index) {
        // If payload does not match the type its kind expects, the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                activity.startActivityForResult(
                        (Intent) this.payload, 30);
                return;
            }
            default: {
                activity.requestPermissionList(
                        (ArrayList) this.payload);
                return;
            }
        }
    }
}
