package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's own account: profile (phone, nickname, email, head image) and the company accounts
 * it can log into. apply holds a pending account application ("exist", "info").
 */
public class ZenneliaAccount {
    private String phone;
    private String nickname;
    private String email;
    private String img;
    private String img_url;
    private JsonObject apply;
    private JsonObject industries;
    private List<AdminAccountGroup> admin_account_group;
    private List<AdminAccount> admin_accounts;
    private ExperienceShop experience_shop;

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHeadImageUrl() {
        return img_url;
    }

    public JsonObject getApply() {
        return apply;
    }

    public JsonObject getIndustries() {
        return industries;
    }

    public List<AdminAccountGroup> getAdminAccountGroup() {
        return admin_account_group;
    }

    public List<AdminAccount> getAdminAccounts() {
        return admin_accounts;
    }

    public ExperienceShop getExperienceShop() {
        return experience_shop;
    }

    /** The head image's file name, under which it is also kept on the device. */
    public String getHeadImageName() {
        return img;
    }

    /** Every company account: the groups first, then the single accounts. */
    public List<CompanyAccount> getCompanyAccount() {
        List<CompanyAccount> accounts = new ArrayList<>();
        if (admin_account_group != null) accounts.addAll(admin_account_group);
        if (admin_accounts != null) accounts.addAll(admin_accounts);
        return accounts;
    }
}
