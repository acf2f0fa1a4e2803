/*
 * Handles the Morse screen's buttons: index 0 closes the screen, and any other index toggles
 * transmission. Starting reads the Morse text shown in txtMorse and turns each dot, space and dash
 * into a duration in milliseconds in morseBuffer. It then clears the stop flag and starts a
 * DispatchRunnable thread. Stopping sets the stop flag, resets the read positions and unlocks the
 * input. The button's tag, off or on, records which of the two the next tap does.
 */
package app.flashlight.handlers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.solvolia.FlashControllerHolder;
import app.tasks.DispatchRunnable;
import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Objects;

public final class MorseClickListener implements View.OnClickListener {
    public final int index;
    public final MorseCodeActivity activity;

    public MorseClickListener(MorseCodeActivity morseCodeActivity, int i) {
        this.index = i;
        this.activity = morseCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        MorseCodeActivity activity = this.activity;
        switch (this.index) {
            case 0:
                activity.finish();
                return;
            default:
                // An empty input shows a prompt with FlagCallable 2 and 3 as callbacks and changes
                // nothing else.
                if (TextUtils.isEmpty(((EditText) activity.findViewById(R.id.txtNormal)).getText().toString())) {
                    MorseCodeActivity dialogActivity = activity.activity;
                    Context context = activity.activity;
                    String string = context.getString(R.string.please_enter_txt_to_morse);
                    AnalyticsHelper.showDialog(dialogActivity, string, new FlagCallable(2), new FlagCallable(3));
                } else if (Objects.equals(((Button) activity.findViewById(R.id.btnMorseCode)).getTag(), "off")) {
                    ((EditText) activity.findViewById(R.id.txtNormal)).setClickable(false);
                    ((EditText) activity.findViewById(R.id.txtNormal)).setFocusable(false);
                    ((EditText) activity.findViewById(R.id.txtNormal)).setFocusableInTouchMode(false);
                    // The text field stays locked until the stop branch unlocks it, so the input
                    // cannot be edited while a transmission runs.
                    activity.morseBuffer.clear();
                    ((EditText) activity.findViewById(R.id.txtNormal)).getText().toString();
                    // Durations come from the already translated text in txtMorse, which
                    // MorseTextWatcher refreshes on every edit, not from the raw input.
                    String morse = ((TextView) activity.findViewById(R.id.txtMorse)).getText().toString();
                    activity.morseText = morse;
                    ArrayList list = new ArrayList<>();
                    // Trimming drops leading and trailing spaces, so a transmission neither starts
                    // nor ends with a pause. Any character other than a dot, space or dash adds
                    // nothing; for example, ".- " gives [250, 750].
                    String trimmed = StringsKt.trim((CharSequence) morse).toString();
                    int length = trimmed.length();
                    String consumed = "";
                    // Each dot, space and dash becomes one flash duration.
                    for (int i = 0; i < length; i++) {
                        char charAt = trimmed.charAt(i);
                        consumed = consumed + charAt;
                        if (charAt == '.') {
                            list.add(Long.valueOf(250L));
                        } else if (charAt == ' ') {
                            // A space becomes 351 ms (101 + 250), and a dash becomes 750 ms, three
                            // dot lengths.
                            list.add(Long.valueOf(101 + 250L));
                        } else if (charAt == '-') {
                            list.add(Long.valueOf(3 * 250L));
                        }
                    }
                    list.toString();
                    activity.morseBuffer = list;
                    Objects.toString(list);
                    // The stop flag is cleared before the thread starts, so the new run is not
                    // ended at once by a value left over from the last stop.
                    activity.shouldStopMorseCode = false;
                    new Thread(new DispatchRunnable(8, activity)).start();
                    ((Button) activity.findViewById(R.id.btnMorseCode)).setTag("on");
                    ((Button) activity.findViewById(R.id.btnMorseCode))
                            .setText(activity.getString(R.string.stop_transmit_morse_code));
                } else {
                    // This branch also runs when the tag is anything other than off, including
                    // null. Nothing here waits for the sending thread to exit, because it only
                    // sets the flag and resets the positions.
                    activity.morseIndex = 0;
                    activity.normalIndex = 0;
                    activity.shouldStopMorseCode = true;
                    ((EditText) activity.findViewById(R.id.txtNormal)).setClickable(true);
                    ((EditText) activity.findViewById(R.id.txtNormal)).setFocusable(true);
                    ((EditText) activity.findViewById(R.id.txtNormal)).setFocusableInTouchMode(true);
                    ((Button) activity.findViewById(R.id.btnMorseCode)).setTag("off");
                    ((Button) activity.findViewById(R.id.btnMorseCode)).setText(activity.getString(R.string.transmit_morse_code));
                }
                return;
        }
    }
}
