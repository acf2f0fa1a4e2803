package ui;

import android.widget.Button;
import android.widget.EditText;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;

/**
 * Posted to the main thread when a transmission has played to the end: unlocks the input and sets
 * the button back to "off", as the stop branch of MorseClickListener does.
 */
public final class ResetRunnable implements Runnable {
    public final int index;
    public final MorseCodeActivity activity;

    public ResetRunnable(int index, MorseCodeActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Must run on the main thread, since it changes views.
        MorseCodeActivity activity = this.activity;
        ((EditText) activity.findViewById(R.id.txtNormal)).setClickable(true);
        ((EditText) activity.findViewById(R.id.txtNormal)).setFocusable(true);
        ((EditText) activity.findViewById(R.id.txtNormal)).setFocusableInTouchMode(true);
        ((Button) activity.findViewById(R.id.btnMorseCode)).setTag("off");
        ((Button) activity.findViewById(R.id.btnMorseCode)).setText(activity.getString(R.string.transmit_morse_code));
    }
}
