/*
 * Stores a set of library versions as a single string alongside VersionMetadata. The constructor
 * serializes the set once and keeps only the resulting text.
 */
package versioninfo;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
  public final String serialized;

  public final VersionMetadata metadata;

  public LibraryVersionSet(Set<LibraryVersion> librariesInApp, VersionMetadata metadata)
  {
    this.serialized = serialize(librariesInApp);
    this.metadata = metadata;
  }

  /** Serializes a set of {@link LibraryVersion} to space-separated "name/version" entries. */
  public static String serialize( Set<LibraryVersion> libraryVersions) {
    StringBuilder sb = new StringBuilder();
    Iterator iterator = libraryVersions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion lv = (LibraryVersion) iterator.next();
      String libraryName = lv.libraryName;
      sb.append(libraryName)
          .append('/')
          .append(lv.version);
      // The space goes only between entries. For example, {a 1.0, b 2.0} gives "a/1.0 b/2.0" with
      // no trailing space, and an empty set gives an empty string. Entry order follows the set's
      // iterator.
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }
}
