/*
 * Carries out settings-screen UI updates picked by an action code. Code 0 styles the toolbar and
 * wires its back button, code 1 sets the update row's text to say no update is available, and any
 * other code sets it to say one is. Each step reads the activity's toolbar or update view again
 * and checks it. A view that is not yet bound fails with an exception naming the missing property,
 * not a plain NullPointerException.
 */
package app.flashlight.handlers;

import android.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;
import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.SettingsActivity;
import com.belvivio.flashlightwidget.customviews.settings.SettingsNormalView;

public final class SettingsToolbarRunnable implements Runnable {
    public final int action;
    public final SettingsActivity activity;

    public SettingsToolbarRunnable(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        SettingsActivity activity = this.activity;
        switch (action) {
            case 0:
                int noFlag = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toolbar toolbar = activity.toolbar;
                if (toolbar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar.setPopupTheme(R.style.ToolBarStyle);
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
                // A transparent background lets whatever is behind the toolbar show through.
                toolbar3.setBackgroundResource(android.R.color.transparent);
                Toolbar toolbar4 = activity.toolbar;
                if (toolbar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar4.setTitle(activity.getString(R.string.setting));
                Toolbar toolbar5 = activity.toolbar;
                if (toolbar5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                // Context.getColor(int) resolves the colour resource against the current theme; it
                // is available from API level 23.
                toolbar5.setTitleTextColor(activity.getColor(R.color.white));
                Toolbar toolbar6 = activity.toolbar;
                if (toolbar6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar6.setNavigationIcon(R.drawable.ic_arrow_back);
                Toolbar toolbar7 = activity.toolbar;
                if (toolbar7 != null) {
                    // Action 5 is not one of SettingsClickListener's named codes, so it reaches
                    // that listener's default branch and finishes the activity, which makes it
                    // work as the back button.
                    toolbar7.setNavigationOnClickListener(new SettingsClickListener(activity, 5));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SettingsNormalView settingsNormalView = activity.updateView;
                if (settingsNormalView != null) {
                    // Code 1 and the default differ only in the string shown. A caller picks the
                    // message by passing 1 for no update, or any other code for an available one.
                    settingsNormalView.setDescription(activity.getString(R.string.update_not_available_desc));
                    return;
                } else {
                    // updateView must be bound before this runs; if it is not, the check reports
                    // "settingsUpdate" as the missing property.
                    Intrinsics.throwUninitializedPropertyAccessException("settingsUpdate");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SettingsNormalView settingsNormalView2 = activity.updateView;
                if (settingsNormalView2 != null) {
                    settingsNormalView2.setDescription(activity.getString(R.string.update_available_desc));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsUpdate");
                    throw null;
                }
        }
    }
}
