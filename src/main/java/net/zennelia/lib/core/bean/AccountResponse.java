/*
 * A Response that adds one public field, account, holding a ZenneliaAccount.
 */
package net.zennelia.lib.core.bean;

public class AccountResponse extends Response {
    public ZenneliaAccount account;
}
