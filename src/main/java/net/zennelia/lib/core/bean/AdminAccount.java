/*
 * Gson-mapped staff account record extending CompanyAccount. Its two checks read integer flags:
 * used and group_id, which is private and read only through isGoodsManage.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class AdminAccount extends CompanyAccount {
    @SerializedName("staff_id")
    public long staffId;

    @SerializedName("staff_name")
    public String staffName;

    @SerializedName("staff_account")
    public String staffAccount;

    @SerializedName("id")
    public long id;

    @SerializedName("group_id")
    private int groupId;

    @SerializedName("used")
    public int used;

    public boolean isUsed() {
        return this.used == 1;
    }

    /**
     * True only when group_id is exactly 5.
     */
    public boolean isGoodsManage() {
        return 5 == this.groupId;
    }
}
