/*
 * Subclass of y_2 constructed around the default DescriptorProto instance.
 */
package datastore.prefs;

import androidx.datastore.preferences.protobuf.y_2;

public final class PreferencesDescriptor extends y_2 {
    public PreferencesDescriptor() {
        super(DescriptorProto.defaultInstance());
    }
}
