/*
 * Gson-mapped account that also carries its staff members, read from the admin_staff array.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminAccountGroup extends CompanyAccount {
    @SerializedName("admin_staff")
    public List<AdminAccount> accounts;
}
