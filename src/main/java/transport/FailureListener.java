/*
 * Callback interface whose single method receives the Exception from a failed operation.
 */
package transport;

public interface FailureListener{
    void onFailure(Exception task);
}
