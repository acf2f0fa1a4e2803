package spans;

import android.text.SpannableString;
import android.widget.TextView;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;

/**
 * Shows the Morse text with the part already transmitted highlighted; posted to the main thread by
 * the transmit thread after each flash.
 */
public final class SpannableRunnable implements Runnable {
    public final MorseCodeActivity activity;
    public final int index;
    /**
     * Built by the transmit thread with the sent part already styled. run only puts it on screen.
     */
    public final SpannableString span;

    public SpannableRunnable(MorseCodeActivity activity, int index, SpannableString span) {
        this.activity = activity;
        this.index = index;
        this.span = span;
    }

    @Override
    public final void run() {
        ((TextView) this.activity.findViewById(R.id.txtMorse)).setText(this.span);
    }
}
