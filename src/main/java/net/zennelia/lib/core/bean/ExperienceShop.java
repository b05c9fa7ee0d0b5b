/*
 * Extends CompanyAccount with three public strings, bound by Gson to the shop_manager, key and
 * staff_name keys.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class ExperienceShop extends CompanyAccount {

    @SerializedName("shop_manager")
    public String shopManager;

    @SerializedName("key")
    public String key;

    @SerializedName("staff_name")
    public String staffName;

}
