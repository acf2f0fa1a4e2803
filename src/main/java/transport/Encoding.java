/*
 * Value type wrapping a required encoding name, with equality, hashing and text based only on that
 * name.
 */
package transport;

public final class Encoding {
  public final String name;

  public Encoding(String name)
  {
    super();
    // Rejecting null here lets equals and hashCode call methods on name without further checks.
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public boolean equals( Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Encoding)) {
      return false;
    }
    Encoding that = (Encoding) obj;
    String thatName = that.name;
    return name.equals(thatName);
  }

  @Override
  public int hashCode() {
    int h = 1;
    // With one field, the result is 1000003 ^ name.hashCode(), so equal names always give equal
    // hashes.
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Encoding{" + "name=\"" + name + "\"}";
  }
}
