/*
 * Runs one of several home-screen UI tasks, picked by an action code, using the activity's toolbar
 * or flash controller. Code 0 sets up the toolbar's look and menu, and codes 1 and 2 both turn the
 * back torch off. Code 3 shows the menu's update item with an update-available title; any other
 * code gives it the not-available title and hides it. Each toolbar read is checked separately, so
 * a toolbar that was never bound fails at its first use with an exception naming "toolbar".
 */
package app.flashlight.handlers;

import android.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;
import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.HomeActivity;

public final class HomeRunnable implements Runnable {
    public final int action;
    /**
     * The activity is held strongly, so an instance that has not run yet keeps the activity
     * reachable.
     */
    public final HomeActivity activity;

    public HomeRunnable(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        HomeActivity activity = this.activity;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toolbar toolbar = activity.toolbar;
                if (toolbar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar.setPopupTheme(R.style.ActionBarMenu);
                Toolbar toolbar2 = activity.toolbar;
                if (toolbar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar2.setTitleTextAppearance(activity.getApplicationContext(), R.style.ToolbarTextAppearance);
                Toolbar toolbar3 = activity.toolbar;
                if (toolbar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar3.setBackgroundResource(2131230901);
                Toolbar toolbar4 = activity.toolbar;
                if (toolbar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                // The menu is inflated before the remove-ads item is removed, because removeItem
                // can only drop an item that is already in the menu. Removing an id that isn't
                // there does nothing.
                toolbar4.inflateMenu(R.menu.home_menu);
                Toolbar toolbar5 = activity.toolbar;
                if (toolbar5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar5.setOnMenuItemClickListener(new HomeMenuItemListener(activity));
                Toolbar toolbar6 = activity.toolbar;
                if (toolbar6 != null) {
                    toolbar6.getMenu().removeItem(R.id.action_remove_ads);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Codes 1 and 2 do exactly the same thing, and pass no reset callback to the
                // controller.
                activity.getFlashController().setRearFlash("off", null);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getFlashController().setRearFlash("off", null);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toolbar toolbar7 = activity.toolbar;
                if (toolbar7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                // This step relies on the home menu, inflated by code 0, already being in the
                // toolbar. If findItem finds no such item it returns null, and setTitle then
                // throws.
                toolbar7.getMenu().findItem(R.id.action_update).setTitle(activity.getString(R.string.update_available_title));
                Toolbar toolbar8 = activity.toolbar;
                if (toolbar8 != null) {
                    toolbar8.getMenu().findItem(R.id.action_update).setVisible(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toolbar toolbar9 = activity.toolbar;
                if (toolbar9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar9.getMenu().findItem(R.id.action_update).setTitle(activity.getString(R.string.update_not_available_title));
                Toolbar toolbar10 = activity.toolbar;
                if (toolbar10 != null) {
                    toolbar10.getMenu().findItem(R.id.action_update).setVisible(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
        }
    }
}
