package net.zennelia.admin.module.main;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer listener that only has to say what happens when the drawer closes; sliding, opening
 * and state changes are ignored.
 */
public abstract class OnDrawerCloseListener extends DrawerLayout.SimpleDrawerListener {
}
