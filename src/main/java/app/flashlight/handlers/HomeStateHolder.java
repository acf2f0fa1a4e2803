package app.flashlight.handlers;

import callbacks.StateListener;
import com.belvivio.flashlightwidget.activities.HomeActivity;

/**
 * Keeps a home activity and a timestamp for a state listener; the timestamp stays 0 until set.
 */
public final class HomeStateHolder implements StateListener {
    public final HomeActivity activity;
    public long timestamp;

    public HomeStateHolder(HomeActivity activity) {
        this.activity = activity;
    }
}
