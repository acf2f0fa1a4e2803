/*
 * Subclass of y_2 constructed around the default PreferencesProto instance.
 */
package datastore.prefs;

import androidx.datastore.preferences.protobuf.y_2;

public final class PreferencesDefaultInstance extends y_2 {
    public PreferencesDefaultInstance() {
        super(PreferencesProto.defaultInstance());
    }
}
