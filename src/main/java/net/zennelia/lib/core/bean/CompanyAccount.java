package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An account of a company the user can log into; is_archive is set (not "0") for archived ones.
 */
public class CompanyAccount {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_account")
    public String userAccount;
    @SerializedName("is_archive")
    public String isArchive;
}
