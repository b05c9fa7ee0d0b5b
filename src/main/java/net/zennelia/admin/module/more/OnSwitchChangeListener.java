package net.zennelia.admin.module.more;

/**
 * Told when the switch of one permission row of the staff screen is turned: the row's section key
 * and its new state.
 */
public interface OnSwitchChangeListener {
    void onSwitch(String section, boolean enabled);
}
