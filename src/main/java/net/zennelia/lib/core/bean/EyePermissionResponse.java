package net.zennelia.lib.core.bean;

public class EyePermissionResponse extends Response {
    public int authorized;

    /** 1 when the 1688 account is authorised. */
    public boolean isAuthorized() {
        return authorized == 1;
    }
}
