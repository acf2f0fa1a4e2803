/*
 * Pairs a required payload with a priority, and compares and hashes instances on both.
 */
package transport;

public final class Event {
  public final Object payload;

  public final Priority priority;

  public Event(Object payload, Priority priority) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    this.priority = priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      return payload.equals(that.payload) && priority.equals(that.priority);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Code, product data and event context are always null and contribute 0.
    return (((payload.hashCode() ^ 0xd5009d89) * 1000003 ^ priority.hashCode()) * 1000003 ^ 0) * 1000003 ^ 0;
  }

  @Override
  public String toString() {
    // Prints the same five slots the hash covers, showing the three absent ones as null.
    return "Event{code=null, payload=" + payload + ", priority=" + priority + ", productData=null, eventContext=null}";
  }
}
