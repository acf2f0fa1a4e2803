/*
 * Holds the settings of one permission request and receives its result from a static event bus
 * shared by every instance. Constructing an instance registers it on the bus and loads the close
 * and confirm labels from resources.
 */
package app.permission;

import android.content.Context;

import com.belvivio.flashlightwidget.R;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public final class BusRegistrar {
    public static final Bus eventBus = new Bus();
    public PermissionListener listener;
    public final Context context;
    public String deniedMessage;

    public String[] permissions;

    public String rationale;

    public String settingsMessage;
    public final String closeLabel;
    public final String confirmLabel;

    public BusRegistrar(Context context) {
        this.context = context;
        // Registration happens in the constructor, so each new instance is subscribed until it
        // handles a result.
        eventBus.register(this);

        this.closeLabel = context.getString(R.string.tedpermission_close);
        this.confirmLabel = context.getString(R.string.tedpermission_confirm);
    }

    /** Passes the result of the permission request to the listener, once. */
    @Subscribe
    public void onPermissionResult(PermissionEvent event) {
        // listener must be assigned before a result is posted, or this call throws
        // NullPointerException.
        eventBus.unregister(this);
        if (event.granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(event.deniedPermissions);
        }
    }
}
