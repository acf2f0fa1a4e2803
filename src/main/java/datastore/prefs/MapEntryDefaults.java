/*
 * Shares one map entry metadata object whose value default is ValueProto's default instance.
 */
package datastore.prefs;

import androidx.datastore.preferences.protobuf.g2_2;
import androidx.datastore.preferences.protobuf.p0_2;

public abstract class MapEntryDefaults {
    public static final p0_2 mapEntryMetadata = new p0_2(g2_2.l, g2_2.MESSAGE, ValueProto.defaultInstance());
}
