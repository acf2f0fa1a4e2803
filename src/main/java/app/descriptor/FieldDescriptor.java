package app.descriptor;

import java.util.Collections;
import java.util.Map;

import app.measurement.PauseTimer;

/**
 * Descriptor for a field. Allows specifying special properties for a particular field. Fields
 * are identified by their {@link #name}.
 *
 * <p>Instances of this class are immutable.
 *
 * <p>Use {@link #builder(String)} or {@link #of(String)} to create instances of the field.
 */
public final class FieldDescriptor {

  public final String name;
  public final Map properties;

  /**
   * equals and hashCode read this map, so it must not change after construction.
   */
  public FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Returns a new {@link PauseTimer} for the given name. */
  public static PauseTimer builder(String fieldName) {
    return new PauseTimer(fieldName, 11);
  }

  /** Creates a new field descriptor without any properties. */
  public static FieldDescriptor of(String fieldName) {
    return new FieldDescriptor(fieldName, Collections.emptyMap());
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) object;
    // Two descriptors match only when both name and properties are equal; hashCode combines the
    // same two fields.
    return this.name.equals(that.name) && this.properties.equals(that.properties);
  }

  @Override
  public final int hashCode() {
    int result = this.name.hashCode();
    result = 31 * result + this.properties.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }
}
