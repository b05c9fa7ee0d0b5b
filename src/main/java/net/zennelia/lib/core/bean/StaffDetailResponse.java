/*
 * Wraps the single Staff record sent under the response's info key.
 */
package net.zennelia.lib.core.bean;

public class StaffDetailResponse extends Response{
    Staff info;

    public Staff getInfo() {
        return info;
    }
}
