/*
 * Stand-in for the app's banner-ad loader, which wraps an ad network SDK that is not served here.
 * It loads no ad and leaves the container empty and hidden.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import app.solvolia.AppData;

public final class AdBannerLoader {

    private AdBannerLoader() {
    }

    public static void loadBanner(Activity activity, AppData appData, RelativeLayout container, String adUnitId) {
        container.setVisibility(View.GONE);
    }
}
