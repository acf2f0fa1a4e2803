/*
 * Keeps the Morse preview in step with the input. After every edit, the whole text is translated
 * by MorseCodeTranslator and shown in txtMorse, which MorseClickListener later reads to build
 * flash durations. Only afterTextChanged does any work.
 */
package app.flashlight.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.solvolia.MorseCodeTranslator;
import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;

public final class MorseTextWatcher implements TextWatcher {
    public final MorseCodeActivity activity;

    public MorseTextWatcher(MorseCodeActivity morseCodeActivity) {
        this.activity = morseCodeActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ((TextView) this.activity.findViewById(R.id.txtMorse)).setText(MorseCodeTranslator.translate(String.valueOf(editable)));
        MorseCodeTranslator.translate(String.valueOf(editable));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
