/*
 * A Response whose public password string getPassword returns without change.
 */
package net.zennelia.lib.core.bean;

public class PasswordResponse extends Response {
    public String password;

    public String getPassword() {
        return password;
    }
}
