package app.permission;

import java.util.List;

/** The outcome of a permission request, posted on BusRegistrar.eventBus by TedPermissionActivity. */
public final class PermissionEvent {
    public final boolean granted;
    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public final List<String> deniedPermissions;

    public PermissionEvent(boolean granted, List<String> deniedPermissions) {
        this.granted = granted;
        this.deniedPermissions = deniedPermissions;
    }
}
