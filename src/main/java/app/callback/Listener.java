/*
 * Callback interface receiving each UpdateEvent through onUpdate.
 */
package app.callback;

public interface Listener {
    void onUpdate(UpdateEvent event);
}
