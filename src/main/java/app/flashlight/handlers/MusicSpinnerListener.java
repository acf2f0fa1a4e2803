/*
 * Spinner selection listener whose two callbacks do nothing, so picking an item or losing the
 * selection has no effect.
 */
package app.flashlight.handlers;

import android.view.View;
import android.widget.AdapterView;

public final class MusicSpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
