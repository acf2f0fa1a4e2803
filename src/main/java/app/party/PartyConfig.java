/*
 * Holds the id of the current party mode together with a list of modes, in the shape Gson reads
 * and writes for the party config file, and compares by value over both fields.
 */
package app.party;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PartyConfig {

    public String currentModeId;

    /**
     * Declared raw, so Gson fills it with generic values such as maps.
     */
    public final ArrayList modes;

    public PartyConfig(String str, ArrayList arrayList) {
        this.currentModeId = str;
        this.modes = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PartyConfig)) {
            return false;
        }
        PartyConfig partyConfig = (PartyConfig) obj;
        // areEqual treats two nulls as equal and otherwise calls equals, so null fields never
        // throw.
        return Intrinsics.areEqual(this.currentModeId, partyConfig.currentModeId) && Intrinsics.areEqual(this.modes, partyConfig.modes);
    }

    public final int hashCode() {
        // Uses the standard 31 multiplier over the same two fields that equals compares; a null
        // field hashes to 0, as equals tolerates nulls.
        return (this.modes == null ? 0 : this.modes.hashCode()) + ((this.currentModeId == null ? 0 : this.currentModeId.hashCode()) * 31);
    }

    public final String toString() {
        return "PartyConfig(currentModeId=" + this.currentModeId + ", modes=" + this.modes + ")";
    }
}
