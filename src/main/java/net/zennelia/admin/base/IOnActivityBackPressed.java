package net.zennelia.admin.base;

/**
 * A fragment that the host activity tells about the back key.
 */
public interface IOnActivityBackPressed {

    /**
     * @return true when the fragment has handled the back key
     */
    boolean onActivityBackPressed();
}
