package settings;

/** Told when a settings switch is turned on or off. */
public interface OnSettingChangedListener {
    /**
     * checked is the switch's new state.
     */
    void onSettingChanged(boolean checked);
}
