/*
 * Immutable value pairing a library name with a version string; both are required. Equality,
 * hashing and toString all use both fields, so instances can serve as elements of the sets that
 * LibraryVersionSet serializes.
 */
package versioninfo;

/** Structure representing the {@code libraryName} and {@code version} of a library. */
public final class LibraryVersion {

    public final String libraryName;

    public final String version;

    public LibraryVersion(String libraryName, String version)
    {
        // The checks run in field order, so a null name is reported even when version is also
        // null.
        if (libraryName == null)
        {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null)
        {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(  Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            // Both fields are non-null after construction, so equals needs no null guards.
            return this.libraryName.equals(that.libraryName)
                    && this.version.equals(that.version);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // h = ((1000003 ^ libraryName.hashCode()) * 1000003) ^ version.hashCode(); because the
        // fields are mixed in order, swapping name and version usually changes the hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= version.hashCode();
        return h$;
    }

    @Override
    public String toString()
    {
        return "LibraryVersion{"
                + "libraryName=" + libraryName
                + ", version=" + version
                + "}";
    }
}
