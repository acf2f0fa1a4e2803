package app.permission;

import java.util.List;

/** Told the outcome of a runtime permission request started through BusRegistrar. */
public interface PermissionListener {
    void onPermissionGranted();

    /**
     * Receives the permissions that were refused.
     */
    void onPermissionDenied(List<String> deniedPermissions);
}
