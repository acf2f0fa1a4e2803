/*
 * Maps taps on the home toolbar's menu items to actions. Contact, more apps, rating and sharing go
 * through AnalyticsHelper, quit finishes the home screen, and remove ads, settings and shortcut
 * each open their own activity. It returns true for each known item id and false otherwise, so an
 * unknown item is left to other handlers.
 */
package app.flashlight.handlers;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toolbar;

import app.solvolia.AnalyticsHolder;
import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;
import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.activities.RemoveAdsActivity;
import com.belvivio.flashlightwidget.activities.SettingsActivity;

public final class HomeMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final HomeActivity activity;

    public HomeMenuItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent;
        // Item ids are resource constants matched directly. An id added to the menu without a case
        // here falls to default and is reported as unhandled.
        switch (menuItem.getItemId()) {
            case R.id.action_contact_us:
                AnalyticsHelper.contactUs(this.activity);
                return true;
            case R.id.action_more_apps:
                AnalyticsHelper.openMoreApps(this.activity);
                return true;
            case R.id.action_quit:
                // Quit closes only this activity through finish.
                this.activity.finish();
                return true;
            case R.id.action_rate_us:
                AnalyticsHelper.openRateUs(this.activity);
                return true;
            case R.id.action_remove_ads:
                intent = new Intent(this.activity.getApplicationContext(), RemoveAdsActivity.class);
                // 8585216 is 8454144 with the 0x00020000 bit also set, so the remove-ads launch
                // carries one flag that the settings and shortcut launches lack.
                intent.setFlags(8585216);
                this.activity.startActivity(intent);
                return true;
            case R.id.action_settings:
                HomeActivity homeActivity = this.activity;
                intent = new Intent(homeActivity.getApplicationContext(), SettingsActivity.class);
                intent.setFlags(8454144);
                homeActivity.startActivity(intent);
                return true;
            case R.id.action_share:
                AnalyticsHelper.shareApp(this.activity);
                return true;
            case R.id.action_shortcut:
                intent = new Intent(this.activity.getApplicationContext(), AddWidgetsActivity.class);
                intent.setFlags(8454144);
                this.activity.startActivity(intent);
                return true;
            default:
                return false;
        }
    }
}
