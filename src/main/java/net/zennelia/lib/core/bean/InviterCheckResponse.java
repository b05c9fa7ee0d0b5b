/*
 * Response holding an inviter string and an int check code, with plain getters.
 */
package net.zennelia.lib.core.bean;

public class InviterCheckResponse extends Response {

    public String inviter;
    public int check_code;

    public String getInviter() {
        return inviter;
    }

    public int getCheckCode() {
        return check_code;
    }

}
