/*
 * Holds an app id string in its own type for passing to log calls.
 */
package app.measurement;

public final class AppIdKey {
    public final String value;

    public AppIdKey(String value) {
        this.value = value;
    }
}
